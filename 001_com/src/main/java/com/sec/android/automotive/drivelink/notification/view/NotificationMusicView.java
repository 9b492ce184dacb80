/*
 * Shows the currently playing track as a floating notification panel, with title, artist, album
 * art and play/pause, previous, next and shrink controls that drive the shared MUSIC service.
 * Track data is pulled from the service when the view is built and again on each onMusicChanged
 * callback from the listener, which is registered when the panel appears and removed when it is
 * about to disappear. A single delayed handler message dismisses the panel after five seconds
 * without interaction, and most touches cancel and restart it. The background color follows the
 * album art and the light sensor's day or night mode. Holding previous or next starts a worker
 * thread that steps the playback position until release.
 */
package com.sec.android.automotive.drivelink.notification.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLLightSensorManager;
import com.sec.android.automotive.drivelink.common.DLServiceManager;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMusic;
import com.sec.android.automotive.drivelink.music.CollectColor;
import com.sec.android.automotive.drivelink.music.MUSIC;
import com.sec.android.automotive.drivelink.music.MusicListener;
import com.sec.android.automotive.drivelink.notification.model.NotificationItem;
import com.sec.android.automotive.drivelink.util.CommonUtil;
import com.sec.android.automotive.drivelink.utils.Log;

public class NotificationMusicView extends NotificationView implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Button identities passed to setButtonClickable. Every call in this class passes NONE, which
     * takes that method's branch covering all buttons.
     */
    enum ClickState {
        NONE,
        PREV_BTN_CLICKED,
        NEXT_BTN_CLICKED, 
        PLAY_PAUSE_BTN_CLICKED
    }
    /**
     * Long-press states for the seek buttons. The mLongClickState field holding one of them starts
     * as NONE and no method here changes it.
     */
    enum LongClickState {
        NONE,
        PREV_BTN_LONG_CLICKED,
        NEXT_BTN_LONG_CLICKED
    }
    
    private static final String TAG = "[NotificationMusicView]";
    /**
     * Five seconds of idle time before the panel dismisses itself. This is the delay given to
     * sendEmptyMessageDelayed in setAutoShrink.
     */
    private static final long DELAY_TIME_FOR_AUTO_SHRINK = 5000;
    private static final int MSG_MULTI_AUTO_SHRINK = 0;

    /**
     * Pause between seek steps while a seek button is held. Holding for two seconds gives about
     * 2000 / 400 = 5 steps.
     */
    private static final int FFORWARD_REWIND_DELAY_TIME = 400;

    Context mContext = null;
    LinearLayout mLayoutContents = null;
    RelativeLayout mLayoutBase = null;
    private TextView mSongTitle;
    private TextView mArtistName;
    private ImageView mSongThumbnail;
    private Button mPlaypauseBtn;
    private ImageView mShrinkBtn;
    private Button mPrevBtn;
    private Button mNextBtn;
    private DLMusic item;

    private ImageView mMusicBackgroundGradient;
    private FForwardRewindThread mFFREThread;

    private CollectColor mCollectColor;

    /**
     * Bitmap owned by this view and shown in mSongThumbnail. It is recycled before each
     * replacement and again in onNotificationDisappeared.
     */
    private Bitmap bitmapAlbum = null;
    /**
     * Set by the light sensor callbacks in resumeNotiFlow. setMusicInfo reads it to pick night or
     * day colors when the track changes.
     */
    private boolean isNight = false;
    /**
     * True when the thumbnail fell back to the bundled default image. The day and night modes then
     * use fixed colors instead of one sampled from the art.
     */
    private boolean isAlbumNull = false;

    private long startTime = 0;

    /**
     * True from the start of a long press until the click that follows the release. onLongClick
     * and onClick use it to tell a held seek from a plain skip.
     */
    private boolean longPressed = false;

    private LongClickState mLongClickState = LongClickState.NONE;

    /**
     * All three constructors hand their arguments to the superclass first and then build the same
     * UI through initNotification.
     */
    public NotificationMusicView(Context context, AttributeSet attrs, int defStyle, 
            NotificationItem notiItem, boolean isMultiMode ) {
        super(context, attrs, defStyle, notiItem, isMultiMode);
        initNotification(context);
    }

    public NotificationMusicView(Context context, AttributeSet attrs, NotificationItem notiItem, 
            boolean isMultiMode) {
        super(context, attrs, notiItem, isMultiMode);
        initNotification(context);
    }

    public NotificationMusicView(Context context, NotificationItem notiItem,
            boolean isMultiMode) {
        super(context, notiItem, isMultiMode);
        initNotification(context);
    }

    /**
     * With a null context nothing is inflated and every view field stays null. Otherwise the steps
     * run in this order: inflate, bind the views in init, fill them in setMusicInfo, then start
     * the idle timer.
     */
    protected void initNotification(Context context) {
        if (context == null) {
            Log.e(TAG, "Context is null!");
        } else {
            Log.d(TAG, "initNotification");
            CommonUtil.Debug("i", "MUSIC", TAG, "initNotification");
            mContext = context;

            LayoutInflater inflater = (LayoutInflater) this.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            int layout = (R.layout.view_noti_music_in_multi);
            View view = inflater.inflate(layout, this);

            mCollectColor = new CollectColor();

            // subView
            init(view);
            setMusicInfo();
            setAutoShrink(true);
        }
    }

    /*
     * Notification Region
     */
    
    @Override
    public void onNotificationAppeared() {
        // The listener is registered only when the service exists. With no service the method
        // returns before restarting the timer or calling the superclass. An exception thrown
        // during registration is logged, and the method then carries on.
        try {
            if(MUSIC.getService() == null) {
                return;
            }
            MUSIC.getService().registerListener(mMusicListener);
        } catch(Exception e) {
            Log.e(TAG, "Music Service is Null");
        }
        // Removing any pending message before posting a new one keeps a single dismiss message
        // queued. The five seconds then count from this moment.
        setAutoShrink(false);
        setAutoShrink(true);
        super.onNotificationAppeared();
    }
    
    @Override
    public void onNotificationWillDisappear() {
        // Stops track-change callbacks before the panel leaves, so setMusicInfo no longer runs
        // against this view from that point on.
        try {
            if(MUSIC.getService() != null) {
                MUSIC.getService().unregisterListener(mMusicListener);
            }
        } catch(Exception e) {
            Log.e(TAG, "Music Service is Null");
        }

        super.onNotificationWillDisappear();
    }

    @Override
    public void onNotificationDisappeared() {
        // This undoes resumeNotiFlow's light sensor listener, stops the seek thread, cancels the
        // timer and frees the album bitmap.
        DLLightSensorManager.getInstance(mContext).setListener(null);
        setFFREThreadWithStop();
        setAutoShrink(false);
        if (bitmapAlbum != null && !bitmapAlbum.isRecycled()) {
            bitmapAlbum.recycle();
            bitmapAlbum = null;
        }

        super.onNotificationDisappeared();
        CommonUtil.Debug("i", "MUSIC", TAG, "onNotificationDisappeared");
    }  
    
    
    @Override
    public void resumeNotiFlow() {
        // Each resume installs a new light sensor listener. It sets isNight and recolors the panel
        // at once, and onNotificationDisappeared clears it.
        DLLightSensorManager.getInstance(mContext).setListener(new DLLightSensorManager.OnLightSensorListener(){
            @Override
            public void setDarkMode() {
                isNight = true;
                setNightMode();
            }

            @Override
            public void setBrightMode() {
                isNight = false;
                setDayMode();
            }
        });
        super.resumeNotiFlow();
    }
    
    @Override
    public void onNotificationRotating() {
        // A rotation ends any held seek and drops the pending dismiss message before the
        // superclass handles the rotation.
        setFFREThreadWithStop();
        setAutoShrink(false);
        super.onNotificationRotating();
    }
    
    /*
     * Music Region
     */

    MusicListener mMusicListener = new MusicListener() {

        // Refreshes title, artist, art and the play/pause state whenever the service reports a
        // change. The boolean argument is only logged.
        @Override
        public void onMusicChanged(boolean isPaly) {
            CommonUtil.Debug("i", "MUSIC", TAG, " onMusicChanged - isPlayed : " + isPaly);
            setMusicInfo();
        }

        @Override
        public void OnError(int error) {

        }

        @Override
        public void OnShuffle(boolean shuffle) {

        }

        // A press on an external button counts as activity, so the five-second idle timer starts
        // over.
        @Override
        public void OnBTBtnClicked() {
            setAutoShrink(false);
            setAutoShrink(true);
        }

        @Override
        public void OnBTBtnSeek() {

        }

        @Override
        public void OnBTBtnCallingState() {
        }

        // When the service finishes, the panel closes at once, the same way the shrink button and
        // the idle timer close it.
        @Override
        public void OnFinished() {
            cancelNotiFlow();
            dismiss();
        }

        @Override
        public void OnBTBtnPlay() {
        }

        @Override
        public void OnSeekComplete() {

        }

        @Override
        public void OnSetVolumeControl(boolean on) {

        }

        @Override
        public void OnVolumeControlCommand(int action) {

        }

    };

    /**
     * When setAllMusicShuffleList fails, the panel shows the unknown-track placeholders and sends
     * no skip. Otherwise the buttons are disabled until setMusicInfo re-enables them. The skip
     * plays the new track only when the service is playing and not in a call; in every other case
     * it moves without starting playback.
     */
    private void setNextPrevButtonProcess(boolean isNextBtn) {
        if (!MUSIC.getService().setAllMusicShuffleList()) {
            setUnkownInfo();
        } else {
            setButtonClickable(false, ClickState.NONE);
            if (!MUSIC.getService().isCalling() && MUSIC.getService().isPlaying()) {
                // The false passed to prevPlayer is forwarded unchanged to the service.
                if(isNextBtn) MUSIC.getService().nextPlayer();
                else MUSIC.getService().prevPlayer(false);
            } else {
                if(isNextBtn) MUSIC.getService().nextPlayerNoPlay();
                else MUSIC.getService().prevPlayerNoPlay();
            }
        }
    }

    /**
     * Returns an empty string while mLayoutContents is null. Otherwise it casts that layout's tag
     * to String, so a tag of any other type throws ClassCastException.
     */
    protected String getBaseTag() {
        String tagString = "";
        if (mLayoutContents != null) {
            tagString = (String) mLayoutContents.getTag();
        }
        return tagString;
    }
    
    public void onClick(View v) {
        // The timer is cancelled before handling the click. Every branch except shrink starts it
        // again.
        setAutoShrink(false);
        switch (v.getId()) {
        case R.id.playpause_btn_player:
            setButtonClickable(false, ClickState.NONE);
            // The selected state of the play/pause button marks the paused state. It is set to
            // true right after pausing and to false after starting playback.
            if (MUSIC.getService().isPlaying()) { 
                MUSIC.getService().pausePlayer(true, true, false);
                mPlaypauseBtn.setSelected(true);
                setAutoShrink(true);
                Log.i(TAG, "MUSICService Touch NotiMusicView User Setting Pause");
                MUSIC.getService().setUserSettingPauseOrStop();
            } else {
                Log.i(TAG, "MusicService setMusicPlayerVolume by NotiMusicView User Touched");
                // Playback starts only after setMusicPlayerVolume has been called.
                MUSIC.getService().setMusicPlayerVolume();
                MUSIC.getService().playPlayer();
                mPlaypauseBtn.setSelected(false);
                setAutoShrink(true);
            }
            break;
        case R.id.shrink_btn_player:
            // Shrink stops any held seek and leaves the idle timer off, because the panel is
            // dismissed right away.
            Log.e( TAG, "shrink_btn_player clicked");
            setFFREThreadWithStop();
            setAutoShrink(false);
            cancelNotiFlow();
            dismiss();
            break;
        case R.id.prev_btn_player:
            // Android still delivers a click when the finger lifts after a long press whose
            // handler returned false. This branch catches that release, stops the seek thread and
            // clears longPressed without skipping a track.
            if (longPressed) {
                setFFREThreadWithStop();
                longPressed = false;
                setAutoShrink(true);
            } else {
                // A plain tap skips to the previous track. setFFREThreadWithStop does nothing here
                // unless a seek thread is somehow still running.
                setNextPrevButtonProcess(false);
                setFFREThreadWithStop();
                setAutoShrink(true);
            }
            break;
        case R.id.next_btn_player:
            if (longPressed) {
                setFFREThreadWithStop();
                longPressed = false;
                setAutoShrink(true);
            } else {
                setNextPrevButtonProcess(true);
                setFFREThreadWithStop();
                setAutoShrink(true);
            }
            break;
        }
    }
    
    /**
     * Binds the inflated child views and wires this view as the click and long-click listener. It
     * reads MUSIC.getService() without a null check, so the service must exist when the view is
     * built.
     */
    public void init(View v) {
        mLayoutBase = (RelativeLayout) v.findViewById(R.id.noti_base);
        mMusicBackgroundGradient = (ImageView) v.findViewById(R.id.music_gradient_background);
        mSongTitle = (TextView) v.findViewById(R.id.songtitle_player);
        mArtistName = (TextView) v.findViewById(R.id.artistname_player);
        mSongThumbnail = (ImageView) v.findViewById(R.id.thumb_player);
        mPlaypauseBtn = (Button) v.findViewById(R.id.playpause_btn_player);
        mPrevBtn = (Button) v.findViewById(R.id.prev_btn_player);
        mNextBtn = (Button) v.findViewById(R.id.next_btn_player);
        mShrinkBtn = (ImageView) v.findViewById(R.id.shrink_btn_player);
        
        mPlaypauseBtn.setOnClickListener(this);
        mShrinkBtn.setOnClickListener(this);
        mPrevBtn.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
        
        mPrevBtn.setOnLongClickListener(this);
        mNextBtn.setOnLongClickListener(this);
        // The touch listeners return false for down and up so that normal click and long-click
        // detection still runs. Their only extra job is to stop the idle timer while a finger is
        // down and restart it on release.
        mNextBtn.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View arg0, MotionEvent arg1) {
                Log.d("DEVUSER", "DEVUSER = " + arg1.getAction() + " " + arg1.getX() + " " + arg1.getY());
                if(arg1.getAction() == MotionEvent.ACTION_DOWN) {
                    setAutoShrink(false);
                } else if(arg1.getAction() == MotionEvent.ACTION_MOVE) {
                    float X = arg1.getX();
                    float Y = arg1.getY();
                    // A move that reaches or crosses the view's edge is consumed by returning
                    // true. For example, on a 100-pixel-wide button, X equal to 0 or 100 counts as
                    // outside. If a seek is active, onLongClick is called; with the thread already
                    // running it takes its else branch and only returns true.
                    if(X <= 0 || X >= arg0.getWidth() || Y <=0 || Y >= arg0.getHeight()) {
                        if(longPressed) {
                            onLongClick(arg0);
                        }
                        return true;
                    }
                } else if(arg1.getAction() == MotionEvent.ACTION_UP) {
                    setAutoShrink(true);
                }
                return false;
            }
        });
        mPrevBtn.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View arg0, MotionEvent arg1) {
                Log.d("DEVUSER", "DEVUSER = " + arg1.getAction() + " " + arg1.getX() + " " + arg1.getY());
                if(arg1.getAction() == MotionEvent.ACTION_DOWN) {
                    setAutoShrink(false);
                } else if(arg1.getAction() == MotionEvent.ACTION_MOVE) {
                    float X = arg1.getX();
                    float Y = arg1.getY();
                    if(X <= 0 || X >= arg0.getWidth() || Y <=0 || Y >= arg0.getHeight()) {
                        if(longPressed) {
                            onLongClick(arg0);
                        }
                        return true;
                    }
                } else if(arg1.getAction() == MotionEvent.ACTION_UP) {
                    setAutoShrink(true);
                }
                return false;
            }
        });

        // Set Icons & Visibility
        if (MUSIC.getService().isPlaying()) {
            mPlaypauseBtn.setSelected(false);
        } else {
            mPlaypauseBtn.setSelected(true); 
        }
    }

    /**
     * Does nothing when the service is missing or has no playing track, so the previous text and
     * image stay on screen.
     */
    private void setMusicInfo() {
        if (MUSIC.getService() != null) {
            // item is cleared first, so it ends up null whenever getPlayingMusic returns null.
            item = null;
            item = MUSIC.getService().getPlayingMusic();
            if (item != null) {
                CommonUtil.Debug("i", "MUSIC", TAG, " setMusicInfo  getTitle: " + item.getTitle());
                if (MUSIC.getService().isPlaying()) {
                    mPlaypauseBtn.setSelected(false);
                } else {
                    mPlaypauseBtn.setSelected(true);
                }
                mSongTitle.setText(item.getTitle());
                mArtistName.setText(item.getArtist());
                mPlaypauseBtn.setEnabled(true);
                drawAlbumBitmap(item);
                // The art must be drawn before the colors are chosen, because both modes read
                // bitmapAlbum and the isAlbumNull flag that drawAlbumBitmap sets.
                if (isNight) {
                    setNightMode();
                } else {
                    setDayMode();
                }

                // Half a second after the track info updates, all buttons become clickable and
                // enabled again, undoing the lockout set by setNextPrevButtonProcess and the
                // play/pause handler.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    public void run() {
                        setButtonClickable(true, ClickState.NONE);
                    }
                }, 500);
            }
        }
    }
    
    /**
     * Loads the track's album art from DLServiceManager and scales it to a square of 390 pixels in
     * landscape or 180 pixels otherwise. When no art is obtained, it draws the bundled default
     * image and sets isAlbumNull instead.
     */
    private void drawAlbumBitmap(DLMusic item) {
        Log.d(TAG, "Album info in Mini : start");
        if (bitmapAlbum != null && !bitmapAlbum.isRecycled()) {
            bitmapAlbum.recycle();
            bitmapAlbum = null;
        }

        // The recycle step above always leaves bitmapAlbum null, so the service lookup runs on
        // every call.
        if (bitmapAlbum == null) {
            try {
                bitmapAlbum = DLServiceManager.getInstance().getMusicAlbumArt(item);
                // If either the lookup or the scaling throws, the exception is only printed, and
                // bitmapAlbum keeps whatever was last assigned to it. A null result falls through
                // to the default image below.
                if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                    bitmapAlbum = Bitmap.createScaledBitmap(bitmapAlbum, 390, 390, true);
                }else{
                    bitmapAlbum = Bitmap.createScaledBitmap(bitmapAlbum, 180, 180, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // isAlbumNull records which source supplied the image. For example, a track without art
        // ends with the 180 by 180 default image in portrait and isAlbumNull set to true.
        if (bitmapAlbum == null) {
            isAlbumNull = true;
            try {
                bitmapAlbum = BitmapFactory.decodeResource(getResources(),
                        R.drawable.multi_album_default);
                if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                    bitmapAlbum = Bitmap.createScaledBitmap(bitmapAlbum, 390, 390, true);
                }else{
                    bitmapAlbum = Bitmap.createScaledBitmap(bitmapAlbum, 180, 180, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            isAlbumNull = false;
        }
        // Recycles whatever bitmap the thumbnail is still showing before the new one is attached.
        recycleBitmap(mSongThumbnail);
        mSongThumbnail.setImageBitmap(null);
        if (bitmapAlbum != null && !bitmapAlbum.isRecycled()) {
            mSongThumbnail.setImageBitmap(bitmapAlbum);
        }
    }
    
    /**
     * Always shows the bundled default image, scaled like in drawAlbumBitmap, and sets fixed
     * colors directly. Unlike drawAlbumBitmap, it leaves isAlbumNull unchanged.
     */
    private void drawUnknownBitmap() {
        Log.d(TAG, "Album info in Mini : start");
        if (bitmapAlbum != null && !bitmapAlbum.isRecycled()) {
            bitmapAlbum.recycle();
            bitmapAlbum = null;
        }
        try {
            bitmapAlbum = BitmapFactory.decodeResource(getResources(), R.drawable.multi_album_default);
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                bitmapAlbum = Bitmap.createScaledBitmap(bitmapAlbum, 390, 390, true);
            }else{
                bitmapAlbum = Bitmap.createScaledBitmap(bitmapAlbum, 180, 180, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        recycleBitmap(mSongThumbnail);
        mSongThumbnail.setImageBitmap(null);
        if (bitmapAlbum != null && !bitmapAlbum.isRecycled()) {
            mSongThumbnail.setImageBitmap(bitmapAlbum);
        }
        // Clears the gradient overlay to fully transparent, so only the base layout's color shows.
        mMusicBackgroundGradient.setBackgroundColor(0x00000000);
        mLayoutBase.setBackgroundColor(getResources().getColor(R.color.music_background_bg));
    }

    /**
     * Recycles the bitmap behind an ImageView's BitmapDrawable and detaches the drawable's
     * callback. Any other kind of drawable only has its callback cleared, and a null view is
     * ignored.
     */
    private static void recycleBitmap(ImageView imageview) {
        if (imageview != null) {
            Drawable d = imageview.getDrawable();
            if (d instanceof BitmapDrawable) {
                Bitmap b = ((BitmapDrawable) d).getBitmap();

                if (b != null && !b.isRecycled()) {
                    b.recycle();
                }
                Log.e(TAG, "recycleBitmap" + imageview);
            }
            if (d != null) {
                d.setCallback(null);
            }
        }
    }

    /**
     * Handles only the idle-timer message. When it arrives, the panel stops its flow and dismisses
     * itself.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
            case MSG_MULTI_AUTO_SHRINK:
                CommonUtil.Debug("i", "MUSIC", TAG, "MSG_MULTI_AUTO_SHRINK - handling");
                cancelNotiFlow();
                dismiss();
                break;
            }
        }
    };

    /**
     * Passing true queues a dismiss in five seconds, and passing false removes every queued one.
     * Callers pair false then true to restart the countdown, because a true on its own would add a
     * second message.
     */
    private void setAutoShrink(boolean isAdd) {
        if (isAdd) {
            CommonUtil.Debug("i", "MUSIC", TAG, "MSG_MULTI_AUTO_SHRINK - start");
            mHandler.sendEmptyMessageDelayed(MSG_MULTI_AUTO_SHRINK, DELAY_TIME_FOR_AUTO_SHRINK);
        } else {
            CommonUtil.Debug("i", "MUSIC", TAG, "MSG_MULTI_AUTO_SHRINK - removing");
            mHandler.removeMessages(MSG_MULTI_AUTO_SHRINK);
        }
    }

    /**
     * NEXT_BTN_CLICKED changes only the previous button and PREV_BTN_CLICKED only the next one.
     * Any other state sets both clickable and enabled. Play/pause and shrink always follow the
     * enable argument.
     */
    private void setButtonClickable(boolean enable, ClickState state) {
        if(state == ClickState.NEXT_BTN_CLICKED) {
            mPrevBtn.setClickable(enable);
        } else if(state == ClickState.PREV_BTN_CLICKED){
            mNextBtn.setClickable(enable);
        } else {            
            mPrevBtn.setClickable(enable);
            mNextBtn.setClickable(enable);
            mNextBtn.setEnabled(enable);
            mPrevBtn.setEnabled(enable);
        }
        mPlaypauseBtn.setClickable(enable);
        mShrinkBtn.setClickable(enable);
    }

    private void setButtonPressed(boolean pressed) {
        mPlaypauseBtn.setPressed(pressed);
        mPrevBtn.setPressed(pressed);
        mNextBtn.setPressed(pressed);
        mShrinkBtn.setPressed(pressed);
    }

    /**
     * Stops the seek thread and waits for it on the calling thread. The flag halts further steps,
     * the interrupt wakes the 400 ms sleep, and join returns once run has exited. Setting the
     * field to null afterwards lets onLongClick start a new thread.
     */
    private void setFFREThreadWithStop() {
        if (mFFREThread != null) {
            try {
                Log.e(TAG, "FForwardRewindThread stop");
                mFFREThread.isRunning = false;
                mFFREThread.interrupt();
                mFFREThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
                Log.e(TAG, "FForwardRewindThread join exception");
            }
            mFFREThread = null;
        }
    }

    /**
     * Each instance seeks in one direction, forward when built with true. A new instance is
     * created for every long press.
     */
    class FForwardRewindThread extends Thread {
        /**
         * Volatile so that the calling thread's write in setFFREThreadWithStop is seen by the loop
         * in run.
         */
        public volatile boolean isRunning = true;
        private boolean isFFRE = false; 

        FForwardRewindThread(boolean isFF) {
            isFFRE = isFF;
        }

        @Override
        public void run() {
            while (true) {
                try {
                    // Each pass waits 400 ms and then asks the service to step once, but only
                    // while isRunning is set and isMusicSetValue reports true.
                    if(isRunning && MUSIC.getService().isMusicSetValue()){
                        Thread.sleep(FFORWARD_REWIND_DELAY_TIME);
    
                        MUSIC.getService().setFForwardRewind(isFFRE);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
                // The thread exits either when an interrupt lands during the sleep, through the
                // catch above, or when the interrupted flag is seen here after a step.
                if (isInterrupted()) {
                    break;
                }
            }
            super.run();
        }
    }
    
    /**
     * With album art, the base color is the one mCollectColor derives from bitmapAlbum, under a
     * night gradient chosen by orientation. Without art, a fixed night color is used with the
     * plain menu background.
     */
    private void setNightMode() {
        if (!isAlbumNull) {
            mLayoutBase.setBackgroundColor(mCollectColor.getImage(bitmapAlbum));
            if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                mMusicBackgroundGradient.setBackgroundResource(R.drawable.bg_multi_music_full_night);
            }else{
                mMusicBackgroundGradient.setBackgroundResource(R.drawable.por_bg_multi_music_full_night);
            }
        } else {
            mLayoutBase.setBackgroundColor(getResources().getColor(R.color.music_background_bg_night));
            mMusicBackgroundGradient.setBackgroundColor(0x00000000);
            if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                mMusicBackgroundGradient.setBackgroundResource(R.drawable.bg_multi_menu);
            }else{
                mMusicBackgroundGradient.setBackgroundResource(R.drawable.por_bg_multi_menu);
            }
        }
    }

    /**
     * Same choice as setNightMode, with the day gradient and the day background color. Landscape
     * and portrait differ only in the gradient drawable.
     */
    private void setDayMode() {
        if (!isAlbumNull) {
            if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                mLayoutBase.setBackgroundColor(mCollectColor.getImage(bitmapAlbum));
                mMusicBackgroundGradient.setBackgroundResource(R.drawable.bg_multi_music_full);
            }else{
                mLayoutBase.setBackgroundColor(mCollectColor.getImage(bitmapAlbum));
                mMusicBackgroundGradient.setBackgroundResource(R.drawable.por_bg_multi_music_full);
            }
        } else {
            mLayoutBase.setBackgroundColor(getResources().getColor(R.color.music_background_bg));
            mMusicBackgroundGradient.setBackgroundColor(0x00000000);
            if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                mMusicBackgroundGradient.setBackgroundResource(R.drawable.bg_multi_menu);
            }else{
                mMusicBackgroundGradient.setBackgroundResource(R.drawable.por_bg_multi_menu);
            }
        }
    }

    /**
     * Shows the unknown title and artist strings and the default art, and disables play/pause,
     * when the service cannot build its shuffle list. The button stays disabled until setMusicInfo
     * enables it again.
     */
    private void setUnkownInfo() {
        mPlaypauseBtn.setSelected(true);
        mSongTitle.setText(mContext.getString(R.string.music_unknown_title));
        mArtistName.setText(mContext.getString(R.string.music_unknown_artist));
        mPlaypauseBtn.setEnabled(false);
        drawUnknownBitmap();
    }

    /**
     * Starts one seek thread per press, rewinding for the previous button and fast-forwarding for
     * any other view. It returns false when it starts a seek, so the release still arrives as a
     * click that stops it. It returns true when a seek is already active.
     */
    @Override
    public boolean onLongClick(View v) {
        boolean result = false;
        Log.i(TAG, "Carmode_Music_onLongClick ");

        // Both guards are needed. The thread field is cleared only in setFFREThreadWithStop, and
        // longPressed is cleared only by the release click, so neither a repeated long-click nor
        // an edge move can start a second thread.
        if (mFFREThread == null && longPressed == false) {
            if(MUSIC.getService() != null) {
                // Tells the service to get ready for seeking before the first step is taken.
                MUSIC.getService().setFFREInit();
            }
            longPressed = true;
            if(v == mPrevBtn) {
                mFFREThread = new FForwardRewindThread(false);
            } else {
                mFFREThread = new FForwardRewindThread(true);
            }
            if (mFFREThread != null) {
                mFFREThread.isRunning = true;
                mFFREThread.start();
            }
        } else {
            // Returning true here consumes repeated long-click events while a seek is active.
            result = true;
        }
        return result;

    }
}
