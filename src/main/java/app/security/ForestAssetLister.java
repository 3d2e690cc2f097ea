/*
 * Lists the JSON files directly under the app's forest assets folder and returns their paths
 * joined with File.separator, for example forest/a.json, ready to open through the asset manager.
 * Entries without the .json suffix are skipped, and an I/O failure prints the stack trace and
 * returns whatever was collected, an empty list.
 */
package app.security;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class ForestAssetLister {

    public static List<String> listForestJson(Context context){
        List<String> resultList = new ArrayList<>();

        try {
            String[] list = context.getAssets().list("forest");
            if (list.length > 0){
                for (String str : list){
                    if (str.endsWith(".json")){
                        resultList.add("forest" + File.separator + str);
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return resultList;
    }
}
