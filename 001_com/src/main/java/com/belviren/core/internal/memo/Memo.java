package com.belviren.core.internal.memo;

/**
 * One memo of the memo application: its title, content, plain text, id and date.
 */
public class Memo {
    private long id;
    private String title;
    private String content;
    private String text;
    private String date;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return id + ": " + (title == null ? text : title);
    }
}
