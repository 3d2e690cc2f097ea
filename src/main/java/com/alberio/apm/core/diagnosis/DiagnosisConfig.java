/*
 * Holds the context and the primary and backup domain and IP lists that configure a diagnosis run.
 * The two flags are fixed at construction, while the lists start null and are filled later through
 * setDomains and setIps, whose boolean argument picks the primary or backup list.
 */
package com.alberio.apm.core.diagnosis;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
public final class DiagnosisConfig {


    final Context context;
    List<String> ipList;
    List<String> domainList;
    List<String> backupIpList;
    public List<String> backupDomainList;
    /**
     * The flags record only what the constructor was given; the setters never change them, so a
     * flag can be true while its lists stay null.
     */
    final boolean hasPrimary;
    final boolean hasBackup;

    public DiagnosisConfig(Context context, boolean hasPrimary, boolean hasBackup) {
        this.hasPrimary = hasPrimary;
        this.hasBackup = hasBackup;
        this.context = context;
    }



    private Context getContext() {
        return this.context;
    }

    private List<String> getDomainList() {
        return this.domainList;
    }

    private List<String> getIpList() {
        return this.ipList;
    }

    private List<String> getBackupDomainList() {
        return this.backupDomainList;
    }

    private List<String> getBackupIpList() {
        return this.backupIpList;
    }

    /**
     * Replaces the chosen list with a new ArrayList holding the array's elements; a null or empty
     * array leaves the current list untouched, e.g. setDomains(true, new String[0]) keeps
     * domainList as it was, null if never set.
     */
    public final void setDomains(boolean isPrimary,String[] domains) {
        if (domains != null && domains.length != 0) {
            if (isPrimary) {
                this.domainList = new ArrayList();
                this.domainList.addAll(Arrays.asList(domains));
            } else {
                this.backupDomainList = new ArrayList();
                this.backupDomainList.addAll(Arrays.asList(domains));
            }
        }
    }


    /**
     * Same rule as setDomains for the IP lists: only a non-empty array replaces a list.
     */
    public final void setIps(boolean isPrimary,String[] ips) {
        if (ips != null && ips.length != 0) {
            if (isPrimary) {
                this.ipList = new ArrayList();
                this.ipList.addAll(Arrays.asList(ips));
            } else {
                this.backupIpList = new ArrayList();
                this.backupIpList.addAll(Arrays.asList(ips));
            }

        }
    }
}
