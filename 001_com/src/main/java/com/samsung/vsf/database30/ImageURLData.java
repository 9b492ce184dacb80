package com.samsung.vsf.database30;

/**
 * Image of a WolframAlpha pod: its source URL and width in pixels.
 */
public class ImageURLData {

    private String url;
    private int width;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
