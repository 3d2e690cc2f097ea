/*
 * Keeps a process-wide list of requests that can still be cancelled. add records a request and
 * hands its execute call to the shared thread pool, remove drops it, and cancelAll empties the
 * list and cancels each entry. Every compound step locks on the list itself, so iteration in
 * cancelAll never interleaves with add or remove.
 */
package com.alberio.muf.d;

import com.alberio.muf.e.ThreadPoolManager;
import com.alberio.muf.log.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 需cancel的请求
 */
@ModuleAnnotation("0124f59f2dab232cde9a5d94b0a7d7aa-jetified-MUF")
public final class RequestManager {

    /**
     * Each synchronized block below locks this same list object, which is the lock
     * Collections.synchronizedList uses and needs held while iterating.
     */
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());

    /**
     * Volatile, so a thread that sees a non-null instance in the unlocked check also sees a fully
     * built object.
     */
    private static volatile RequestManager instance;

    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    public void cancelAll() {
        Logger.logDebug("cancelAllRequest size : " + requests.size());
        // The lock is held across the whole loop, so a request added meanwhile waits and is not
        // cancelled.
        synchronized (requests) {
            Iterator<Request> iterator = requests.iterator();
            while (iterator.hasNext()) {
                Request request = iterator.next();
                // Removal comes before cancel, so an entry is gone from the list even if its
                // cancel throws.
                iterator.remove();
                request.cancel();
            }
        }
    }

    void add(final Request request) {
        if (request == null) {
            return;
        }
        // The request is listed before execute is submitted, so cancelAll can reach it before or
        // during its run.
        synchronized (requests) {
            requests.add(request);

            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    request.execute();
                }
            });
        }
    }

    void remove(Request request) {
        if (request == null) {
            return;
        }
        synchronized (requests) {
            requests.remove(request);
        }
    }

}
