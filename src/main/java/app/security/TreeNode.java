package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class TreeNode {
    public ModuleEntry parent;

    public TreeNode(ModuleEntry data, ModuleEntry parent, List<TreeNode> children) {
        this.parent = parent;
    }
}
