/*
 * Base for hook modules: the constructor stores the context and calls registerHooks, so subclasses
 * fill handlers, keyed by method name, before their own constructor bodies run. getHandler maps an
 * intercepted Method to its handler by name. Handlers call recordStack, which trims the current
 * thread's stack to the part between the proxy frame and the last non-system frame, tags it with
 * the first frame that HookManager.findAllowedPrefix accepts, stores a new ExceptionRecord and
 * schedules a delayed upload message.
 */
package app.security;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public abstract class HookModule {

	public Context context;

	public Map<String, HookBase> handlers = new HashMap<>(5);
	public final List<ExceptionRecord> stackRecords = new CopyOnWriteArrayList<>();

	public HookModule(Context context) {
		this.context = context;
		// Called from the constructor, so subclass field initializers have not run yet; handlers
		// and context are already set.
		registerHooks();
	}

	public abstract void registerHooks();

	public void recordStack(Method method) {
		int deleteIndex = 0;
		StackTraceElement[] fullStack = Thread.currentThread().getStackTrace();
		int startIndex = fullStack.length;
		// 找到代理方法所在帧，去掉其之前的堆栈；紧随其后的重复帧只保留一个
		for (int i = 0; i < startIndex; ++i) {
			StackTraceElement frame = fullStack[i];
			if (frame.getClassName() != null && frame.getClassName().contains("Proxy") && method.getName().equals(frame.getMethodName())) {
				deleteIndex = i + 1;
				if (deleteIndex < startIndex) {
					if (i + 2 < startIndex) {
						StackTraceElement element1 = fullStack[i + 1];
						StackTraceElement element2 = fullStack[i + 2];
						if (element1.getClassName() != null && element1.getClassName().equals(element2.getClassName())) {
							if (element1.getMethodName() != null && element1.getMethodName().equals(element2.getMethodName())) {
								++deleteIndex;
							}
						}
					}
				}
				break;
			}
		}
		if (deleteIndex >= startIndex) {
			deleteIndex = 0;
		}
		int realSize = startIndex;
		// With a proxy frame found, the copy length also drops the bottom frame: 20 frames and
		// deleteIndex 6 give 13 frames, indexes 6 to 18.
		if (deleteIndex != 0) {
			realSize = startIndex - deleteIndex - 1;
		}
		if (realSize == 0) {
			realSize = startIndex;
		}
		StackTraceElement[] stack = new StackTraceElement[realSize];
		System.arraycopy(fullStack, deleteIndex, stack, 0, stack.length);
		// 从栈底向上找到第一个非系统类的帧，截掉其后的系统帧
		startIndex = stack.length - 1;
		for (; startIndex >= 0; --startIndex) {
			StackTraceElement frame = stack[startIndex];
			if (frame.getClassName() == null
					|| !frame.getClassName().startsWith("java")
					&& !frame.getClassName().startsWith("com.android.internal")
					&& !frame.getClassName().startsWith("com.android.server")
					&& !frame.getClassName().startsWith("android.view")
					&& !frame.getClassName().startsWith("android.webkit")
					&& !frame.getClassName().startsWith("android.widget")
					&& !frame.getClassName().startsWith("android.os")
					&& !frame.getClassName().startsWith("android.app")
					&& !frame.getClassName().startsWith("android.support")) {
				break;
			}
		}
		if (startIndex < 0) {
			startIndex = stack.length;
		}
		// With no non-system frame, or only index 0 non-system, the whole stack is kept; otherwise
		// frames up to and including that one stay, so a last app frame at index 8 of 13 keeps 9
		// frames.
		if (startIndex == 0) {
			startIndex = stack.length;
		} else {
			startIndex += 1;
		}
		if (startIndex > stack.length)
			startIndex = stack.length;
		StackTraceElement[] fixedStack = new StackTraceElement[startIndex];
		System.arraycopy(stack, 0, fixedStack, 0, fixedStack.length);

		String allowedPrefix = null;
		// Searches from the top of the trimmed stack; the first non-null prefix wins, and no
		// record is made if none is found.
		for (int i = 0; i < fixedStack.length; i = i + 1) {
			StackTraceElement element = fixedStack[i];
			String name = element.getClassName();
			if (name != null) {
				allowedPrefix = HookManager.getInstance().findAllowedPrefix(name);
				if (allowedPrefix != null) {
					break;
				}
			}
		}
		if (allowedPrefix != null) {
			ExceptionRecord record = new ExceptionRecord();
			record.exceptionClass = method.getName();
			record.timestamp = System.currentTimeMillis();
			record.stackTrace = fixedStack;
			record.message = allowedPrefix;
			record.threadName = getModuleName(method);
			// wifi模块的setWifiEnabled归为network类型
			if (getModuleName(method).equals("wifi") && record.exceptionClass.equals("setWifiEnabled")) {
				record.threadName = "network";
			}
			// The duplicate check relies on ExceptionRecord's equals.
			if (!stackRecords.contains(record)) {
				stackRecords.add(record);
			}
			if (!stackRecords.isEmpty()) {
				HookManager manager = HookManager.getInstance();
				// While message 30351 is already queued no second one is sent, so records added in
				// the meantime wait for the one pending message, fired 2000 ms after it was
				// queued.
				if (!manager.uploadHandler.hasMessages(30351)) {
					manager.uploadHandler.sendEmptyMessageDelayed(30351, 2000L);
				}
			}
		}
	}

	/**
	 * Returns null here; subclasses override it with their module label, which recordStack stores
	 * as threadName.
	 */
	public String getModuleName(Method m) {
		return null;
	}

	/**
	 * Returns null for a null method or for a name with no registered handler.
	 */
	public HookBase getHandler(Method method) {
		HookBase h = null;
		if (method != null) {
			h = handlers.get(method.getName());
		}
		return h;
	}
}
