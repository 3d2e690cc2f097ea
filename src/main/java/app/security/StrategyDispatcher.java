package app.security;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.R$id;
import com.ixnetec.sdk.R$layout;
import com.ixnetec.sdk.R$style;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.Incident;
import com.ixnetec.sdk.entity.StrategyBean;
import com.ixnetec.sdk.ui.StrategyWebActivity;
import com.ixnetec.sdk.xutils.common.task.AbsTask;
import com.ixnetec.sdk.xutils.common.task.TaskControllerImpl;
import com.ixnetec.sdk.xutils.common.util.IOUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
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
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!dialogShowing) {
                    processNext();
                }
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

    /**
     * A toast or an openUrl strategy shows its text or page and frees the dispatcher at once. A
     * ballPic strategy shows the floating button, and one with buttons shows the dialog, on the
     * current activity; each keeps the dispatcher busy until it is clicked or fails.
     */
    private void show(StrategyBean strategy) {
        Context context = WxgzHellper.getInstance().getContext();
        if (context != null && !TextUtils.isEmpty(strategy.toastContent)) {
            Toast.makeText(context, strategy.toastContent, strategy.toastTime > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
        SdkLog.logInfo(UploadClient.tag, "strategy commType=" + strategy.commType + " msg=" + strategy.msgContent);
        if (context != null && !TextUtils.isEmpty(strategy.openUrl)) {
            context.startActivity(new Intent(context, StrategyWebActivity.class)
                    .putExtra("param_url", strategy.openUrl).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        Activity activity = ActivityLifecycleListener.Holder.INSTANCE.getCurrentActivity();
        if (activity != null && !TextUtils.isEmpty(strategy.ballPic)) {
            showBall(context, strategy);
            return;
        }
        if (activity != null && (strategy.leftButton != null || strategy.rightButton != null)) {
            showDialog(activity, strategy);
            return;
        }
        dialogShowing = false;
        processNext();
    }

    /** Fetches the ball image once into the cache dir; StrategyCacheCallback shows it. */
    private void showBall(Context context, final StrategyBean strategy) {
        final StrategyCacheCallback callback = new StrategyCacheCallback(this, strategy);
        final File file = new File(context.getCacheDir(), "strategy_ball_" + Integer.toHexString(strategy.ballPic.hashCode()));
        if (file.exists() && callback.onCache(file)) {
            return;
        }
        TaskControllerImpl.getInstance().start(new AbsTask<File>() {
            @Override
            protected File doBackground() throws Throwable {
                HttpURLConnection connection = (HttpURLConnection) new URL(strategy.ballPic).openConnection();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    out.write(IOUtil.readBytes(in));
                } finally {
                    connection.disconnect();
                }
                return file;
            }

            @Override
            protected void onSuccess(File result) {
                callback.onSuccess(result);
                callback.onFinished();
            }

            @Override
            protected void onError(Throwable ex, boolean isCallbackError) {
                callback.onError(ex, isCallbackError);
                callback.onFinished();
            }
        });
    }

    /** The message dialog: its left and right buttons hand their clickInfo strategy on. */
    private void showDialog(Activity activity, StrategyBean strategy) {
        Dialog dialog = new Dialog(activity, R$style.ThemeIxnetecDialog);
        dialog.setContentView(R$layout.activity_ixnetec_custom_dialog);
        dialog.setCancelable(false);
        DialogViewHolder views = new DialogViewHolder();
        views.messageText = (TextView) dialog.findViewById(R$id.text);
        views.negativeButton = (Button) dialog.findViewById(R$id.btn_left);
        views.positiveButton = (Button) dialog.findViewById(R$id.btn_right);
        views.messageText.setText(strategy.msgContent);
        boolean both = strategy.leftButton != null && strategy.rightButton != null;
        dialog.findViewById(R$id.btn_midline).setVisibility(both ? View.VISIBLE : View.GONE);
        bindButton(dialog, views.negativeButton, strategy.leftButton, views.createButtonBackground(true, !both));
        bindButton(dialog, views.positiveButton, strategy.rightButton, views.createButtonBackground(!both, true));
        dialog.show();
    }

    private void bindButton(final Dialog dialog, Button button, final Incident incident, Drawable background) {
        if (incident == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(incident.buttonName);
        button.setBackground(background);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogShowing = false;
                handleStrategy(incident.clickInfo);
                processNext();
            }
        });
    }

    @ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
    public static class InstanceHolder {
        public static final StrategyDispatcher instance = new StrategyDispatcher();
    }
}
