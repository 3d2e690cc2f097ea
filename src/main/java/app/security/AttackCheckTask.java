/*
 * Checks, off the main thread, whether a fixed list of libc functions reports as hooked through a
 * native probe, and turns any hits into an encoded JSON report. doBackground gathers the hooked
 * names, builds timed steps, fills base device info through ReportUtil and encodes the JSON.
 * onSuccess then queues any non-empty result for deferred upload as type 28. A null result means
 * nothing is sent; it is returned when there is no context, on x86 or x86_64, or when no function
 * is hooked.
 */
package app.security;

import android.content.Context;
import android.text.TextUtils;

import com.bridalix.drisk.NativeTool;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public final class AttackCheckTask extends AbsTask<String> {

	@Override
	public String doBackground() {
		Context context = WxgzHellper.getInstance().getContext();
		if (null == context)
			return null;

		// Taken before probing so the first step records when the check began, not when the hits
		// were found.
		long attackStartTime = System.currentTimeMillis();
		// 非法行为点具体信息
		ArrayList<AttackStep> attackSteps = new ArrayList<AttackStep>();

		String arch = DeviceUtils.getCpuAbi();
		// Returns null without probing when the reported ABI is x86 or x86_64.
		if ("x86".equalsIgnoreCase(arch) || "x86_64".equals(arch)) {
			return null;
		}

		String functionNames[] = { "mmap", "sleep", "usleep", "utime",
				"__system_property_get", "memset", "memcpy", "memmove",
				"memcmp", "memchr", "memmem", "memswap", "link", "symlink",
				"gettimeofday", "localtime", "clock_gettime", "timer_gettime",
				"strstr", "strcmp", "strcat", "strlen", "strcpy", "printf",
				"sprintf", "getc", "getchar", "fopen", "fclose", "rand",
				"getpid", "getppid", "strsep", "strtok", "fgets", "fork",
				"execl", "execle", "execv", "execvpe", "execvp", "execlp" };
		ArrayList<String> hookedFunctions = new ArrayList<>();
		for (String name : functionNames) {
			try {
				// A probe result of 1 adds the name; any exception from the probe just skips that
				// name and the loop goes on.
				if (NativeTool.getlchk(name) == 1)
					hookedFunctions.add(name);
			} catch (Exception e) {
			}
		}
		if (hookedFunctions.isEmpty() == false) {
			attackSteps.add(new AttackStep(attackStartTime, "开始LIBC内核检测;"));

			StringBuilder message = new StringBuilder();
			message.append("检测到LIBC以下函数被HOOK：");
			// Joins the names with 、 and no trailing separator, so mmap and strlen give
			// "…mmap、strlen" followed by the closing ";".
			for (int i = 0; i < hookedFunctions.size(); i++) {
				message.append(hookedFunctions.get(i));
				if (i < hookedFunctions.size() - 1)
					message.append("、");
			}
			message.append(";");
			attackSteps.add(new AttackStep(System.currentTimeMillis(), message
					.toString()));

			attackSteps
					.add(new AttackStep(System.currentTimeMillis(), "判定为LIBC内核被破坏;"));
		}
		

		// Steps are added only when hooks were found, so both tests are true or false together.
		if (hookedFunctions.isEmpty() || attackSteps.isEmpty())
			return null;

		AttackSteps attack = new AttackSteps();
		attack.attackSteps = attackSteps;
		ReportUtil.fillBaseInfo(context, attack, null);
		String appKey = WxgzHellper.getInstance().getAppkey();
		JSONObject object = new JSONObject();
		try {
			if (appKey == null)
				object.put("appKey", "");
			else
				object.put("appKey", appKey);
			ReportUtil.putBaseInfo(object, attack);
			ReportUtil.putSteps(object, "attackStep", attack.attackSteps);
		} catch (JSONException e) {
		}
		String json = object.toString();
		if (null != json)
			json = ReportUtil.encode(json);
		return json;
	}


	@Override
	public void onSuccess(String result) {
		if (false == TextUtils.isEmpty(result))
			UploadClient.InstanceHolder.instance.uploadDeferred(28, result);
	}

	@Override
	public void onError(Throwable ex, boolean isCallbackError) {
	}

}
