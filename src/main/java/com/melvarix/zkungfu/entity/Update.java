/*
 * Holds the result of a version check: whether an update is needed, whether it is forced, the
 * download url and the version string. Both flags default to false, and version can be set but not
 * read here.
 */
package com.melvarix.zkungfu.entity;

/**
 * 版本更新信息
 */
public class Update {
    private boolean needUpdate;
    private boolean forceUpdate;
    private String url;
    private String version;

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
