package com.sec.android.automotive.drivelink.findmycar.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.CommonDialog;
import com.sec.android.automotive.drivelink.common.ui.IDialogClickListener;
import com.sec.android.automotive.drivelink.findmycar.backend.FindMyCarConstants;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data.IParkedLocation;
import com.sec.android.automotive.drivelink.findmycar.backend.manager.FindMyCarManager;
import com.sec.android.automotive.drivelink.findmycar.backend.manager.ParkingManager;
import com.sec.android.automotive.drivelink.findmycar.backend.notification.ChangeOperationSource;
import com.sec.android.automotive.drivelink.findmycar.backend.notification.ChangeOperationType;
import com.sec.android.automotive.drivelink.findmycar.backend.notification.FindMyCarNotificationCenter;
import com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.builder.ParkedPhotoBuilder;
import com.sec.android.automotive.drivelink.findmycar.ui.base.FMCBaseFragment;
import com.sec.android.automotive.drivelink.findmycar.ui.dialogs.DeleteParkingContent;
import com.sec.android.automotive.drivelink.findmycar.ui.interfaces.FMCStateListener;
import com.sec.android.automotive.drivelink.findmycar.ui.photo.FMCImageViewerFragment;
import com.sec.android.automotive.drivelink.findmycar.util.FMCUtils;
import com.sec.android.automotive.drivelink.utils.FileUtils;
import com.sec.android.automotive.drivelink.utils.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * Controls of the find-my-car screen: the top bar (save and cancel while editing, edit and delete
 * for a saved parking), the address with distance and time, the photo thumbnail, and the camera
 * and voice memo buttons.
 */
public class FMCBottomFragment extends FMCBaseFragment implements FMCStateListener, IDialogClickListener {

    private static final String TAG = FMCBottomFragment.class.getSimpleName();

    private static final String DELETE_PARKING_DIALOG = "DELETE_PARKING_DIALOG";

    private static final int REQUEST_TAKE_PICTURE = 1;

