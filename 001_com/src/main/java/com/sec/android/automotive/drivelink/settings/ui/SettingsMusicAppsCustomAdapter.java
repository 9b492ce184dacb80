/*
 * Builds the rows of a settings list of music apps and chooses a layout for each row from its
 * MusicAppStatus. Installed apps get a radio button. It is checked when the row's app equals
 * selectedMusicApp, and tapping it stores the choice in SettingsManager, updates selectedMusicApp,
 * redraws the list and passes the package name to the registered OnListRowItemClick listener.
 * Not-installed apps show a download hint and disabled apps show a disabled label. Apps that are
 * downloading, installing or installed show a progress bar, and while downloading they also show a
 * cancel icon that reports to the listener. Rows whose status matches none of these, including
 * rows with no status, are drawn as disabled sub-headers.
 */
package com.sec.android.automotive.drivelink.settings.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.MusicAppUtils;
import com.sec.android.automotive.drivelink.common.MusicApps;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager.MusicAppStatus;
import com.sec.android.automotive.drivelink.settings.listener.OnListRowItemClick;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.List;

public class SettingsMusicAppsCustomAdapter extends BaseAdapter {
    private static final String TAG = SettingsMusicAppsCustomAdapter.class.getSimpleName();

    private Context context;
    /**
     * The caller's list is kept by reference, so rows added, removed or changed in it appear after
     * notifyDataSetChanged; getCount, getItem and getView all read it by position.
     */
    private List<SettingsMusicAppsRowItem> rowItem;
    private OnListRowItemClick listener;
    
    private SettingsManager mSettingsManager;    
    /**
     * The app whose radio button is drawn checked; rows are matched with equals, and null leaves
     * every radio button unchecked.
     */
    private MusicApps selectedMusicApp;
    
    /**
     * These view fields are overwritten by each getView call and point only at the views of the
     * row built last, so no code may rely on them for any other row.
     */
    private RelativeLayout listItemLayout;
    private ImageView imgIcon;
    private TextView txtTitle;
    private TextView txtsubTitle;

    private RelativeLayout downloadIcon;

    private ImageView imgCancel;
    private ProgressBar progress;

    private RadioButton radioButton;
    private View divider;
    

    /**
     * The selected app given here can be replaced later through setSelectedMusicApp; the
     * SettingsManager is what radio button clicks use to look up and store the chosen app.
     */
    SettingsMusicAppsCustomAdapter(Context context, List<SettingsMusicAppsRowItem> rowItem, MusicApps selectedMusicApp) {
        this.context = context;
        this.rowItem = rowItem;
		this.selectedMusicApp = selectedMusicApp;
        mSettingsManager = SettingsManager.getInstance(context);
    }

    /**
     * Must be set before an installed row's radio button is tapped, because that click calls the
     * listener without checking it; the cancel click checks for null first.
     */
    public void setOnListRowItemClickListener(OnListRowItemClick listener) {
        Log.i(TAG, "setOnListRowItemClickListener");
        this.listener = listener;
    }
    

    @Override
    public int getCount() {
        return rowItem.size();
    }

    @Override
    public Object getItem(int position) {
        return rowItem.get(position);
    }

    /**
     * indexOf returns the first equal item, so the id equals the position unless the same row
     * object appears twice, e.g. one item at positions 0 and 3 gives id 0 for both.
     */
    @Override
    public long getItemId(int position) {
        return rowItem.indexOf(getItem(position));
    }
    
    /**
     * Sub-header rows (null status) are never clickable, nor is a row whose subtitle matches the
     * navigation_available_apps string ignoring case; an app row with no subtitle stays enabled
     * because equalsIgnoreCase(null) is false.
     */
    @Override
    public boolean isEnabled(int position) {
        return (rowItem.get(position).getStatus() == null || 
        		context.getResources().getString(R.string.navigation_available_apps)
        		.equalsIgnoreCase(rowItem.get(position).getSubTitle())) ? false : true;
    }
    
