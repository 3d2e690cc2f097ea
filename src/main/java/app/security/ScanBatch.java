/*
 * Holds a count alongside a list of KeyValuePair items; nothing here keeps the two in step.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class ScanBatch {
    public int count;
    public ArrayList<KeyValuePair> items;
}
