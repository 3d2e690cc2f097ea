/*
 * Carries a set of display-related strings and ints plus optional left and right Incident buttons,
 * filled either from JSON by fromJson or from a Parcel. The buttons recurse through Incident,
 * which can itself hold another StrategyBean, so a nested tree is parsed or parcelled in one call.
 */
package com.ixnetec.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONObject;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class StrategyBean implements Parcelable {
    public static final Parcelable.Creator<StrategyBean> CREATOR = new Parcelable.Creator<StrategyBean>() {
        @Override
        public StrategyBean createFromParcel(Parcel parcel) {
            return new StrategyBean(parcel);
        }

        @Override
        public StrategyBean[] newArray(int size) {
            return new StrategyBean[size];
        }
    };
    /**
     * Strings filled by fromJson are never null. After a round trip through a Parcel they can be
     * null if the written bean came from the no-argument constructor.
     */
    public String appClass;
    public String appPackage;
    public String ballPic;
    public int ballPosition;
    public int commType;
    public Incident leftButton;
    public String msgContent;
    public int msgStyle;
    public String notifyContent;
    public String notifyTitle;
    public String openUrl;
    public Incident rightButton;
    public String toastContent;
    public int toastTime;

    @Override
    public int describeContents() {
        return 0;
    }

    public StrategyBean() {
    }

    /**
     * Missing string keys become empty strings and missing int keys become 0. optInt also coerces
     * numeric text, so {"commType":"2"} gives commType 2. Only the two buttons stay null, when
     * their keys are absent or not objects.
     */
    public static StrategyBean fromJson(JSONObject json) {
        StrategyBean strategyBean = new StrategyBean();
        strategyBean.msgContent = json.optString("msgContent");
        strategyBean.commType = json.optInt("commType");
        strategyBean.msgStyle = json.optInt("msgStyle");
        strategyBean.toastContent = json.optString("toastContent");
        strategyBean.toastTime = json.optInt("toastTime");
        strategyBean.ballPic = json.optString("ballPic");
        strategyBean.ballPosition = json.optInt("ballPosition");
        strategyBean.notifyTitle = json.optString("notifyTitle");
        strategyBean.notifyContent = json.optString("notifyContent");
        strategyBean.appPackage = json.optString("appPackage");
        strategyBean.appClass = json.optString("appClass");
        strategyBean.openUrl = json.optString("openUrl");
        // The right button is parsed before the left here. Each reads its own key, so this order
        // does not need to match the parcel order.
        JSONObject rightButton = json.optJSONObject("rightButton");
        if (rightButton != null) {
            strategyBean.rightButton = Incident.fromJson(rightButton);
        }
        JSONObject leftButton = json.optJSONObject("leftButton");
        if (leftButton != null) {
            strategyBean.leftButton = Incident.fromJson(leftButton);
        }
        return strategyBean;
    }

    /**
     * Reads the twelve scalar fields and the two buttons in exactly the order writeToParcel
     * writes them. Ints and strings sit at fixed positions, so adding or moving a field means
     * changing both methods together.
     */
    public StrategyBean(Parcel parcel) {
        this.msgContent = parcel.readString();
        this.commType = parcel.readInt();
        this.msgStyle = parcel.readInt();
        this.toastContent = parcel.readString();
        this.toastTime = parcel.readInt();
        this.ballPic = parcel.readString();
        this.ballPosition = parcel.readInt();
        this.notifyTitle = parcel.readString();
        this.notifyContent = parcel.readString();
        this.appPackage = parcel.readString();
        this.appClass = parcel.readString();
        this.openUrl = parcel.readString();
        // The left button comes before the right, matching writeToParcel. A null button written
        // there reads back as null.
        this.leftButton = parcel.readParcelable(Incident.class.getClassLoader());
        this.rightButton = parcel.readParcelable(Incident.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.msgContent);
        parcel.writeInt(this.commType);
        parcel.writeInt(this.msgStyle);
        parcel.writeString(this.toastContent);
        parcel.writeInt(this.toastTime);
        parcel.writeString(this.ballPic);
        parcel.writeInt(this.ballPosition);
        parcel.writeString(this.notifyTitle);
        parcel.writeString(this.notifyContent);
        parcel.writeString(this.appPackage);
        parcel.writeString(this.appClass);
        parcel.writeString(this.openUrl);
        parcel.writeParcelable(this.leftButton, flags);
        parcel.writeParcelable(this.rightButton, flags);
    }
}
