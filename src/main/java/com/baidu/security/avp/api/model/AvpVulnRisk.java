/*
 * Pairs a vulnerability name with an integer id so that collections of risks can be deduplicated
 * and sorted by id.
 */
package com.baidu.security.avp.api.model;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Equality, hash and ordering all use vulnId only; name plays no part.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class AvpVulnRisk implements Comparable {

    private int vulnId;

    private String name;

    public AvpVulnRisk(String name, int vulnId) {
        this.name = name;
        this.vulnId = vulnId;
    }

    @Override
    public boolean equals(Object object) {
        boolean isEqual = false;
        if (object instanceof AvpVulnRisk) {
            // A null or non-AvpVulnRisk argument fails instanceof and yields false.
            isEqual = this.vulnId == ((AvpVulnRisk) object).getVulnId();
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        return this.vulnId;
    }

    @Override
    public int compareTo(Object object) {
        // A non-AvpVulnRisk argument throws ClassCastException.
        return this.vulnId - ((AvpVulnRisk) object).getVulnId();
    }

    public String getName() {
        return this.name;
    }

    public int getVulnId() {
        return this.vulnId;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Changing the id of an instance already held in a hash or sorted collection breaks its lookup
     * there.
     */
    public void setVulnId(int vulnId) {
        this.vulnId = vulnId;
    }

}
