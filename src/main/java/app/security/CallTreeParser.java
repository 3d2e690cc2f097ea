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

    public CallTreeParser(String paramString) {
        try {
            JSONObject localJSONObject = new JSONObject(paramString);
            // callTree is read as text first, and its first character selects array or object
            // parsing.
            if (localJSONObject.getString("callTree").startsWith("[")) {
                parseNodes(localJSONObject.getJSONArray("callTree"), null);
            } else if (localJSONObject.getString("callTree").startsWith("{")) {
                parseNode(localJSONObject.getJSONObject("callTree"), null);
            }
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
    }

    /**
     * A null object yields null. A missing key is thrown unchecked. rootNode is set only when
     * parent is null, so a later top-level node replaces an earlier one.
     */
    public TreeNode parseNode(JSONObject paramJSONObject, ModuleEntry parent) {
        try {
            if (paramJSONObject == null) {
                return null;
            }
            ModuleEntry methodNode = new ModuleEntry(paramJSONObject.getString("methodName"), paramJSONObject.getString("returnType"), paramJSONObject.getBoolean("recursion"));
            this.nodes.add(methodNode);
            JSONArray callees = paramJSONObject.getJSONArray("callees");
            ArrayList<TreeNode> children = new ArrayList<>();
            for (int i = 0; i < callees.length(); i++) {
                children.add(parseNode(callees.getJSONObject(i), methodNode));
            }
            TreeNode localTreeNode = new TreeNode(null, methodNode, children);
            if (parent == null) {
                rootNode = localTreeNode;
            }
            return localTreeNode;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public void parseNodes(JSONArray paramJSONArray, ModuleEntry parent) {
        try {
            if (paramJSONArray == null) {
                return;
            }
            ModuleEntry previous = null;
            for (int i = 0; i < paramJSONArray.length(); i++) {
                previous = parseNode(paramJSONArray.getJSONObject(i), previous).parent;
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
