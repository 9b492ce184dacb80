package com.ixnotec.sample.news;

/**
 * A piece of spoken content (a news item or a chatbot answer) that the widget shows as text.
 */
public class NewsItem {

    private final String text;

    public NewsItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
