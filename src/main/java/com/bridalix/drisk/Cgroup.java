/*
 * Reads a process's /proc cgroup file through ProcFile, parses each line into a ControlGroup, and
 * lets callers look up the group that lists a given subsystem. The parsed list is parcelled after
 * the ProcFile fields, and the Parcel constructor reads it back in that same order.
 */
package com.bridalix.drisk;

import android.os.Parcel;
import android.os.Parcelable;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Iterator;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public final class Cgroup extends ProcFile
{
    public final ArrayList<ControlGroup> groups;

    /**
     * Returns the first group whose comma-separated subsystems field holds an exact match, or null
     * if none does; e.g. subsystems "cpu,cpuacct" matches "cpuacct" but not "cpu,cpuacct".
     */
    public ControlGroup getGroup(String subSystem)
    {
        Iterator<ControlGroup> iterator = this.groups.iterator(); while (iterator.hasNext())
      {
        ControlGroup group = iterator.next();
        String[] subsystems = group.subsystems.split(",");
        int count = subsystems.length;
        for (int i = 0; i < count; i++) {
          String subSys = subsystems[i];
          if (subSys.equals(subSystem))
            return group;
        }
      }
        return null;
    }

    public void writeToParcel(Parcel out, int flags)
    {
        super.writeToParcel(out, flags);
        out.writeTypedList(this.groups);
    }

    public static final Creator<Cgroup> CREATOR = new Creator() {
        public Cgroup createFromParcel(Parcel in) { return new Cgroup(in); }

        public Cgroup[] newArray(int size) { return new Cgroup[size]; }
    };

    public Cgroup(String path)
    {
        super(path);
        String lines[] = this.content.split("\n");
        this.groups = new ArrayList();
         for (String line : lines)
         {
            // Lines that ControlGroup rejects with an exception are skipped, so the list may be
            // shorter than the line count or empty.
            try { this.groups.add(new ControlGroup(line)); } catch (Exception ignored){}
        }
    }

    public Cgroup(Parcel in) {
        super(in);
        this.groups = in.createTypedArrayList(ControlGroup.CREATOR);
    }

    public static Cgroup get(int pid) { return new Cgroup(String.format("/proc/%d/cgroup", pid)); }
}
