package com.samsung.vsf.database;

/**
 * Holds memo fields and the parameters of a memo action request. The action-only constructors
 * leave all other fields at their defaults.
 */
public class MemoData {
    private String mPath;
    private String mActionName;
    private int mId;
    private String mTitle;
    private String mContent;
    private boolean isVoiceContent;
    private boolean isLocked;
    private boolean isFavorite;
    private String mDate;
    private String mSearchCategory;
    private String mSearchTerm;
    private String mSearchTerm1;
    private boolean isMaxRecordingTimeElapsed;
    private int mCurrentIndex;
    private int mListCount;

    public MemoData(String id, String title, String content, String isVoiceContent, String isLocked,
            boolean isFavorite, String date, String actionName, int currentIndex, int listCount) {
        // A null or empty id leaves mId at 0. Non-numeric text throws NumberFormatException.
        if (id != null && !id.isEmpty()) {
            mId = Integer.parseInt(id);
        }
        mTitle = title;
        // Content is normalized: null becomes "", it is trimmed, and newlines become spaces, e.g.
        // " a\nb " gives "a b".
        mContent = (content == null) ? "" : content.trim().replace("\n", " ");

        // Any value other than "true" in any case gives false. Null keeps the default false.
        if (isVoiceContent != null) {
            // If current content has voiceContent true or false value
            if (isVoiceContent.equalsIgnoreCase("True")) {
                this.isVoiceContent = true;
            } else {
                this.isVoiceContent = false;
            }
        }

        if (isLocked != null) {
            // If current content is Protected
            if (isLocked.equalsIgnoreCase("True") || isLocked.equalsIgnoreCase("1")) {
                this.isLocked = true;
            } else if (isLocked.equalsIgnoreCase("False") || isLocked.equalsIgnoreCase("0")) {
                this.isLocked = false;
            }
        }

        this.isFavorite = isFavorite;
        this.mDate = date;
        this.mActionName = actionName;
        this.isMaxRecordingTimeElapsed = false;
        this.mCurrentIndex = currentIndex;
        this.mListCount = listCount;
    }

    public MemoData(String actionName, String searchCategory, String searchTerm) {
        this.mActionName = actionName;
        this.mSearchCategory = searchCategory;
        this.mSearchTerm = searchTerm;
    }

    public MemoData(String actionName) {
        this.mActionName = actionName;
    }

    public int getmCurrentIndex() {
        return mCurrentIndex;
    }

    public int getmListCount() {
        return mListCount;
    }

    public void setId(String id) {
        if (id != null && !id.isEmpty()) {
            mId = Integer.parseInt(id);
        }
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setContent(String content) {
        mContent = (content == null) ? "" : content.trim().replace("\n", " ");
    }

    /**
     * Any non-null value, even "false", sets true. Only null sets false.
     */
    public void setVoiceContent(String isVoiceContent) {
        if (isVoiceContent != null) {
            // If current content has voiceContent true
            this.isVoiceContent = true;
        } else {
            // If current content doesn't have voiceContent
            this.isVoiceContent = false;
        }
    }

    /**
     * Same mapping as the constructor, but isLocked must not be null here.
     */
    public void setLocked(String isLocked) {
        // If current content is Protected
        if (isLocked.equalsIgnoreCase("True") || isLocked.equalsIgnoreCase("1")) {
            this.isLocked = true;
        } else if (isLocked.equalsIgnoreCase("False") || isLocked.equalsIgnoreCase("0")) {
            this.isLocked = false;
        }
    }

    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setPath(String mPath) {
        this.mPath = mPath;
    }

    public void setMaxRecordingTimeElapsed(boolean isMaxRecordingTimeElapsed) {
        this.isMaxRecordingTimeElapsed = isMaxRecordingTimeElapsed;
    }

    public String getPath() {
        return mPath;
    }

    public String getActionName() {
        return mActionName;
    }

    public int getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    public boolean isVoiceContent() {
        return isVoiceContent;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public String getDate() {
        return mDate;
    }

    public String getSearchCategory() {
        return mSearchCategory;
    }

    public String getSearchTerm() {
        return mSearchTerm;
    }

    /**
     * Holds the optional end date of a range; getTimeInMilliseconds reads it as the second
     * "yyyy-MM-dd" date.
     */
    public void setSearchTerm1(String mSearchTerm) {
        this.mSearchTerm1 = mSearchTerm;
    }

    public String getSearchTerm1() {
        return mSearchTerm1;
    }

    public boolean isMaxRecordingTimeElapsed() {
        return isMaxRecordingTimeElapsed;
    }

    @Override
    public String toString() {
        return "MemoData [mId=" + mId + ", mTitle=" + mTitle + ", mContent=" + mContent +
                ", isVoiceContent=" + isVoiceContent + ", isLocked=" + isLocked + ", mDate=" + mDate +
                ", mActionName=" + mActionName +", mSearchCategory=" + mSearchCategory +
                ", mSearchTerm=" + mSearchTerm + "]";
    }
}
