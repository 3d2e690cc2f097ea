/*
 * Accepts file names that start with tombstone_ and end with one of the given suffixes.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.FilenameFilter;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public final class TombstoneFilter implements FilenameFilter {
    public final String[] suffixes;

    @Override
    public boolean accept(File file, String name) {
        // Both conditions must hold: with suffixes {".txt"}, tombstone_01.txt passes but
        // tombstone_01 and log.txt do not. An empty suffix array rejects everything.
        if (!name.startsWith("tombstone_")) {
            return false;
        }
        for (String suffix : this.suffixes) {
            if (name.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    public TombstoneFilter(String[] suffixes) {
        this.suffixes = suffixes;
    }
}
