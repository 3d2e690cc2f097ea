/*
 * Holds one user action as timestamp, name and detail strings, parcelled in that order.
 */
package com.ixnetec.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class UserStep implements Parcelable {
    public static final Parcelable.Creator<UserStep> CREATOR = new Parcelable.Creator<UserStep>() {
        @Override
        public UserStep createFromParcel(Parcel parcel) {
            return new UserStep(parcel);
        }

        @Override
        public UserStep[] newArray(int size) {
            return new UserStep[size];
        }
    };
    public String detail;
    public String name;
    public String timestamp;

    @Override
    public int describeContents() {
        return 0;
    }

    public UserStep() {
    }

    /**
     * Stores the number as its decimal text, so 250 becomes "250", while name and detail are kept
     * as given, including null.
     */
    public UserStep(long timestamp, String name, String detail) {
        this.timestamp = String.valueOf(timestamp);
        this.name = name;
        this.detail = detail;
    }

    /**
     * Reads timestamp, name and detail in the order writeToParcel writes them. Reordering either
     * method alone would shift every field into the wrong member.
     */
    public UserStep(Parcel parcel) {
        this.timestamp = parcel.readString();
        this.name = parcel.readString();
        this.detail = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.timestamp);
        parcel.writeString(this.name);
        parcel.writeString(this.detail);
    }
}
