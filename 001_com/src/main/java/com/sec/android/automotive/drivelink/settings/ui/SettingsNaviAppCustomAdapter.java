/*
 * Builds the rows of a settings list of navigation apps and chooses a layout for each row from its
 * NaviAppStatus. Installed apps get a radio button. It is checked when the row's map equals
 * selectedMap, and tapping it stores the map's id in SettingsManager, updates selectedMap, redraws
 * the list and notifies the OnListRowItemClick listener. Not-installed apps show a download hint
 * and disabled apps show a disabled label. Downloading, installing and installed apps show a
 * progress bar and, while downloading, a cancel icon. Any other row, including one with no status,
 * becomes a disabled sub-header.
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
import com.sec.android.automotive.drivelink.common.map.Maps;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager.NaviAppStatus;
import com.sec.android.automotive.drivelink.settings.listener.OnListRowItemClick;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.List;

public class SettingsNaviAppCustomAdapter extends BaseAdapter {
    private static final String TAG = SettingsNaviAppCustomAdapter.class.getSimpleName();

    private Context context;
    /**
     * Held by reference; changes made by the caller show up after notifyDataSetChanged.
     */
    private List<SettingsNaviRowItem> rowItem;
    private OnListRowItemClick listener;
    
    private SettingsManager mSettingsManager;    
    /**
     * Map whose radio button is checked, compared with equals; null leaves all unchecked.
     */
    private Maps selectedMap;
    
    /**
     * These view fields are reassigned on each getView call and refer only to the last row built.
     */
    private ImageView imgIcon;
    private TextView txtTitle;
    private TextView txtsubTitle;

    private RelativeLayout downloadIcon;

    private ImageView imgCancel;
    private ProgressBar progress;

    private RadioButton radioButton;
    private View divider;
    

    SettingsNaviAppCustomAdapter(Context context, List<SettingsNaviRowItem> rowItem, Maps selectedMap) {
        this.context = context;
        this.rowItem = rowItem;
		this.selectedMap = selectedMap;
        mSettingsManager = SettingsManager.getInstance(context);
    }

    /**
     * Needed before an installed row's radio button is tapped, since that click calls the listener
     * directly; the cancel click checks for null.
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

    @Override
    public long getItemId(int position) {
        // indexOf gives the first equal item, so a row object listed twice gets the lower position
        // as its id for both.
        return rowItem.indexOf(getItem(position));
    }
    
    @Override
    public boolean isEnabled(int position) {
        // Only sub-header rows, whose status is null, are disabled; unlike the music list, the
        // subtitle is not checked.
        return (rowItem.get(position).getStatus() != null) ? true : false;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
    	Log.v(TAG, " Inside getView position: " + position);
    	View view = null;
        SettingsNaviRowItem row = rowItem.get(position);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (row.getStatus() == NaviAppStatus.INSTALLED) {
            Log.v(TAG, " INSTALLED ");
            view = mInflater.inflate(R.layout.settings_list_row_item_type_navi_installed, null);
            
            radioButton = (RadioButton) view.findViewById(R.id.radioButton);
            imgIcon = (ImageView) view.findViewById(R.id.icon);
            txtTitle = (TextView) view.findViewById(R.id.title);
            txtsubTitle = (TextView) view.findViewById(R.id.subtitle);

            divider = view.findViewById(R.id.divider);
            
            // INSTALLED rows read their icon from the package info, which must therefore be set.
            imgIcon.setImageDrawable(row.getPackageInfo().icon);
            // Uses the system label for the package, or the stored map name if the package cannot
            // be found.
            try {
				txtTitle.setText(getAppLabel(row.getMap().getMapPackage()));
			} catch (NameNotFoundException e) {
				txtTitle.setText(row.getMap().getMapName());
				e.printStackTrace();
			}
            txtsubTitle.setText(R.string.srib_sbody_installed);
            if(row.getIsHideDivider()){
            	divider.setVisibility(View.INVISIBLE);
            }
                        
            if (selectedMap != null && selectedMap.equals(row.getMap())) {
            	Log.v(TAG, "radioButton.setChecked(true)");
                radioButton.setChecked(true);
        	} else {
        		Log.v(TAG, "radioButton.setChecked(false)");
        		radioButton.setChecked(false);
        	}
                                    
            // The package name rides on the tag so the handler can look the map up from the
            // clicked view.
            radioButton.setTag(row.getMap().getMapPackage());      
            radioButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i(TAG,"radioButton.setOnClickListener pkg =="+((String)v.getTag()).toString());
	                Maps child = mSettingsManager.getMapsByPackage((String)v.getTag());
	                
	                // A package unknown to SettingsManager leaves the click without effect.
	                if (child != null) {
	                    Log.i(TAG, "child != null");
	                    // Persists the id, updates selectedMap, and redraws before notifying, so
	                    // the tapped row is checked when the listener runs; the listener gets the
	                    // view and a null package, unlike the music list.
	                    mSettingsManager.setUserSelectedNaviAppId(child.getMapId());       
	                    setSelectedMap(child);
	                    notifyDataSetChanged();
	                    listener.onRowItemClick(v, null);
	                }									
				}
			});
            

        } else if (row.getStatus() == NaviAppStatus.NOT_INSTALLED || row.getStatus() == NaviAppStatus.DISABLED) {
            view = mInflater.inflate(R.layout.settings_list_row_item_type_navi_not_downloaded, null);

            imgIcon = (ImageView) view.findViewById(R.id.icon);
            txtTitle = (TextView) view.findViewById(R.id.title);
            txtsubTitle = (TextView) view.findViewById(R.id.subtitle);
            downloadIcon = (RelativeLayout) view.findViewById(R.id.download_icon);

            // Disabled rows use the package info's icon and name; not-installed rows use the
            // bundled icon and the download hint.
            if (row.getStatus() == NaviAppStatus.DISABLED) {
            	
                imgIcon.setImageDrawable(row.getPackageInfo().icon);
                txtTitle.setText(row.getPackageInfo().name);
                txtsubTitle.setText(R.string.disabled);
            } else {
                downloadIcon.setVisibility(View.VISIBLE);
                imgIcon.setImageResource(row.getMap().getMapIcon());
                
                try {
                    txtTitle.setText(getAppLabel(row.getMap().getMapPackage()));
                } catch (NameNotFoundException e) {
                    txtTitle.setText(row.getMap().getMapName());
                    e.printStackTrace();
                }
                txtsubTitle.setText(R.string.settings_tap_here_to_download_and_install_this_app);

            }
        } else if (row.getStatus() == NaviAppStatus.DOWNLOADING || row.getStatus() == NaviAppStatus.INSTALLING 
        		|| row.getStatus() == NaviAppStatus.INSTALL_COMPLETE) {
            // In-progress rows reuse the not-downloaded layout with its cancel icon and progress
            // bar shown.
            view = mInflater.inflate(R.layout.settings_list_row_item_type_navi_not_downloaded, null);

            imgCancel = (ImageView) view.findViewById(R.id.cancel);
            imgIcon = (ImageView) view.findViewById(R.id.icon);
            txtTitle = (TextView) view.findViewById(R.id.title);
            progress = (ProgressBar) view.findViewById(R.id.download_progress);
            
            imgCancel.setVisibility(View.VISIBLE);
            imgCancel.setTag(row.getMap().getMapPackage());
            imgIcon.setImageResource(row.getMap().getMapIcon());

            try {
                txtTitle.setText(getAppLabel(row.getMap().getMapPackage()));
            } catch (NameNotFoundException e) {
                txtTitle.setText(row.getMap().getMapName());
                e.printStackTrace();
            }

            progress.setVisibility(View.VISIBLE);

            // Only a downloading row shows its stored percent and lets the cancel icon send the
            // package tag to the listener.
            if (row.getStatus() == NaviAppStatus.DOWNLOADING) {
                progress.setProgress(row.getProgress());
                imgCancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	Log.d(TAG, "##SK## Cancel click");
                        if(listener != null)
                        	listener.onRowItemClick(v, (String)v.getTag());
                        
                    }
                });
                
            
            } else if (row.getStatus() == NaviAppStatus.INSTALLING) {
                // Installing and completed rows hide cancel and use fixed progress values.
                imgCancel.setVisibility(View.INVISIBLE);
                progress.setProgress(100);
            } else {
                imgCancel.setVisibility(View.INVISIBLE);
                progress.setProgress(200);
            }
        } else {
            // Covers every other status, including the null one from the sub-header constructor.
            view = mInflater.inflate(R.layout.settings_list_row_item_type_sub_header, null);
            txtTitle = (TextView) view.findViewById(R.id.title);
            txtTitle.setText(row.getSubTitle());
            view.setEnabled(false);
        } 

        return view;
    }

    /**
     * Does not redraw; call notifyDataSetChanged for the radio buttons to change.
     */
    public void setSelectedMap(Maps selectedMap) {
        this.selectedMap = selectedMap;
    }
    
    /**
     * Throws NameNotFoundException for a package not on the device; the callers here catch it and
     * use the stored map name.
     */
    private String getAppLabel(String mPackageName) throws NameNotFoundException {

        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo = pm.getApplicationInfo(mPackageName,
                PackageManager.GET_META_DATA);

        return pm.getApplicationLabel(appInfo).toString();
    }
}
