package com.sec.android.automotive.drivelink.findmycar.ui.record;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.findmycar.backend.FindMyCarConstants;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data.IParkedRecord;
import com.sec.android.automotive.drivelink.findmycar.backend.manager.FindMyCarManager;
import com.sec.android.automotive.drivelink.findmycar.backend.recording.MusicChecker;
import com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.builder.ParkedRecordBuilder;
import com.sec.android.automotive.drivelink.findmycar.ui.base.FMCBaseFragment;
import com.sec.android.automotive.drivelink.findmycar.ui.interfaces.FMCRecordingState;
import com.sec.android.automotive.drivelink.findmycar.util.FMCUtils;
import com.sec.android.automotive.drivelink.utils.FileUtils;
import com.sec.android.automotive.drivelink.utils.Log;

import java.io.IOException;
import java.util.Date;

/**
 * Voice memo of the parking: records into the temp record file of the working copy and plays it
 * back. Music is paused (audio focus taken) while it records or plays.
 */
public class FMCVoiceRecordFragment extends FMCBaseFragment implements IProgressTimeListener {

    private static final String TAG = FMCVoiceRecordFragment.class.getSimpleName();

    private static final long MAX_RECORD_MILLIS = 60000L;

    private ImageButton mRecordButton;
    private ImageButton mPlayButton;
    private TextView mTimeText;

    private MediaRecorder mRecorder;
    private MediaPlayer mPlayer;
    private ProgressTimeCount mProgressTimeCount;
    private MusicChecker mMusicChecker = new MusicChecker();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.findmycar_voice_record_fragment, container, false);
        mRecordButton = (ImageButton) rootView.findViewById(R.id.fmc_record_button);
        mPlayButton = (ImageButton) rootView.findViewById(R.id.fmc_play_button);
        mTimeText = (TextView) rootView.findViewById(R.id.fmc_record_time);

        mRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRecording()) {
                    stopRecordOrPlay();
                } else {
                    startRecord();
                }
            }
        });
        mPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer != null) {
                    stopRecordOrPlay();
                } else {
                    startPlay();
                }
            }
        });
        refreshView();
        return rootView;
    }

    @Override
    public void onPause() {
        stopRecordOrPlay();
        super.onPause();
    }

    public boolean isRecording() {
        return mRecorder != null;
    }

    private void startRecord() {
        Log.d(TAG, "startRecord");
        FileUtils.createDirIfNotExist(FindMyCarConstants.BASE_DIR_FULL_PATH);
        mRecorder = new MediaRecorder();
        boolean musicPaused = false;
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(FindMyCarConstants.TEMP_RECORD_FULLPATH);
            mRecorder.setMaxDuration((int) MAX_RECORD_MILLIS);
            mRecorder.prepare();
            mMusicChecker.pauseMusic();
            musicPaused = true;
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "startRecord: " + e.getMessage());
            mRecorder.release();
            mRecorder = null;
            if (musicPaused) {
                mMusicChecker.resumeMusic();
            }
            return;
        }
        startProgress(MAX_RECORD_MILLIS);
        notifyRecordingState(true);
    }

    private void startPlay() {
        IParkedRecord record = FindMyCarManager.getInstance().getParkedRecord();
        if (record == null) {
            return;
        }
        Log.d(TAG, "startPlay " + record.getRecordFilePath());
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(record.getRecordFilePath());
            mPlayer.prepare();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "startPlay: " + e.getMessage());
            mPlayer.release();
            mPlayer = null;
            return;
        }
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopRecordOrPlay();
            }
        });
        mMusicChecker.pauseMusic();
        mPlayer.start();
        startProgress(record.getDuration());
    }

    /**
     * Ends the recording or the playback in progress. A finished recording becomes the voice
     * record of the working copy.
     */
    public void stopRecordOrPlay() {
        if (mProgressTimeCount != null) {
            mProgressTimeCount.cancel();
            mProgressTimeCount = null;
        }
        if (mRecorder != null) {
            Log.d(TAG, "stop recording");
            boolean recorded = true;
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                Log.e(TAG, "stop recording: " + e.getMessage());
                recorded = false;
            }
            mRecorder.release();
            mRecorder = null;
            mMusicChecker.resumeMusic();

            if (recorded) {
                IParkedRecord record = new ParkedRecordBuilder().setDateSaved(new Date())
                        .setRecordFilePath(FindMyCarConstants.TEMP_RECORD_FULLPATH)
                        .setDuration(FMCUtils.getDuration(FindMyCarConstants.TEMP_RECORD_FULLPATH)).create();
                FindMyCarManager.getInstance().setParkedRecord(record);
                FindMyCarManager.getInstance().setVoiceRecordChanged(true);
            }
            notifyRecordingState(false);
        }
        if (mPlayer != null) {
            Log.d(TAG, "stop playing");
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
            mMusicChecker.resumeMusic();
        }
        refreshView();
    }

    private void startProgress(long maxMillis) {
        mProgressTimeCount = new ProgressTimeCount(maxMillis);
        mProgressTimeCount.setListener(this);
        mProgressTimeCount.start();
    }

    @Override
    public void onTick(long millis) {
        if (mTimeText != null) {
            mTimeText.setText(formatTime(millis));
        }
        if (isRecording() && millis >= MAX_RECORD_MILLIS) {
            stopRecordOrPlay();
        }
    }

    private void notifyRecordingState(boolean recording) {
        if (getActivity() instanceof FMCRecordingState) {
            ((FMCRecordingState) getActivity()).recordingState(recording);
        }
    }

    private static String formatTime(long millis) {
        long seconds = millis / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The play button is there only while the working copy has a voice record.
     */
    @Override
    public void refreshView() {
        if (mPlayButton == null) {
            return;
        }
        IParkedRecord record = FindMyCarManager.getInstance().getParkedRecord();
        mPlayButton.setVisibility(record != null && !isRecording() ? View.VISIBLE : View.GONE);
        if (!isRecording() && mPlayer == null) {
            mTimeText.setText(formatTime(record == null ? 0 : record.getDuration()));
        }
    }
}
