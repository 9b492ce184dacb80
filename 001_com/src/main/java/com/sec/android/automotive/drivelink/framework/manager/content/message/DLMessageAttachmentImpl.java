/*
 * Records what a message carries: how many audio, video, image, contact and calendar items it has,
 * whether it is text, and the text itself. It can be built complete by the seven-argument
 * constructor, or built empty and then filled through the setters. The getters return the stored
 * values unchanged.
 */
package com.sec.android.automotive.drivelink.framework.manager.content.message;

import com.sec.android.automotive.drivelink.framework.iface.data.DLMessageAttachment;

public class DLMessageAttachmentImpl extends DLMessageAttachment {    
    
    private int mAudioCount    = 0;
    private int mVideoCount    = 0;
    private int mImageCount    = 0;
    private int mContactCount  = 0;
    private int mCalendarCount = 0;
    private boolean mIsText = false;
    private String mText  = null;
    
    /**
     * Leaves every count at zero, the text flag false and the text null until the setters run.
     */
    public DLMessageAttachmentImpl() {
    }
    
    /**
     * Argument order matters because five ints sit side by side: audio, video, image, contact,
     * calendar; swapping two still compiles. The text flag and the text are stored independently,
     * so a false flag with non-null text is accepted.
     */
    public DLMessageAttachmentImpl(int audioCount, int videoCount, int imageCount, int contactCount, int calendarCount, boolean IsText, String message) {
        mAudioCount = audioCount;
        mVideoCount = videoCount;
        mImageCount = imageCount;
        mContactCount = contactCount;
        mCalendarCount = calendarCount;
        mIsText = IsText;
        mText = message;
    }
    
    @Override
    public int getAudioCount() {
        return mAudioCount;
    }

    @Override
    public int getVideoCount() {
        return mVideoCount;
    }

    @Override
    public int getImageCount() {
        return mImageCount;
    }

    @Override
    public int getContactCount() {
        return mContactCount;
    }

    @Override
    public String getText() {
        return mText;
    }

    @Override
    public boolean IsText() {
        return mIsText;
    }
    
    @Override
    public int getCalendarCount() {
        return mCalendarCount;
    }
    
    public void setAudioCount(int audioCount) {
        mAudioCount = audioCount;
    }

    public void setVideoCount(int videoCount) {
        mVideoCount = videoCount;
    }

    public void setImageCount(int imageCount) {
        mImageCount = imageCount;
    }

    public void setContactCount(int contactCount) {
        mContactCount = contactCount;
    }

    public void setCalendarCount(int calendarCount) {
        mCalendarCount = calendarCount;
    }
    
    public void setIsText(boolean isText) {
        mIsText = isText;
    }
    
    public void setText(String message) {
        mText = message;
    }
}
