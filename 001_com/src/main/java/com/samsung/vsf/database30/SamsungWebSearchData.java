package com.samsung.vsf.database30;

/**
 * Web search or bookmark request: the URL to open, the search provider and the action or
 * utterance it came from.
 */
public class SamsungWebSearchData {

    private String url;
    private String provider;
    private String actionName;

    public SamsungWebSearchData() {
    }

    public SamsungWebSearchData(String url, String actionName) {
        this.url = url;
        this.actionName = actionName;
    }

    public SamsungWebSearchData(String url, String provider, String actionName) {
        this.url = url;
        this.provider = provider;
        this.actionName = actionName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }
}
