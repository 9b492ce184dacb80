package com.sec.android.automotive.drivelink.location;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONBuddy;
import com.sec.android.automotive.drivelink.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the participants who have arrived in one expandable group whose header shows the count,
 * with a child row per participant. The adapter keeps the caller's list, fetches contact photos
 * through the drive-link service interface obtained at construction, and reuses row views through
 * a ViewHolder kept in each view's tag. The adapter reports one group with zero children. The
 * other lookup methods return null or 0.
 */
public class ArrivedParticipantsExpandableAdapter extends BaseExpandableListAdapter {

	private final Context context;
	private List<DLPlaceONBuddy> arrivedParticipantsList = new ArrayList<DLPlaceONBuddy>();

	private final DriveLinkServiceInterface dlinkService;

	public ArrivedParticipantsExpandableAdapter(final Context context, final ArrayList<DLPlaceONBuddy> arrivedParticipantsList) {
		this.context = context;

		dlinkService = DriveLinkServiceSingleton.getDriveLinkServiceInterface();
		// Replaces the empty initial list with the caller's list itself, so changes to that list
		// show at the next redraw. A null list makes getGroupView throw when it reads the size.
		this.arrivedParticipantsList = arrivedParticipantsList;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		// childPosition indexes the list directly because there is only one group. A position
		// outside the list throws.
		DLPlaceONBuddy participants = arrivedParticipantsList.get(childPosition);

		int listSize = arrivedParticipantsList.size();

		View v = null;
		ViewHolder holder;
		// A new row is inflated only when there is no view to reuse. A reused row's holder already
		// has its views looked up.
		if (convertView == null) {
			v = LayoutInflater.from(context).inflate(R.layout.expandableview_child_row, null);
			holder = new ViewHolder();
			holder.setImgUser((ImageView) v.findViewById(R.id.img_user));
			holder.setTvName((TextView) v.findViewById(R.id.tv_name));
			holder.setTvLetterUser((TextView) v.findViewById(R.id.tv_letter_user));
			holder.setChildArea((View) v.findViewById(R.id.parent_area));
			// The inflated background is saved so that rows which are not last can restore it
			// after a reused view was drawn as the last row.
			holder.defaultChildBackground = holder.childArea.getBackground();
			v.setTag(holder);
		} else {
			v = convertView;
			holder = (ViewHolder) v.getTag();
		}

		// A photo is looked up only for participants with a contact. Participants without one go
		// straight to the placeholder branch.
		Bitmap contactImage = participants.getContact() != null ? dlinkService.getContactImage(context, participants.getContact()) : null;

		if (listSize > 0) {
			// Three cases: no photo and no name shows the masked unknown placeholder, a name only
			// shows its first character, and a photo is shown masked. A participant without a
			// contact shows the unknown placeholder.
			if (contactImage == null && (participants.getContact() == null || participants.getContact().getDisplayName() == null)) {// No Profile Image Case
				holder.imgUser.setVisibility(View.VISIBLE);
				holder.tvLetterUser.setVisibility(View.GONE);

				Bitmap combinedBitmap = CommonUtil.imageMasking(context.getResources(), R.drawable.group_bar_unknown,
						R.drawable.group_bar_mask);
				holder.getImgUser().setImageBitmap(combinedBitmap);
			} else if (contactImage == null) {// onlyName
				holder.imgUser.setVisibility(View.GONE);
				holder.tvLetterUser.setVisibility(View.VISIBLE);

				holder.tvLetterUser.setText(participants.getContact().getDisplayName().substring(0, 1));
			} else {
				holder.imgUser.setVisibility(View.VISIBLE);
				holder.tvLetterUser.setVisibility(View.GONE);

				Bitmap combinedBitmap = CommonUtil.imageMasking(context.getResources(), contactImage, R.drawable.group_bar_mask);
				holder.getImgUser().setImageBitmap(combinedBitmap);
			}
			
			// Rows with a contact show its display name, and the rest show the phone number.
			if(participants.getContact() != null) {
				holder.getTvName().setText(participants.getContact().getDisplayName());
			}
			else {
				holder.getTvName().setText(participants.getPhoneNumber());
			}

			// The last child gets the bottom-edge selector so the list's closing row is drawn
			// differently.
			if (isLastChild) {
				holder.childArea.setBackground(context.getResources().getDrawable(R.drawable.list_location_bottom_selector));
			} else {
				holder.childArea.setBackground(holder.defaultChildBackground);
			}

		}

		return v;
	}

