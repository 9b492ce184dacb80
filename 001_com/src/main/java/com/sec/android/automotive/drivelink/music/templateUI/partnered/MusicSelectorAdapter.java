/*
 * Feeds a list of music app package names to a ListView and turns each position into a row showing
 * that app's name and icon, both looked up through MusicUtils. The list is held by reference, so
 * it is the same list instance the caller passed in.
 */
package com.sec.android.automotive.drivelink.music.templateUI.partnered;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.MultiDisplayUtils;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.music.backend.MusicUtils;

import java.util.ArrayList;

public class MusicSelectorAdapter extends BaseAdapter
{
	ArrayList<String> installedEnabledMusicAppsList;

	public MusicSelectorAdapter(ArrayList<String> installedEnabledMusicAppsList)
	{
		this.installedEnabledMusicAppsList = installedEnabledMusicAppsList;
	}

	@Override
	public int getCount()
	{
		return installedEnabledMusicAppsList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return installedEnabledMusicAppsList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0; the selector's item clicks use the position instead.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Each row is inflated anew against a context bound to the display from MultiDisplayUtils,
		// so its resources match that display.
		Context displayContext = DLApplication.getInstance()
			    .getApplicationContext()
			    .createDisplayContext(MultiDisplayUtils.getInstance().getDisplay());
		View rowView = View.inflate(displayContext, R.layout.music_list_row, null);
		ImageView musicIconImageView = (ImageView) rowView
				.findViewById(R.id.music_icon_image_view);
		TextView musicNameTextView = (TextView) rowView
				.findViewById(R.id.music_name_textview);
		musicIconImageView.setImageDrawable(getMusicIcon(position));
		musicNameTextView.setText(getMusicName(position));
		return rowView;
	}

	private String getMusicName(int position)
	{
		return MusicUtils
				.getMusicAppName(installedEnabledMusicAppsList.get(position));
	}

	public Drawable getMusicIcon(int position)
	{
		// Resolves the package to a drawable resource id through MusicUtils and loads that
		// drawable from the application context.
		return DLApplication.getInstance().getApplicationContext()
				.getDrawable(MusicUtils.getMusicAppIconDrawableId(installedEnabledMusicAppsList.get(position)));
	}
}
