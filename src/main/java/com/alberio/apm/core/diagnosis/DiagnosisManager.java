/*
 * Process-wide singleton that turns fetched config rules into a DiagnosisConfig, publishes it in
 * the shared DiagnosisState and starts automatic diagnosis. start stores the rules, builds the
 * config, marks APM enabled, creates a NetworkMonitor when a context is present, and then, only
 * when primary host rules exist, runs auto diagnosis over the primary domains and IPs. Failures
 * are only logged and start returns nothing.
 */
package com.alberio.apm.core.diagnosis;

import android.content.Context;

import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.config.MaspConfig;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
public final class DiagnosisManager {

    /**
     * Shared state object taken from DiagnosisState's holder; start writes apmEnabled, config and
     * networkMonitor into it.
     */
    public DiagnosisState state;
    private DiagnosisConfig activeConfig;
    private Context context;
    private MaspConfig.ConfigRules settings;

    @ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
    public static final class SingletonHolder {
        /**
         * Created eagerly when SingletonHolder is first loaded, which class initialization makes
         * happen once per class loader.
         */
        private static DiagnosisManager instance = new DiagnosisManager();

        private SingletonHolder() {}

        public static DiagnosisManager getInstance() {
            return SingletonHolder.instance;
        }
    }

    private DiagnosisManager() {
        state = DiagnosisState.StateHolder.getInstance();
    }


    /**
     * Clears the APM flag and the config in the shared state; the networkMonitor set by start is
     * left in place.
     */
    private void resetState() {
        this.state.apmEnabled = false;
        this.state.config = null;
    }

    private static DiagnosisManager obtainInstance() {
        return SingletonHolder.getInstance();
    }


    /**
     * hostRules feed the primary lists and ipRules the backup lists, each supplying both hosts and
     * ips. With a null config nothing is built and activeConfig keeps any earlier value, which
     * start then republishes.
     */
    private void applyConfig(Context context, MaspConfig.ConfigRules config) {
        if (config != null) {
            boolean hasPrimary = config.hostRules != null;
            boolean hasBackup = config.ipRules != null;
            activeConfig = new DiagnosisConfig(context, hasPrimary, hasBackup);
            if (hasPrimary) {
                this.activeConfig.setDomains(true, config.hostRules.hosts);
                activeConfig.setIps(true, config.hostRules.ips);
            }

            if (hasBackup) {
                activeConfig.setDomains(false, config.ipRules.hosts);
                activeConfig.setIps(false, config.ipRules.ips);
            }
        }
    }

    public final void start(Context context, MaspConfig.ConfigRules config) {
        boolean startSuccess = true;
        this.settings = config;
        this.applyConfig(context, config);
        state.apmEnabled = true;
        state.config = this.activeConfig;
        if (state.config != null) {
            // A new NetworkMonitor replaces the shared one only when the config carries a non-null
            // context; otherwise the previous monitor stays.
            Context ctx = state.config.context;
            if (ctx != null) {
                state.networkMonitor = new NetworkMonitor(ctx);
            }

        }
        // Auto diagnosis needs a context and at least one primary domain, while a null IP list is
        // passed on as is. For example, null or empty hosts leave domainList null, so the
        // params-error branch logs and nothing runs.
        if (config != null && config.hostRules != null) {
            String errMsg = "";
            if (this.state.apmEnabled) {
                DiagnosisConfig dconfig = this.state.config;
                if (dconfig != null) {
                    Context dctx = dconfig.context;
                    List<String> domains = dconfig.domainList;
                    List<String> ips = dconfig.ipList;
                    if (dctx != null && domains != null && domains.size() != 0) {
                        state.runAutoDiagnosis(dctx, ips, domains, false, null);
                    } else {
                        startSuccess = false;
                        errMsg = "Auto Diagnosis params error as config maybe error, please check from masp";
                        ApmLog.e(DiagnosisTag.TAG, errMsg);

                    }
                } else {
                    startSuccess = false;
                    errMsg = "Auto Diagnosis params error as has not config from masp";
                    ApmLog.e(DiagnosisTag.TAG, errMsg);

                }
            } else {
                startSuccess = false;
                errMsg = "Auto Diagnosis start failed as APM closed, please open it first";
                ApmLog.e(DiagnosisTag.TAG, errMsg);
            }
            // Each failure branch has already logged its own reason, so a failed start produces
            // two error log lines.
            if (!startSuccess) {
                ApmLog.e(DiagnosisTag.TAG, "Auto Diagnosis start failure");

            }

        }
    }
}
