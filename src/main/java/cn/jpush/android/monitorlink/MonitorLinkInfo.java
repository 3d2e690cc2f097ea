/*
 * Pairs a link type with a URL. MonitorLinkReporter.reportEvents turns each pair into a
 * MonitorLinkEvent that carries no transfer type, duration or touch data.
 */
package cn.jpush.android.monitorlink;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("e73eae8cff02b3982bfb646fe08eb2a1-jetified-jpush-4.8.1-runtime")
public class MonitorLinkInfo {
    /**
     * The reporter sends type 1 unchanged, expands macros for type 2, and sends nothing for any
     * other value.
     */
    private int linkType;
    private String monitorLink;

    public int getLinkType() {
        return linkType;
    }

    public MonitorLinkInfo setLinkType(int linkType) {
        this.linkType = linkType;
        return this;
    }

    public MonitorLinkInfo setMonitorLink(String monitorLink) {
        this.monitorLink = monitorLink;
        return this;
    }

    public String getMonitorLink() {
        return monitorLink;
    }

    @Override
    public String toString() {
        return "\n " +
                "MonitorLinkInfo{" +
                "\n linkType=" + linkType +
                ",\n monitorLink='" + monitorLink +
                "\n}";
    }
}
