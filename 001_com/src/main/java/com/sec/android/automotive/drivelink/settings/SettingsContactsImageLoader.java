/*
 * Runs a worker thread with its own Looper and Handler; requestContactImage queues jobs on it that
 * fetch a contact's photo from the DriveLink service, mask it with the small list mask drawable,
 * and pass the result to the listener. When the service has no photo, the default unknown-contact
 * drawable is masked instead. The listener is called on this worker thread, not on the UI thread.
 * Start the thread before requesting images, because a request made while the Handler is still
 * null is dropped without any callback. stopThread either queues a quit behind pending jobs or,
 * when no Handler exists yet, sets a flag so run returns without looping.
 */
package com.sec.android.automotive.drivelink.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.util.CommonUtil;

public class SettingsContactsImageLoader extends Thread {
    public interface OnImageLoadEventListener {
        public void onImageLoaded(DLContact contact, ImageView imageView, Bitmap bitmap);
    }

    private Context mContext = null;
    private DriveLinkServiceInterface mDLInterface = null;
    private OnImageLoadEventListener mOnImageLoadEventListener = null;
    private Handler mHandler;
    /**
     * Written by stopThread and read by createHandler under the same lock, so a stop that comes
     * before the Handler exists keeps the thread from ever entering its loop.
     */
    private boolean mStopRequested = false;

    public SettingsContactsImageLoader(Context context, OnImageLoadEventListener mOnImageLoadEventListener) {
        this.mContext = context;
        this.mOnImageLoadEventListener = mOnImageLoadEventListener;

        mDLInterface = DriveLinkServiceSingleton.getDriveLinkServiceInterface();
    }

    @Override
    public void run() {
        createHandler();
    }

    private void createHandler() {
        try {
            // Looper.prepare must run before new Handler() so the Handler binds to this thread's
            // message queue.
            Looper.prepare();// Create a Looper for this thread
            synchronized (this) {
                if (mStopRequested) {
                    return;
                }
                mHandler = new Handler();
            }
            // Blocks here, running posted jobs, until the quit Runnable from stopThread runs.
            Looper.loop();
        } catch (Throwable t) {

        }
    }

    public synchronized void stopThread() {
        if (mHandler == null) {
            mStopRequested = true;
            return;
        }
        // Posting the quit instead of quitting at once lets every job already queued ahead of it
        // finish first.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Looper.myLooper().quit();
            }
        });
        return;
    }

    public synchronized void requestContactImage(final DLContact contact, final ImageView imageView) {
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        synchronized (imageView) {
                            // Any exception from the fetch or the masking is swallowed, so a
                            // failed request simply produces no callback.
                            Bitmap bitmap = mDLInterface.getContactImage(mContext, contact);
                            Bitmap masked_icon;

                            if (bitmap == null) {
                                masked_icon = CommonUtil.imageMasking(mContext.getResources(), R.drawable.list_6_small_unknown, R.drawable.list_6_small_mask);
                            } else {
                                masked_icon = CommonUtil.imageMasking(mContext.getResources(), bitmap, R.drawable.list_6_small_mask);
                            }

                            sendEventToListener(contact, imageView, masked_icon);
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }

        return;
    }

    private void sendEventToListener(DLContact dlContact, ImageView imageView, Bitmap bitmap) {
        if (mOnImageLoadEventListener != null) {
            mOnImageLoadEventListener.onImageLoaded(dlContact, imageView, bitmap);
        }
    }
}