    /**
     * A new view is inflated on every call and convertView is not used, so nothing from an earlier
     * row carries over and no view state needs resetting.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
    	Log.v(TAG, " Inside getView position: " + position);
    	View view = null;
        SettingsMusicAppsRowItem row = rowItem.get(position);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Installed rows read their icon from getPackageInfo, so setPackageInfo must have been
        // called for them.
        if (row.getStatus() == MusicAppStatus.INSTALLED) {
            Log.v(TAG, " INSTALLED ");
            view = mInflater.inflate(R.layout.settings_list_row_item_type_navi_installed, null);
            
            radioButton = (RadioButton) view.findViewById(R.id.radioButton);
            imgIcon = (ImageView) view.findViewById(R.id.icon);
            txtTitle = (TextView) view.findViewById(R.id.title);
            txtsubTitle = (TextView) view.findViewById(R.id.subtitle);

            divider = view.findViewById(R.id.divider);
            
            imgIcon.setImageDrawable(row.getPackageInfo().icon);
            // Prefers the label the system reports for the package and falls back to the stored
            // app name when the package is not found.
            try {
				txtTitle.setText(getAppLabel(row.getMusicApp().getMusicAppPackage()));
			} catch (NameNotFoundException e) {
				txtTitle.setText(row.getMusicApp().getMusicAppName());
				e.printStackTrace();
			}
            txtsubTitle.setText(R.string.srib_sbody_installed);
            if(row.getIsHideDivider()){
            	divider.setVisibility(View.INVISIBLE);
            }
                        
            if (selectedMusicApp != null && selectedMusicApp.equals(row.getMusicApp())) {
            	Log.v(TAG, "radioButton.setChecked(true)");
                radioButton.setChecked(true);
        	} else {
        		Log.v(TAG, "radioButton.setChecked(false)");
        		radioButton.setChecked(false);
        	}
                                    
            // The package name travels on the button's tag, so the click handler finds the app
            // from the clicked view instead of capturing this row.
            radioButton.setTag(row.getMusicApp().getMusicAppPackage());      
            radioButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i(TAG,"radioButton.setOnClickListener pkg =="+((String)v.getTag()).toString());
	                MusicApps child = mSettingsManager.getMusicAppsByPackage((String)v.getTag());
	                
	                // An unknown package makes the tap do nothing: no setting is stored and the
	                // listener is not called.
	                if (child != null) {
	                    Log.i(TAG, "child != null");
	                    // Stores the choice first, then updates selectedMusicApp and redraws so
	                    // the tapped row becomes the checked one on the next getView pass, and
	                    // only then tells the listener which package was chosen.
	                    mSettingsManager.setUserSelectedMusicAppId(child.getMusicAppId());       
	                    setSelectedMusicApp(child);
	                    notifyDataSetChanged();
	                    listener.onRowItemClick(v, child.getMusicAppPackage());
	                }									
				}
			});
            

        } else if (row.getStatus() == MusicAppStatus.NOT_INSTALLED || row.getStatus() == MusicAppStatus.DISABLED) {
            view = mInflater.inflate(R.layout.settings_list_row_item_type_navi_not_downloaded, null);

            listItemLayout = (RelativeLayout) view.findViewById(R.id.list_item_layout);
            imgIcon = (ImageView) view.findViewById(R.id.icon);
            txtTitle = (TextView) view.findViewById(R.id.title);
            txtsubTitle = (TextView) view.findViewById(R.id.subtitle);
            downloadIcon = (RelativeLayout) view.findViewById(R.id.download_icon);

            // Disabled rows take their icon and name from the package info, so it must be set;
            // not-installed rows use the app's bundled icon resource and the download hint.
            if (row.getStatus() == MusicAppStatus.DISABLED) {
            	
                imgIcon.setImageDrawable(row.getPackageInfo().icon);
                txtTitle.setText(row.getPackageInfo().name);
                txtsubTitle.setText(R.string.disabled);
            } else {
            	int appId;
                downloadIcon.setVisibility(View.VISIBLE);
                imgIcon.setImageResource(row.getMusicApp().getMusicAppIcon());
                
                try {
                    txtTitle.setText(getAppLabel(row.getMusicApp().getMusicAppPackage()));
                } catch (NameNotFoundException e) {
                    txtTitle.setText(row.getMusicApp().getMusicAppName());
                    e.printStackTrace();
                }
                txtsubTitle.setText(R.string.settings_tap_here_to_download_and_install_this_app);

                // appId is read only to log whether MusicAppUtils says the app should come from
                // the Play Store; it does not change the row.
                MusicApps musicAppInfo = row.getMusicApp();
                appId = musicAppInfo.getMusicAppId();
                Log.i(TAG, "appId() == " + appId);
                Log.i(TAG, "shouldDownloadFromPlayStore(musicAppId) == " + MusicAppUtils.shouldDownloadFromPlayStore(appId));

            }
        } else if (row.getStatus() == MusicAppStatus.DOWNLOADING || row.getStatus() == MusicAppStatus.INSTALLING 
        		|| row.getStatus() == MusicAppStatus.INSTALL_COMPLETE) {
            // Rows in progress reuse the not-downloaded layout and turn on its cancel icon and
            // progress bar; the cancel icon's tag carries the package name.
            view = mInflater.inflate(R.layout.settings_list_row_item_type_navi_not_downloaded, null);

            imgCancel = (ImageView) view.findViewById(R.id.cancel);
            imgIcon = (ImageView) view.findViewById(R.id.icon);
            txtTitle = (TextView) view.findViewById(R.id.title);
            progress = (ProgressBar) view.findViewById(R.id.download_progress);
            
            imgCancel.setVisibility(View.VISIBLE);
            imgCancel.setTag(row.getMusicApp().getMusicAppPackage());
            imgIcon.setImageResource(row.getMusicApp().getMusicAppIcon());

            try {
                txtTitle.setText(getAppLabel(row.getMusicApp().getMusicAppPackage()));
            } catch (NameNotFoundException e) {
                txtTitle.setText(row.getMusicApp().getMusicAppName());
                e.printStackTrace();
            }

            progress.setVisibility(View.VISIBLE);

            // While downloading, the bar shows the row's stored percent, and the cancel icon sends
            // the package name to the listener if one is set.
            if (row.getStatus() == MusicAppStatus.DOWNLOADING) {
                progress.setProgress(row.getProgress());
                imgCancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	Log.d(TAG, "##SK## Cancel click");
                        if(listener != null)
                        	listener.onRowItemClick(v, (String)v.getTag());
                        
                    }
                });
                
            } else if (row.getStatus() == MusicAppStatus.INSTALLING) {
                // Installing and completed rows hide the cancel icon so they cannot be cancelled,
                // and set fixed progress values instead of the row's percent.
                imgCancel.setVisibility(View.INVISIBLE);
                progress.setProgress(100);
            } else {
                imgCancel.setVisibility(View.INVISIBLE);
                progress.setProgress(200);
            }
        } else {
            // Any other status, including the null status of rows built with the sub-header
            // constructor, is drawn as a disabled header that shows the row's subtitle.
            view = mInflater.inflate(R.layout.settings_list_row_item_type_sub_header, null);
            txtTitle = (TextView) view.findViewById(R.id.title);
            txtTitle.setText(row.getSubTitle());
            view.setEnabled(false);
        } 

        return view;
    }

    /**
     * Only stores the value; call notifyDataSetChanged afterwards so the radio buttons follow it.
     */
    public void setSelectedMusicApp(MusicApps selectedMusicApp) {
        this.selectedMusicApp = selectedMusicApp;
    }
    
    /**
     * Throws NameNotFoundException when the package is not on the device; each caller in this
     * adapter catches it and uses the stored app name instead.
     */
    private String getAppLabel(String mPackageName) throws NameNotFoundException {

        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo = pm.getApplicationInfo(mPackageName,
                PackageManager.GET_META_DATA);

        return pm.getApplicationLabel(appInfo).toString();
    }
}
