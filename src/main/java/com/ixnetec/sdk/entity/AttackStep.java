/*
 * Holds one timestamped message of an attack report, with the timestamp kept as a string of
 * milliseconds and both fields parcelled timestamp first.
 */
package com.ixnetec.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class AttackStep implements Parcelable {
    public static final Parcelable.Creator<AttackStep> CREATOR = new Parcelable.Creator<AttackStep>() {
        @Override
        public AttackStep createFromParcel(Parcel parcel) {
            return new AttackStep(parcel);
        }

        @Override
        public AttackStep[] newArray(int size) {
            return new AttackStep[size];
        }
    };
    public String message;
    public String timestamp;

    @Override
    public int describeContents() {
        return 0;
    }

    public AttackStep() {
    }

    /**
     * Reads timestamp then message, the same order writeToParcel writes them; swapping either side
     * would exchange the two fields.
     */
    public AttackStep(Parcel parcel) {
        this.timestamp = parcel.readString();
        this.message = parcel.readString();
    }

    /**
     * Stores the number as its decimal text, so 1500 becomes "1500".
     */
    public AttackStep(long timestamp, String message) {
        this.timestamp = String.valueOf(timestamp);
        this.message = message;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.timestamp);
        parcel.writeString(this.message);
    }
}
