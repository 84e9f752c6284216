/*
 * Describes an app update offer: a version string, a description, a download address and two int
 * flags, with plain getters and setters.
 */
package com.dalbero.medicine_family.bean;

public class ApkUpdateBean {

    /**
     * Kept as a string, and this class does no version comparison.
     */
    private String version;
    private String description;
    private String download_url;
    /**
     * must_update and show_update are ints, not booleans. This class gives their values no
     * meaning, so callers have to compare them.
     */
    private int must_update;
    private int show_update;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public int getMust_update() {
        return must_update;
    }

    public void setMust_update(int must_update) {
        this.must_update = must_update;
    }

    public int getShow_update() {
        return show_update;
    }

    public void setShow_update(int show_update) {
        this.show_update = show_update;
    }
}
