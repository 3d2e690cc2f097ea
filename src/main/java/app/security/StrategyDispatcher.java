package app.security;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.StrategyBean;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Shows the strategies the server sends back with upload replies, one at a time: a strategy
 * waits in the queue while another is showing (dialogShowing), and whoever ends the showing one
 * clears the flag and calls processNext.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class StrategyDispatcher {
    public final Queue<StrategyBean> pending = new ArrayDeque<>();
    public volatile boolean dialogShowing;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void handleStrategy(StrategyBean strategy) {
        if (strategy == null) {
            return;
        }
        synchronized (pending) {
            pending.add(strategy);
        }
        mainHandler.post(() -> {
            if (!dialogShowing) {
                processNext();
            }
        });
    }

    public void processNext() {
        StrategyBean next;
        synchronized (pending) {
            next = pending.poll();
        }
        if (next == null) {
            return;
        }
        dialogShowing = true;
        show(next);
    }

    /** A toast strategy shows its text and frees the dispatcher at once. */
    private void show(StrategyBean strategy) {
        Context context = WxgzHellper.getInstance().getContext();
        if (context != null && !TextUtils.isEmpty(strategy.toastContent)) {
            Toast.makeText(context, strategy.toastContent, strategy.toastTime > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
        DebugLog2.logInfo(UploadClient.tag, "strategy commType=" + strategy.commType + " msg=" + strategy.msgContent);
        dialogShowing = false;
        processNext();
    }

    @ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
    public static class InstanceHolder {
        public static final StrategyDispatcher instance = new StrategyDispatcher();
    }
}
