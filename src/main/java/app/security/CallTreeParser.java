package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the JSON "callTree", which is either one node object or an array of nodes. Every node
 * needs methodName, returnType, recursion and callees. nodes collects the entries in pre-order.
 * Malformed top-level JSON is printed and ignored.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class CallTreeParser {
    public TreeNode rootNode;
    public List<ModuleEntry> nodes = new ArrayList<>();

    public CallTreeParser(String json) {
        try {
            JSONObject root = new JSONObject(json);
            // callTree is read as text first, and its first character selects array or object
            // parsing.
            if (root.getString("callTree").startsWith("[")) {
                parseNodes(root.getJSONArray("callTree"), null);
            } else if (root.getString("callTree").startsWith("{")) {
                parseNode(root.getJSONObject("callTree"), null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null object yields null. A missing key is thrown unchecked. rootNode is set only when
     * parent is null, so a later top-level node replaces an earlier one.
     */
    public TreeNode parseNode(JSONObject nodeJson, ModuleEntry parent) {
        try {
            if (nodeJson == null) {
                return null;
            }
            ModuleEntry methodNode = new ModuleEntry(nodeJson.getString("methodName"), nodeJson.getString("returnType"), nodeJson.getBoolean("recursion"));
            this.nodes.add(methodNode);
            JSONArray callees = nodeJson.getJSONArray("callees");
            ArrayList<TreeNode> children = new ArrayList<>();
            for (int i = 0; i < callees.length(); i++) {
                children.add(parseNode(callees.getJSONObject(i), methodNode));
            }
            TreeNode treeNode = new TreeNode(null, methodNode, children);
            if (parent == null) {
                rootNode = treeNode;
            }
            return treeNode;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public void parseNodes(JSONArray nodesJson, ModuleEntry parent) {
        try {
            if (nodesJson == null) {
                return;
            }
            ModuleEntry previous = null;
            for (int i = 0; i < nodesJson.length(); i++) {
                previous = parseNode(nodesJson.getJSONObject(i), previous).parent;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
