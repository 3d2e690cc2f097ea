/*
 * Reacts to a detected threat in one of two ways: it passes the threat to a registered
 * EventCallback, or it warns the user with a toast and ends the process. handleStrategy chooses
 * the path, and messageHandler shows the warning and, after a delay, ends the process. Both go
 * through one static Handler, so the toast and the exit run on that handler's thread.
 */
package app.security;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.widget.Toast;

import com.bridalix.drisk.AttackStrategyCallback;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class ThreatNotifier {
    public static AttackStrategyCallback callback;
    public static EventCallback strategyHandler;
    /**
     * Built with the callback-only constructor, so it binds to the Looper of the thread that first
     * loads this class.
     */
    public static Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                // Message 100 carries a ModuleInfo. The toast says the device contains the named
                // high-risk virus and asks the user to uninstall it.
                case 100:
                    ModuleInfo moduleInfo = (ModuleInfo) message.obj;
                    Toast.makeText(moduleInfo.context, String.format("当前设备含有高危病毒“%s”，请卸载病毒!", moduleInfo.name), Toast.LENGTH_LONG).show();
                    Message obtainMessage = ThreatNotifier.messageHandler.obtainMessage();
                    obtainMessage.what = 101;
                    // The exit is queued 3000 ms later so the toast appears first.
                    ThreatNotifier.messageHandler.sendMessageDelayed(obtainMessage, 3000);
                    break;
                case 101:
                    // Message 101 kills the current process and then calls System.exit(0).
                    Process.killProcess(Process.myPid());
                    System.exit(0);
                    break;
                // Message 102 carries a bare Context. The toast says the app is under attack and
                // asks the user to check the device, then the same delayed exit follows.
                case 102:
                    Context context = (Context) message.obj;
                    Toast.makeText(context, "应用正受到攻击，请检查设备!", Toast.LENGTH_LONG).show();
                    Message obtainMessage2 = ThreatNotifier.messageHandler.obtainMessage();
                    obtainMessage2.what = 101;
                    ThreatNotifier.messageHandler.sendMessageDelayed(obtainMessage2, 3000);
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    public static void handleStrategy(Context context, String name, int strategy) {
        // A registered strategyHandler receives every report, whatever the strategy. Without one,
        // only strategy 2 leads to the toast and exit, and other values do nothing.
        EventCallback eventCallback = strategyHandler;
        if (eventCallback != null) {
            eventCallback.report(context, name, strategy);
        } else if (strategy == 2) {
            Message obtainMessage = messageHandler.obtainMessage();
            ModuleInfo moduleInfo = new ModuleInfo();
            moduleInfo.context = context;
            moduleInfo.name = name;
            obtainMessage.obj = moduleInfo;
            obtainMessage.what = 100;
            messageHandler.sendMessage(obtainMessage);
        }
    }
}
