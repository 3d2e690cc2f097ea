/*
 * Models a button as a name plus an optional StrategyBean, built from JSON or a Parcel.
 * StrategyBean in turn can hold two Incident buttons, so the two types nest recursively in both
 * fromJson and the parcel methods.
 */
package com.ixnetec.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONObject;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class Incident implements Parcelable {
    public static final Parcelable.Creator<Incident> CREATOR = new Parcelable.Creator<Incident>() {
        @Override
        public Incident createFromParcel(Parcel parcel) {
            return new Incident(parcel);
        }

        @Override
        public Incident[] newArray(int size) {
            return new Incident[size];
        }
    };
    public String buttonName;
    public StrategyBean clickInfo;

    @Override
    public int describeContents() {
        return 0;
    }

    public Incident() {
    }

    /**
     * A missing buttonName becomes an empty string through optString. clickInfo stays null when
     * the key is absent or not an object.
     */
    public static Incident fromJson(JSONObject json) {
        Incident incident = new Incident();
        incident.buttonName = json.optString("buttonName");
        JSONObject clickInfo = json.optJSONObject("clickInfo");
        if (clickInfo != null) {
            incident.clickInfo = StrategyBean.fromJson(clickInfo);
        }
        return incident;
    }

    /**
     * Reads in the order writeToParcel writes. When null was written for clickInfo, readParcelable
     * with StrategyBean's class loader gives null back.
     */
    public Incident(Parcel parcel) {
        this.buttonName = parcel.readString();
        this.clickInfo = (StrategyBean) parcel.readParcelable(StrategyBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.buttonName);
        parcel.writeParcelable(this.clickInfo, flags);
    }
}
