package com.bridalix.drisk;

import android.os.Parcel;
import android.os.Parcelable;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * One line of /proc/[pid]/cgroup, "hierarchy-id:subsystems:group", e.g. "4:cpu,cpuacct:/apps".
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public final class ControlGroup implements Parcelable {
    public final int id;
    public final String subsystems;
    public final String group;

    public static final Creator<ControlGroup> CREATOR = new Creator<ControlGroup>() {
        public ControlGroup createFromParcel(Parcel in) { return new ControlGroup(in); }

        public ControlGroup[] newArray(int size) { return new ControlGroup[size]; }
    };

    /**
     * Throws on a line without two ':' separators or with a non-numeric id; Cgroup drops such
     * lines.
     */
    public ControlGroup(String line) {
        String[] fields = line.split(":", 3);
        this.id = Integer.parseInt(fields[0]);
        this.subsystems = fields[1];
        this.group = fields[2];
    }

    public ControlGroup(Parcel in) {
        this.id = in.readInt();
        this.subsystems = in.readString();
        this.group = in.readString();
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.id);
        out.writeString(this.subsystems);
        out.writeString(this.group);
    }

    public int describeContents() {
        return 0;
    }
}
