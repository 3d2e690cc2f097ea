/*
 * Holds one parsed SDK configuration as public mutable fields with defaults, grouped into nested
 * types for reporting, retries, host and IP rule sets and per-domain entries. Beyond plain data,
 * the nested types filter URL lists, resolve configured IP strings into InetAddress objects, and
 * build a DomainRule from JSON, rejecting rules that lack a domain or bypass IPs.
 */
package com.alberio.apm.core.config;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.util.ValueUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * masp config
 */
@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
public final class MaspConfig {
    private static final String LOG_TAG = "MaspConfig";

    public boolean enabled = true;

    /**
     * default: 11111
     */
    public String featureFlags = "11111";

    public String appKey = "";

    public boolean bypassMode = true;

    public String md5 = null;
    public String configuration = null;

    /**
     * No default here: domainEntries, rules and retryPolicy start null, unlike reportConfig and
     * reportPolicy, so readers must check them before use.
     */
    public List<DomainEntry> domainEntries;

    public ConfigRules rules;

    public int batchSize = 20;
    public int retryCount = 5;
    public ReportConfig reportConfig = new ReportConfig();
    public ReportPolicy reportPolicy = new ReportPolicy();
    public RetryPolicy retryPolicy;

    @ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
    public static final class ConfigRules {
        public RuleSet hostRules;
        public RuleSet ipRules;
    }

    @ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
    public static final class ReportConfig {
        /**
         * default: 100
         */
        public int maxRecords = 100;

        /**
         * default: 1
         */
        public int intervalMinutes = 1;

        public String reportUrl = "https://mlog.apm-vendor.example/sce/upload";
    }

    @ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
    public static final class RetryPolicy {
        public String[] urls;

        public int maxRetries = 5;

        /**
         * Returns null rather than an empty list whenever no usable URL remains; for example {"",
         * "a"} gives ["a"] and {"", null} gives null, since TextUtils.isEmpty treats null and
         * empty alike.
         */
        private List<String> nonEmptyUrls() {
            if (urls == null || urls.length == 0) {
                return null;
            }

            List<String> retryUrlList = new ArrayList<String>(urls.length);
            for (String url : urls) {
                if (!TextUtils.isEmpty(url)) {
                    retryUrlList.add(url);
                }
            }

            return retryUrlList.isEmpty() ? null : retryUrlList;
        }
    }

    @ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
    public static final class ReportPolicy {
        public String[] urls;

        public int timeoutSeconds = 30;

        /**
         * Same filtering as RetryPolicy.nonEmptyUrls: null or empty entries are dropped and an
         * empty result becomes null.
         */
        private List<String> nonEmptyUrls() {
            if (urls == null || urls.length == 0) {
                return null;
            }

            List<String> reportUrlList = new ArrayList<String>(urls.length);
            for (String url : urls) {
                if (!TextUtils.isEmpty(url)) {
                    reportUrlList.add(url);
                }
            }

            return reportUrlList.isEmpty() ? null : reportUrlList;
        }
    }

    @ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
    public static final class RuleSet {
        public String[] hosts;
        public String[] ips;
    }

    @ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
    public static final class DomainEntry {
        public String domain;

        public boolean bypass = false;
        public String[] ips;

        /**
         * Marked for worker threads because InetAddress.getByName may do a blocking DNS lookup
         * when an entry is a host name rather than a literal address.
         */
        @WorkerThread
        public final List<InetAddress> resolveIps() {
            if (this.ips == null || this.ips.length == 0) {
                return null;
            }
            List<InetAddress> inetAddressList = new ArrayList<InetAddress>(this.ips.length);
            for (String ip : this.ips) {
                // Entries are trimmed before parsing, so a padded address still resolves and a
                // blank entry is skipped.
                ip = ip.trim();
                if (TextUtils.isEmpty(ip)) {
                    continue;
                }
                try {
                    InetAddress inetAddress = InetAddress.getByName(ip);
                    inetAddressList.add(inetAddress);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    ApmLog.w(LOG_TAG, "bypass ip[" + ip + "] parse error: " + e.getMessage());
                }
            }

            return inetAddressList.isEmpty() ? null : inetAddressList;
        }

        @Override
        public final String toString() {
            return "{ domain: " + this.domain + " ip: " + Arrays.toString(this.ips) + "}";
        }
    }

    @ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
    public static final class DomainRule {
        public String[] bypassIps;

        public boolean forceEnable = false;

        public int timeOutThreshold = 5;

        public int delayTimeThreshold = 10;

        public String domain;

        /*
        {
            "domain": "a.b.com",
            "bypassIps": ["1.1.1.1"],
            "forceEnable": false,
            "timeOutThreshold": 5,
            "delayTimeThreshold": 3
        }
         */
        private static DomainRule fromJson(final JSONObject json) {
            if (json == null) {
                return null;
            }

            final DomainRule item = new DomainRule();
            // optString yields an empty string for a missing domain, which the isEmpty check below
            // rejects along with an empty bypass list, so such rules come back as null.
            item.domain = json.optString("domain");
            item.bypassIps = ValueUtils.toStringArray(json.optJSONArray("bypassIps"));
            if (TextUtils.isEmpty(item.domain) || item.bypassIps.length == 0) {
                return null;
            }

            // A missing or non-boolean forceEnable keeps false. For the thresholds, optInt returns
            // 0 when a key is missing or not numeric, and that raw value is passed with its bounds
            // and the field default (5 for timeout, 10 for delay) to ValueUtils.clampOrDefault.
            item.forceEnable = json.optBoolean("forceEnable", item.forceEnable);

            /**
             * min: 3, max: 100
             */
            item.timeOutThreshold = ValueUtils.clampOrDefault(3, 100, json.optInt("timeOutThreshold"), item.timeOutThreshold);

            /**
             * min: 5, max: 60
             */
            item.delayTimeThreshold = ValueUtils.clampOrDefault(5, 60, json.optInt("delayTimeThreshold"), item.delayTimeThreshold);

            return item;
        }
    }
}
