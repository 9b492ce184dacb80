package com.samsung.vsf.database30;

/**
 * One pod of a WolframAlpha answer: its title, image and spoken result, or the answer's URL.
 */
public class WolframAlphaData {

    private String url;
    private String title;
    private ImageURLData imageUrl;
    private String spokenText;

    public WolframAlphaData() {
    }

    public WolframAlphaData(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageUrl(ImageURLData imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSpokenText() {
        return spokenText;
    }

    public void setSpokenText(String spokenText) {
        this.spokenText = spokenText;
    }
}
