/*
 * Carries a process name and pid across Parcel boundaries. The name is written first and the pid
 * second, and the Parcel constructor reads them back in that same order, so both sides must change
 * together.
 */
package com.bridalix.drisk;

import android.os.Parcel;
import android.os.Parcelable;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class AndroidProcess
        implements Parcelable
{
    public final String name;
    public final int pid;
    public static final Creator<AndroidProcess> CREATOR = new Creator() {
        public AndroidProcess createFromParcel(Parcel in) { return new AndroidProcess(in); }

        public AndroidProcess[] newArray(int size) { return new AndroidProcess[size]; }
    };

    public AndroidProcess(Parcel in)
    {
        name = in.readString();
        pid = in.readInt();
    }

    public void writeToParcel(Parcel out, int flags)
    {
        out.writeString(name);
        out.writeInt(pid);
    }

    /**
     * No file descriptors or other special objects are flattened, so the mask is 0.
     */
    public int describeContents() {
        return 0;
    }

    public String toString() {
        return "AndroidProcess [name=" + name + ", pid=" + pid + "]";
    }
}
