package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.Comparator;

/**
 * Orders crash files by name. Tombstone names begin with their crash time, so the oldest comes
 * first.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class CrashFileComparator implements Comparator<File> {
    @Override
    public int compare(File a, File b) {
        return a.getName().compareTo(b.getName());
    }
}
