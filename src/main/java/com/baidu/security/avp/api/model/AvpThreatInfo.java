/*
 * Holds the details of one detected threat: an integer rating, a name, a description and five
 * lists of strings. The lists start empty, and each getter hands out the stored list itself, so a
 * caller that adds to it changes this object. toString substitutes "" for any null name,
 * description or list, so it still works after a setter stores null.
 */
package com.baidu.security.avp.api.model;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class AvpThreatInfo implements Serializable{

    private int rating;
    private String name;
    private String description;
    /**
     * Each instance gets its own mutable lists until a setter replaces one with the caller's list,
     * which is stored without copying.
     */
    private List<String> actions           = new ArrayList();
    private List<String> behaviors         = new ArrayList();
    private List<String> risks             = new ArrayList();
    private List<String> privacies         = new ArrayList();
    private List<String> styles            = new ArrayList();

    @Override
    public String toString() {
        // Fields print in the order name, rating, privacies, risks, styles, actions, behaviors,
        // description, not in declaration order.
        return "AvpThreatInfo{name='" + (this.name != null ? this.name : "") + '\'' + ", rating=" + this.rating + ", privacies=" + (this.privacies != null ? this.privacies.toString() : "") + ", risks=" + (this.risks != null ? this.risks.toString() : "") + ", styles=" + (this.styles != null ? this.styles.toString() : "") + ", actions=" + (this.actions != null ? this.actions.toString() : "") + ", behaviors=" + (this.behaviors != null ? this.behaviors.toString() : "") + ", description='" + (this.description != null ? this.description : "") + '\'' + '}';
    }

    public List<String> getActions() {
        return this.actions;
    }

    public List<String> getBehaviors() {
        return this.behaviors;
    }

    public String getDescription() {
        return this.description;
    }

    public String getName() {
        return this.name;
    }

    public List<String> getPrivacies() {
        return this.privacies;
    }

    public int getRating() {
        return this.rating;
    }

    public List<String> getRisks() {
        return this.risks;
    }

    public List<String> getStyles() {
        return this.styles;
    }

    public void setActions(List<String> actions) {
        this.actions = actions;
    }

    public void setBehaviors(List<String> behaviors) {
        this.behaviors = behaviors;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrivacies(List<String> privacies) {
        this.privacies = privacies;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setRisks(List<String> risks) {
        this.risks = risks;
    }

    public void setStyles(List<String> styles) {
        this.styles = styles;
    }
}
