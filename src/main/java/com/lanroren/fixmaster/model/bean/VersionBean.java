package com.lanroren.fixmaster.model.bean;

/**
 * Newest app version and its download url.
 */
public class VersionBean {
    private String version;
    private String url;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
