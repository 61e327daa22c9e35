/*
 * Holds version data as four strings, download_link, memo, version and version_limit, each left
 * null until set. The class is Serializable, so it can be written with Java serialization.
 */
package com.zalbera.reader.model.bean;

import java.io.Serializable;

public class VersionBean implements Serializable {

    private String download_link;
    private String memo;
    /**
     * Both version and version_limit are strings, so ordering them needs parsing first; compared
     * lexically, "10" would sort before "9".
     */
    private String version;
    private String version_limit;

    public String getDownload_link() {
        return download_link;
    }

    public String getMemo() {
        return memo;
    }

    public String getVersion() {
        return version;
    }

    public String getVersion_limit() {
        return version_limit;
    }

    public void setDownload_link(String download_link) {
        this.download_link = download_link;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersion_limit(String version_limit) {
        this.version_limit = version_limit;
    }
}
