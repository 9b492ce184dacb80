/*
 * Builds participant rows with a photo and an uppercase name, falling back to the phone number
 * when the name is blank. Photos come from the contact image service, are masked, and are cached
 * per participant behind soft references. Rows without a photo show the first letter of the text
 * instead. Child views are looked up once per inflated row and kept in a ViewHolder stored as the
 * row's tag.
 */
package com.sec.android.automotive.drivelink.location.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.location.model.ParticipantModel;
import com.sec.android.automotive.drivelink.util.CommonUtil;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JoinedParticipantAdapter extends ArrayAdapter<ParticipantModel> {

	/**
	 * Soft references let cached photos be cleared under memory pressure; a cleared entry only
	 * triggers a reload in getView.
	 */
	private Map<ParticipantModel, SoftReference<Bitmap>> imgs = new HashMap<ParticipantModel, SoftReference<Bitmap>>();
	private final LayoutInflater inflater;

	private static class ViewHolder {
		private ImageView ivUser;
		private TextView tvName;
		private TextView tvUserLetter;
	}

	public JoinedParticipantAdapter(Context context, List<ParticipantModel> objects) {
		super(context, 0, objects);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_joined_participant, null);
			holder = new ViewHolder();
			holder.ivUser = (ImageView) convertView.findViewById(R.id.iv_user_icon);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_user_name);
			holder.tvUserLetter = (TextView) convertView.findViewById(R.id.tv_user_letter);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ParticipantModel participant = getItem(position);
		String txt = participant.getName();
		if (txt == null || txt.trim().length() == 0) {
			txt = participant.getPhone();
		}
		txt = txt.trim().toUpperCase();

		// handle photo icon
		holder.ivUser.setVisibility(View.VISIBLE);
		// Visibility is reset on every bind because a recycled row may still show the letter from
		// a previous participant.
		holder.tvUserLetter.setVisibility(View.GONE);
		SoftReference<Bitmap> img = imgs.get(participant);
		Bitmap cached = img == null ? null : img.get();

		// A photo is reloaded when none is cached, when its soft reference was cleared, or when
		// the bitmap was recycled.
		if (cached == null || cached.isRecycled()) {
			Bitmap userBitmapTmp = DriveLinkServiceSingleton.getDriveLinkServiceInterface()
			        .getContactImage(getContext(), participant.getDlContact());

			if (userBitmapTmp != null) {
				Bitmap userBitmap = CommonUtil.imageMasking(getContext().getResources(), userBitmapTmp,
				        R.drawable.group_bar_mask);
				// Only the masked bitmap is displayed and cached, so the source bitmap is recycled
				// right away.
				userBitmapTmp.recycle();
				holder.ivUser.setImageBitmap(userBitmap);
				imgs.remove(participant);
				imgs.put(participant, new SoftReference<Bitmap>(userBitmap));
			} else {
				holder.ivUser.setVisibility(View.GONE);
				holder.tvUserLetter.setVisibility(View.VISIBLE);
				holder.tvUserLetter.setText(txt.substring(0, 1));
			}
		} else {
			Bitmap userBitmap = cached;
			holder.ivUser.setImageBitmap(userBitmap);
		}

		holder.tvName.setText(txt);

		return convertView;
	}
}