	/**
	 * Used by both group and child rows. Each row type fills and reads only its own fields, so a
	 * holder taken from one type lacks the views of the other.
	 */
	private static class ViewHolder {
		private View childArea;
		private Drawable defaultChildBackground;
		private ImageView imgUser;
		private ImageView ivListStatus;
		private TextView tvLetterUser;
		private TextView tvName;
		private TextView tvArrived;
		private View parentArea;

		public ImageView getIvListStatus() {
			return ivListStatus;
		}

		public void setIvListStatus(final ImageView ivListStatus) {
			this.ivListStatus = ivListStatus;
		}

		public TextView getTvLetterUser() {
			return tvLetterUser;
		}

		public void setTvLetterUser(final TextView tvLetterUser) {
			this.tvLetterUser = tvLetterUser;
		}

		public TextView getTvName() {
			return tvName;
		}

		public void setTvName(final TextView tvName) {
			this.tvName = tvName;
		}

		public ImageView getImgUser() {
			return imgUser;
		}

		public void setImgUser(final ImageView imgUser) {
			this.imgUser = imgUser;
		}

		public TextView getTvArrived() {
			return tvArrived;
		}

		public void setTvArrived(final TextView tvArrived) {
			this.tvArrived = tvArrived;
		}

		public View getParentArea() {
			return parentArea;
		}

		public void setParentArea(final View parentArea) {
			this.parentArea = parentArea;
		}
		
		public View getChildArea() {
			return childArea;
		}
		
		public void setChildArea(final View childArea) {
			this.childArea = childArea;
		}
		
	}

	@Override
	public int getChildrenCount(final int groupPosition) {
		return 0;
	}

	@Override
	public Object getChild(final int groupPosition, final int childPosition) {
		return null;
	}

	@Override
	public long getChildId(final int groupPosition, final int childPosition) {
		return 0;
	}

	@Override
	public int getGroupCount() {
		return 1;
	}

	@Override
	public Object getGroup(final int groupPosition) {
		return null;
	}

	@Override
	public long getGroupId(final int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {

		int listSize = arrivedParticipantsList.size();

		// Both arrow bitmaps are decoded from resources on every header redraw, even though only
		// one is used.
		Bitmap myBitmap_Close = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_title_close);
		Bitmap myBitmap_Open = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_title_open);

		View v = null;
		ViewHolder holder;
		if (convertView == null) {
			v = LayoutInflater.from(context).inflate(R.layout.expandableview_parent_row, null);
			holder = new ViewHolder();
			holder.setIvListStatus((ImageView) v.findViewById(R.id.iv_list_status));
			holder.setTvArrived((TextView) v.findViewById(R.id.tv_arrived));
			holder.setParentArea((View) v.findViewById(R.id.parent_area));
			v.setTag(holder);
		} else {
			v = convertView;
			holder = (ViewHolder) v.getTag();
		}

		// With an empty list, the count text, background and arrow visibility are left as inflated
		// or reused. The arrow image is still set below.
		if (listSize > 0) {

			// The count comes first, then the arrived string. For example, three participants give
			// "3 " followed by that string.
			holder.tvArrived.setText(listSize + " " + context.getResources().getString(R.string.group_share_arrived));
			holder.parentArea.setBackground(context.getResources().getDrawable(R.drawable.list_location_title_selector));

			holder.ivListStatus.setVisibility(View.VISIBLE);
		}

		if (isExpanded) {
			holder.ivListStatus.setImageBitmap(myBitmap_Open);
		} else {
			holder.ivListStatus.setImageBitmap(myBitmap_Close);
		}

		return v;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Rows do not respond to selection.
		return false;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
	}

}
