/*
 * Mutable holder for one monitor-link report: the link type, the link URL, and the values that
 * MonitorLinkReporter writes into a type-2 link's placeholders. Each setter returns this, so an
 * event can be built in one chained expression.
 */
package cn.jpush.android.monitorlink;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("e73eae8cff02b3982bfb646fe08eb2a1-jetified-jpush-4.8.1-runtime")
public class MonitorLinkEvent {
    private int linkType;
    private String monitorLink;
    /**
     * -1 means no transfer type. The reporter substitutes this value only when it is greater than
     * 0.
     */
    private int transferType = -1;
    private long exposureDuration;
    private long playDuration;
    private TouchCoordinate touchCoordinate;


    public int getLinkType() {
        return linkType;
    }

    public MonitorLinkEvent setLinkType(int linkType) {
        this.linkType = linkType;
        return this;
    }

    public MonitorLinkEvent setExposureDuration(long exposureDuration) {
        this.exposureDuration = exposureDuration;
        return this;
    }

    public MonitorLinkEvent setTouchCoordinate(TouchCoordinate touchCoordinate) {
        this.touchCoordinate = touchCoordinate;
        return this;
    }

    public MonitorLinkEvent setMonitorLink(String monitorLink) {
        this.monitorLink = monitorLink;
        return this;
    }

    public MonitorLinkEvent setTransferType(int transferType) {
        this.transferType = transferType;
        return this;
    }

    public String getMonitorLink() {
        return monitorLink;
    }

    public int getTransferType() {
        return transferType;
    }

    public long getExposureDuration() {
        return exposureDuration;
    }

    public TouchCoordinate getTouchCoordinate() {
        // Never returns null. With no coordinate set, it returns a fresh TouchCoordinate whose
        // four values are -1, so callers can read coordinates without a null check. The fresh
        // object is not stored.
        return touchCoordinate == null ? new TouchCoordinate() : touchCoordinate;
    }

    @Override
    public String toString() {
        // Multi-line debug text that lists every field, including the nested coordinate's own
        // toString.
        return "\n " +
                "JMonitorLinkEvent{" +
                "\n linkType=" + linkType +
                ", \n monitorLink=" + monitorLink +
                ", \n transferType=" + transferType +
                ", \n exposureDuration=" + exposureDuration +
                ", \n playDuration=" + playDuration +
                ", \n touchCoordinate=" + touchCoordinate +
                '}';
    }
}
