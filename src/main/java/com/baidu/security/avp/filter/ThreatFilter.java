/*
 * Trims and deduplicates the threat lists inside antivirus scan results. doFilter and
 * doFilterResult remove threats whose rating is not enabled in a bit mask, then reset each
 * result's level to the highest rating that is left. doDedupe and doDedupeThreats reduce threats
 * that share a name key to the one with the highest rating. Both paths change the AvpScanResult
 * objects in place, and no state is shared between calls.
 */
package com.baidu.security.avp.filter;

import com.baidu.security.engine.api.common.LogTags;
import com.baidu.security.avp.api.model.AvpScanResult;
import com.baidu.security.avp.api.model.AvpThreatInfo;
import com.baidu.security.util.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 过滤威胁
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class ThreatFilter {

    /**
     * Returns a new list that holds the same result objects. The caller's list keeps its size and
     * order, but the results inside it are filtered too. A null input gives an empty list.
     */
    public static List<AvpScanResult> doFilter(List<AvpScanResult> results, int threatFilter) {
        List<AvpScanResult> list = new ArrayList();
        if (results == null) {
            return list;
        }
        list.addAll(results);

        for (AvpScanResult result : list) {
            doFilterResult(result, threatFilter);
        }
        return list;
    }

    /**
     * 按照过滤等级过滤掉威胁
     */
    private static void doFilterAssign(AvpScanResult result, int rating) {
        Logger.debug(LogTags.FILTER, "form task doFilterAssign before result : " + result.toString());
        // Matching threats are collected first and removed after the loop, because removing them
        // during the for-each would throw ConcurrentModificationException.
        List dropList = new ArrayList();
        List<String> dropNameList = new ArrayList<>();

        for (AvpThreatInfo threat : result.getThreatInfos()) {
            if (threat.getRating() == rating) {
                dropList.add(threat);
                dropNameList.add(threat.getName());
            }
        }
        //过滤掉
        result.getThreatInfos().removeAll(dropList);
        //重新设置威胁评级
        if (result.getThreatInfos().size() > 0) {
            // 取剩余威胁中的最高评级
            int maxLevel = 1;
            // Only ratings 1 to 4 are counted, any other rating is ignored, and the level never
            // drops below 1. For example, remaining ratings 2 and 3 give level 3.
            for(AvpThreatInfo threat : result.getThreatInfos()){
                if(threat.getRating() == 4) {
                    if(maxLevel < 4){
                        maxLevel = 4;
                    }
                } else if (threat.getRating() == 3) {
                    if(maxLevel < 3){
                        maxLevel = 3;
                    }
                } else if (threat.getRating() == 2) {
                    if(maxLevel < 2){
                        maxLevel = 2;
                    }
                } else if (threat.getRating() == 1) {
                    if(maxLevel < 1){
                        maxLevel = 1;
                    }
                }
            }
            result.setLevel(maxLevel);
            result.setFilteredJson(maxLevel, dropNameList);
        } else {
            // When no threat is left, the level falls to 1, which is also a level that
            // doFilterResult skips.
            result.setLevel(1);
            result.setFilteredJson(1, dropNameList);
        }
        Logger.debug(LogTags.FILTER, "form task doFilterAssign after result : " + result.toString());
    }

    /**
     * Skips results at level 0 or 1. Otherwise each clear bit in threatFilter removes one rating:
     * bit 1 removes rating 4, bit 2 removes rating 3 and bit 4 removes rating 2, while rating 1 is
     * never removed. For example, threatFilter 1 keeps rating-4 threats, drops ratings 3 and 2,
     * and recomputes the level after each removal.
     */
    public static void doFilterResult(AvpScanResult result, int threatFilter) {
        int riskLevel = result.getLevel();
        if (riskLevel == 0 || riskLevel == 1) {
            return;
        }
        if ((threatFilter & 1) == 0) {
            doFilterAssign(result, 4);
        }
        if ((threatFilter & 2) == 0) {
            doFilterAssign(result, 3);
        }
        if ((threatFilter & 4) == 0) {
            doFilterAssign(result, 2);
        }
    }

    /**
     * Deduplicates every result in place and returns the same list it was given.
     */
    public static List<AvpScanResult> doDedupe(List<AvpScanResult> results) {

        for (AvpScanResult result : results) {
            doDedupeThreats(result);
        }
        return results;
    }

    public static AvpScanResult doDedupeThreats(AvpScanResult result) {
        Map<String, AvpThreatInfo> threatInfoMap = new HashMap<>();
        for (AvpThreatInfo threat : result.getThreatInfos()) {
            String threatName = threat.getName();
            // The key is the text between the first "!" and the first ".", or the end when there
            // is no ".". For example, "A!Foo.b" gives "Foo", and "A!Foo" too. With no "!", the key
            // starts at index 0.
            int iStart = threatName.indexOf("!");
            int iEnd = threatName.indexOf(".");
            if (iEnd < 0) {
                iEnd = threatName.length();
            }
            // A name with "." before "!" is dropped from the result entirely.
            if (iEnd > iStart) {
                String threatKey = threatName.substring(iStart + 1, iEnd);
                // When two threats share a key, the higher rating wins. With equal ratings, the
                // threat seen first stays.
                if (threatInfoMap.containsKey(threatKey)) {
                    AvpThreatInfo kept = threatInfoMap.get(threatKey);
                    if (threat.getRating() > kept.getRating()) {
                        threatInfoMap.put(threatKey, threat);
                    }
                } else {
                    threatInfoMap.put(threatKey, threat);
                }
            }
        }
        // The new list follows HashMap iteration order, so the original order of the threats is
        // not kept.
        result.setThreatInfos(getValues(threatInfoMap));
        return result;
    }

    private static List<AvpThreatInfo> getValues(Map<String, AvpThreatInfo> threatInfoMap) {
        List<AvpThreatInfo> threatInfos = new ArrayList();
        for (String key : threatInfoMap.keySet()) {
            threatInfos.add(threatInfoMap.get(key));
        }
        return threatInfos;
    }
}