    private FMCTopBarLayout mTopBar;
    private FMCBottomBarLayout mBottomBar;
    private ImageView mThumbnail;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.findmycar_bottom_fragment, container, false);
        mTopBar = (FMCTopBarLayout) rootView.findViewById(R.id.fmc_top_bar);
        mBottomBar = (FMCBottomBarLayout) rootView.findViewById(R.id.fmc_bottom_bar);
        mThumbnail = (ImageView) rootView.findViewById(R.id.fmc_photo_thumbnail);

        mTopBar.setPreviousBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        mTopBar.setEditBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFMCActivityMethods.onEditClick();
            }
        });
        mTopBar.setCancelBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFMCActivityMethods.onCancelClick();
            }
        });
        mTopBar.setSaveBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFMCActivityMethods.stopVoiceRecord();
                ((FindMyCarActivity) getActivity()).showConfirmationPopUpForParkingDataChanged();
            }
        });
        mTopBar.setDeleteBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialog deleteDialog = CommonDialog.newInstance(new DeleteParkingContent());
                deleteDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                deleteDialog.setTargetFragment(FMCBottomFragment.this, 0);
                deleteDialog.show(getFragmentManager(), DELETE_PARKING_DIALOG);
            }
        });
        mBottomBar.setOnClickLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
        mBottomBar.setOnClickRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean opened = mFMCActivityMethods.toggleVoiceFragment();
                mBottomBar.setRightButtonImageResource(opened ? R.drawable.fmc_refresh_n : R.drawable.fmc_refresh_d);
            }
        });
        mThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFMCActivityMethods.openFragment(new FMCImageViewerFragment());
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshView();
    }

    /**
     * Saved parking: edit and delete; new parking or editing: save and cancel, with the camera
     * and voice memo.
     */
    @Override
    public void refreshView() {
        if (mTopBar == null || mFMCActivityMethods == null) {
            return;
        }
        if (mFMCActivityMethods.getFMCState() == SAVED_STATE) {
            mTopBar.showEditDeleteBtn();
            mBottomBar.setEnableLeftButton(false);
        } else {
            mTopBar.showSaveBtn();
            mTopBar.setEnableSave(FindMyCarManager.getInstance().existSavedData());
            mBottomBar.setEnableLeftButton(true);
        }
        mTopBar.setPreviousBtnVisibility(mFMCActivityMethods.isInternalInitialization() ? View.VISIBLE : View.GONE);
        showAddress();

        if (FindMyCarManager.getInstance().hasParkedPhoto()) {
            mThumbnail.setImageBitmap(BitmapFactory.decodeFile(
                    FindMyCarManager.getInstance().getParkedPhoto().getThumbnailPath()));
            mThumbnail.setVisibility(View.VISIBLE);
        } else {
            mThumbnail.setVisibility(View.GONE);
        }
    }

    /**
     * The address of the working copy; an empty one reads as no address.
     */
    public void showAddress() {
        if (mBottomBar == null) {
            return;
        }
        IParkedLocation location = FindMyCarManager.getInstance().getParkedLocation();
        if (location == null) {
            mBottomBar.setShowTitleAddress(false);
            return;
        }
        mBottomBar.setAddressTitle(TextUtils.isEmpty(location.getAddress())
                ? getString(R.string.fmc_no_address) : location.getAddress());
        mBottomBar.setShowTitleAddress(true);
    }

    public void showDistanceAndTime(String distance, String time) {
        if (mBottomBar == null) {
            return;
        }
        mBottomBar.setAddressSubTitle(TextUtils.isEmpty(time) ? distance : distance + " \u00b7 " + time);
        mBottomBar.setShowSubTitleAddress(true);
    }

    /**
     * No photo and no saving while the voice memo records.
     */
    public void recordingState(boolean recording) {
        if (mBottomBar == null) {
            return;
        }
        mBottomBar.setEnableLeftButton(!recording);
        mTopBar.setEnableSave(!recording && FindMyCarManager.getInstance().existSavedData());
    }

    public void UnSetRecordButtonState() {
        if (mBottomBar != null) {
            mBottomBar.setRightButtonImageResource(R.drawable.fmc_refresh_d);
        }
    }

    public void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
            Log.w(TAG, "takePicture: no camera app");
            return;
        }
        mFMCActivityMethods.setNeedToFinish(false);
        startActivityForResult(intent, REQUEST_TAKE_PICTURE);
    }

    /**
     * The camera's picture becomes the photo of the working copy, with its thumbnail.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TAKE_PICTURE || resultCode != Activity.RESULT_OK
                || data == null || data.getExtras() == null) {
            return;
        }
        Bitmap picture = (Bitmap) data.getExtras().get("data");
        if (picture == null) {
            return;
        }
        FileUtils.createDirIfNotExist(FindMyCarConstants.EXTERNAL_PHOTO_DIR);
        try (FileOutputStream out = new FileOutputStream(FindMyCarConstants.TEMP_PHOTO_FULLPATH)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "onActivityResult: " + e.getMessage());
            return;
        }
        FMCUtils.saveThumbnail(FindMyCarConstants.TEMP_PHOTO_FULLPATH, FindMyCarConstants.TEMP_THUMBNAIL_PHOTO_FULLPATH,
                FindMyCarConstants.THUMBNAIL_WIDTH, FindMyCarConstants.THUMBNAIL_WIDTH);
        FindMyCarManager.getInstance().isPhotoDeleted(false);
        FindMyCarManager.getInstance().setParkedPhoto(new ParkedPhotoBuilder().setDateSaved(new Date())
                .setImagePath(FindMyCarConstants.TEMP_PHOTO_FULLPATH)
                .setThumbnailPath(FindMyCarConstants.TEMP_THUMBNAIL_PHOTO_FULLPATH).create());
        refreshView();
    }

    @Override
    public void onEditClick() {
        refreshView();
    }

    @Override
    public void onCancelClick() {
        refreshView();
    }

    @Override
    public void onDeleteClick() {
        refreshView();
    }

    @Override
    public void onSaveClick() {
        refreshView();
    }

    @Override
    public void onDialogLeftClick(String tag) {
        Log.d(TAG, "delete cancelled");
    }

    /**
     * Delete confirmed: the stored parking and the working copy are dropped and the others told.
     */
    @Override
    public void onDialogMiddleClick(String tag) {
        Log.d(TAG, "delete parking");
        mFMCActivityMethods.stopVoiceRecord();
        ParkingManager.getInstance().deleteAll();
        FindMyCarManager.getInstance().init();
        FindMyCarNotificationCenter.getInstance().notifyAll(getActivity(), ChangeOperationSource.FINDMYCAR_UI,
                ChangeOperationType.OPERATION_DELETE, null, false);
        mFMCActivityMethods.onDeleteClick();
    }

    @Override
    public void onDialogRightClick(String tag) {
    }
}
