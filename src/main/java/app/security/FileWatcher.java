/*
 * Watches a list of paths with FileObserver and reports changes in batches. Each observer turns a
 * raw event into a FileEvent and queues it in a shared list. The first event of a quiet period
 * schedules a main-thread message two seconds later, which drains the list and uploads the batch
 * if the "/publicLog/resourceFile" event is enabled. No events arrive until startWatching is
 * called after construction.
 */
package app.security;

import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.Tracker;
import com.ixnetec.sdk.WxgzHellper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class FileWatcher {
    /**
     * Null until startWatching runs.
     */
    public List<FileEventObserver> observers;
    public String rootPath;
    public List<String> watchedPaths = new ArrayList();
    public int eventMask;
    /**
     * Filled from the observers' background threads and drained on the main thread, hence the
     * copy-on-write list.
     */
    public final List<FileEvent> pendingEvents = new CopyOnWriteArrayList();
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override // android.os.Handler
        public void handleMessage(Message message) {
            if (message.what == 3057) {
                // The list is cleared before the event check, so when the check fails that batch
                // is dropped rather than kept for later.
                ArrayList<FileEvent> batch = new ArrayList<>(FileWatcher.this.pendingEvents);
                FileWatcher.this.pendingEvents.clear();
                if (!WxgzHellper.checkEvent("/publicLog/resourceFile")) {
                    return;
                }
                if (!batch.isEmpty()) {
                    Tracker.uploadMonitorFileList(batch);
                }
            }
        }
    };

    public FileWatcher(List<String> paths, int eventMask, String rootPath) {
        this.eventMask = eventMask;
        // Copied so that later changes to the caller's list do not change which paths are watched.
        this.watchedPaths = new ArrayList(paths);
        this.rootPath = rootPath;
    }

    /**
     * Starts one observer for each watched path, with the event mask given at construction.
     */
    public void startWatching() {
        this.observers = new ArrayList();
        for (String path : this.watchedPaths) {
            FileEventObserver observer = new FileEventObserver(path, this.eventMask);
            observer.startWatching();
            this.observers.add(observer);
        }
    }

    @ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
    public class FileEventObserver extends FileObserver {
        public String path;

        public FileEventObserver(String path, int mask) {
            super(path, mask);
            this.path = path;
        }

        @Override // android.os.FileObserver
        public void onEvent(int event, String name) {
            // A null name means the event concerns the watched path itself.
            String buildAbsolutePath = name == null ? this.path : this.path + File.separator + name;
            boolean isDir = (event & 0x40000000) != 0; // FileObserver's hidden ISDIR bit
            // Action codes: MODIFY gives 3, CREATE gives 1, DELETE gives 2, and 32768 also gives 2
            // with the path reset to the watched path. Any other value gives 0, including these
            // events when the directory bit is set, since whole values are compared.
            int action = 1;
            if (event != FileObserver.MODIFY) {
                if (event != FileObserver.CREATE) {
                    if (event != FileObserver.DELETE) {
                        if (event != 32768) {
                            action = 0;
                        } else {
                            buildAbsolutePath = this.path;
                            action = 2;
                        }
                    } else {
                        action = 2;
                    }
                }
            } else {
                action = 3;
            }
            FileEvent triple = new FileEvent();
            // The root prefix is removed for the reported path; for example, root "/data/r" and
            // path "/data/r/x/a.txt" give "/x/a.txt".
            if (buildAbsolutePath.startsWith(FileWatcher.this.rootPath)) {
                triple.second = buildAbsolutePath.replace(FileWatcher.this.rootPath, "");
            } else {
                triple.second = buildAbsolutePath;
            }
            triple.first = new File(buildAbsolutePath).getName();
            triple.fourth = String.valueOf(action);
            triple.third = isDir ? "1" : "0";
            triple.fifth = String.valueOf(System.currentTimeMillis());
            // Records that FileEvent's equals treats as equal are queued only once.
            if (!FileWatcher.this.pendingEvents.contains(triple)) {
                FileWatcher.this.pendingEvents.add(triple);
            }
            // Only one flush message is pending at a time, so a burst of events becomes one upload
            // about two seconds after its first event.
            if (!FileWatcher.this.handler.hasMessages(3057)) {
                FileWatcher.this.handler.sendEmptyMessageDelayed(3057, 2000L);
            }
        }
    }
}
