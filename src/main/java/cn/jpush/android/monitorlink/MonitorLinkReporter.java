/*
 * Sends HTTP GET requests to monitor links. reportEvent picks the URL by link type, expands
 * placeholder macros for type 2, logs the result, and hands the request to a background task.
 * reportEvents wraps each plain link in an event and reports them one at a time. Errors are logged
 * and swallowed both in the calling thread and in the background task.
 */
package cn.jpush.android.monitorlink;

import android.content.Context;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;

@ModuleAnnotation("e73eae8cff02b3982bfb646fe08eb2a1-jetified-jpush-4.8.1-runtime")
public class MonitorLinkReporter {

    public static void reportEvent(final Context context, MonitorLinkEvent event) {
        try {
            final String monitorLink = event.getMonitorLink();
            int linkType = event.getLinkType();
            // Stays empty for link types other than 1 or 2, which skips the network request below.
            String reportLink = "";

            //普通链接上报
            if (linkType == 1) {
                reportLink = monitorLink;
            }

            //补充宏替换上报
            if (linkType == 2) {
                // If monitorLink is null, the replace calls below throw and the outer catch logs
                // it, so nothing is sent.
                if (event.getTransferType() > 0) {
                    // A positive transfer type replaces the placeholder, so 3 turns
                    // "action=__ACTION_ID__" into "action=3". Otherwise the placeholder stays as
                    // it is.
                    reportLink = monitorLink.replace("__ACTION_ID__", event.getTransferType() + "");
                } else {
                    reportLink = monitorLink.replace("__ACTION_ID__", "__ACTION_ID__");
                }
                // The remaining macros are always replaced. Without touch data, the default
                // coordinates insert -1, and an unset exposure duration inserts 0.
                reportLink = reportLink
                        .replace("__IMPRESSION_DURATION__", event.getExposureDuration() + "")
                        .replace("__DOWN_X__", event.getTouchCoordinate().getTouchDownX() + "")
                        .replace("__DOWN_Y__", event.getTouchCoordinate().getTouchDownY() + "")
                        .replace("__UP_X__", event.getTouchCoordinate().getTouchUpX() + "")
                        .replace("__UP_Y__", event.getTouchCoordinate().getTouchUpY() + "");
            }

            cn.jpush.android.r.Logger.debug("JMonitorLinkReporter", "monitor link report, type: " + linkType + ", link: " + monitorLink + ", reportLink: " + reportLink);

            if (!TextUtils.isEmpty(reportLink)) {
                // The anonymous task below can capture only an effectively final variable, so
                // reportLink is copied here.
                final String reportLinkCopy = reportLink;
                cn.jpush.android.l.BackgroundRunner.execute(context, new cn.jpush.android.r.BackgroundTask() {
                    @Override
                    public void doWork() {
                        try {
                            // The response is only logged, and a failure is caught here so the
                            // background task does not throw.
                            String response = cn.jpush.android.bi.HttpGet.get(reportLinkCopy, 3, 5 * 1000L);
                            cn.jpush.android.r.Logger.debug("JMonitorLinkReporter", "onReport response: " + response);
                        } catch (Throwable e) {
                            cn.jpush.android.r.Logger.error("JMonitorLinkReporter", "monitor link report failed, error: " + e.getMessage());
                        }
                    }
                });
            }
        } catch (Throwable e) {
            cn.jpush.android.r.Logger.error("JMonitorLinkReporter", "report failed, error: " + e.getMessage());
        }
    }

    public static void reportEvents(Context context, ArrayList<MonitorLinkInfo> links) {
        // A null or empty list sends nothing.
        if (links == null || links.isEmpty()) {
            return;
        }
        for ( MonitorLinkInfo ml : links) {
            // Each link becomes an event with transfer type -1 and no coordinates, so a type-2
            // link is reported with -1 for each coordinate and 0 for duration.
            MonitorLinkReporter.reportEvent(context, new MonitorLinkEvent()
                    .setLinkType(ml.getLinkType())
                    .setMonitorLink(ml.getMonitorLink()));
        }
    }
}
