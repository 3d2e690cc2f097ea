/*
 * Reads every asset path returned by ForestAssetLister.listForestJson, turns each file's bytes
 * into a string, parses it with CallTreeParser and appends the parser to the shared static
 * treeParsers list, logging the name of each parsed node. The work runs under a lock on the loader
 * instance, and the instance field callTreeParser is left holding the parser of the last file
 * read.
 */
package app.security;

import android.content.Context;
import android.content.res.AssetManager;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class AssetTreeLoader {

	public volatile static AssetTreeLoader assetTreeLoader = null;

	public static List<Object> syncObjects = new CopyOnWriteArrayList<>();
	/**
	 * Shared by all instances; loadTrees only appends to it, so each call adds one more parser per
	 * listed asset.
	 */
	public static List<CallTreeParser> treeParsers = new CopyOnWriteArrayList<CallTreeParser>();
	public static ConcurrentHashMap<String, Long> lastSeenMap = new ConcurrentHashMap<>();

	public CallTreeParser callTreeParser;

	static {
		new ConcurrentHashMap<>();
	}

	public void loadTrees(Context context) {
		synchronized (this) {
			//遍历assets目录的json文件
			List<String> list = ForestAssetLister.listForestJson(context);
			for (int i = 0; i < list.size(); i++) {
				String json = "";
				//根据文件名读取文件
				AssetManager assetManager = context.getAssets();
				byte[] buffer = null;
				try{
					InputStream in = assetManager.open(list.get(i));//根据文件名获取mInputStream
	                int length = in.available();
	                buffer = new byte[length];
	                in.read(buffer);
	                in.close();
				}catch(IOException e){
					e.printStackTrace();
				}

				// The bytes are decoded with the platform default charset.
				json = new String(buffer);

				callTreeParser = new CallTreeParser(json);
				AssetTreeLoader.treeParsers.add(callTreeParser);
				for (ModuleEntry node : callTreeParser.nodes) {
					ReportUtil.log("CallTree", "trace-> " + node.name);
				}
			}
		}
	}
}
