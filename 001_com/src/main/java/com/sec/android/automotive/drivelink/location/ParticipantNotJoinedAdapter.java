/*
 * Lists participants with an avatar, a name and a not-joined label, from a list handed in through
 * updateList. getView picks one of three avatar forms: the contact's photo fetched from the
 * DriveLink service and masked, the first letter of the participant's name, or a masked default
 * image. Rows and their name text are disabled, so they display in their disabled state.
 */
package com.sec.android.automotive.drivelink.location;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.location.model.ParticipantModel;
import com.sec.android.automotive.drivelink.util.CommonUtil;

import java.util.List;

public class ParticipantNotJoinedAdapter extends BaseAdapter {
    private final Context                 context;
    /**
     * Null until updateList runs; getCount and getItem then treat it as an empty list.
     */
    private       List<ParticipantModel>  participantList;
    private final DriveLinkServiceInterface dlinkService;

    public ParticipantNotJoinedAdapter(Context context) {
    	this.context = context;
        // Service handle fetched once from the singleton and reused for every contact photo
        // lookup.
        dlinkService = DriveLinkServiceSingleton.getDriveLinkServiceInterface();    	
    }

    @Override
    public int getCount() {
        return (participantList == null) ? 0 : participantList.size();
    }

    @Override
    public ParticipantModel getItem(int position) {
        // Gives null while no list is set; otherwise List.get handles the position.
        return (participantList == null) ?
                null :
                participantList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        ParticipantModel participant = getItem(position);

        // Check if we have defined an existing view
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.participant_not_joined, null);

            holder = new ViewHolder();
            holder.setImgUser((ImageView) convertView.findViewById(R.id.img_user));
            holder.setTvName((TextView) convertView.findViewById(R.id.tv_name));
            holder.setTvLetterUser((TextView) convertView.findViewById(R.id.tv_letter_user));
            holder.setTvNotJoined((TextView) convertView.findViewById(R.id.tv_not_joined));
            convertView.setTag(holder);
        } else {
            // A recycled row's tag is the ViewHolder created above, so its cached views are
            // reused.
            holder = (ViewHolder) convertView.getTag();
        }
        
        // Photo looked up by the participant's contact; a null result selects one of the fallbacks
        // below.
        Bitmap bm = dlinkService.getContactImage(context, participant.getDlContact());
        if (bm == null && participant.getName() == null){ // If the picture was not found and the name is null // add the default avatar drawable                        
            holder.imgUser.setVisibility(View.VISIBLE);
            holder.tvLetterUser.setVisibility(View.GONE);
            
            Bitmap avatar = CommonUtil.imageMasking(context.getResources(), R.drawable.group_bar_unknown, R.drawable.group_bar_mask); // applies a mask to the default resource                        
            holder.getImgUser().setImageBitmap(avatar);
        }
        
        else if(bm == null && participant.getName() != null){
            // No photo but a name: hide the image and show the name's first character instead,
            // e.g. "Sam" shows "S".
            holder.imgUser.setVisibility(View.GONE);
            holder.tvLetterUser.setVisibility(View.VISIBLE);
            holder.tvLetterUser.setText(participant.getName().substring(0, 1));
        }
        
        else{
            // Photo found: hide the letter and show the photo through the same mask as the default
            // avatar.
            holder.imgUser.setVisibility(View.VISIBLE);
            holder.tvLetterUser.setVisibility(View.GONE);
            
            Bitmap smallImg = CommonUtil.imageMasking(context.getResources(), bm, R.drawable.group_bar_mask);
            holder.getImgUser().setImageBitmap(smallImg);
        }                

        // The contact's display name wins; the participant's own name is used only when no contact
        // is attached.
        if (participant.getDlContact() != null) {
        	holder.getTvName().setText(participant.getDlContact().getDisplayName());
        } else {
        	holder.getTvName().setText(participant.getName());
        }
        
        holder.getTvName().setEnabled(false);
        
        if (!participant.hasJoined()) {
        	holder.getTvNotJoined().setVisibility(View.VISIBLE);
        }
        
        
        //Set the height
        convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
        
        // The row gets explicit WRAP_CONTENT list params because inflating with a null parent
        // drops the layout root's params; disabling it matches the disabled name text.
        convertView.setEnabled(false);
        
        return convertView;
    }

    public void updateList(List<ParticipantModel> notJoinedParticipants) {
        // Replaces the list by reference and redraws; passing null empties the view.
        participantList = notJoinedParticipants;
        notifyDataSetChanged();
    }

    /**
     * Caches a row's views; getView also reads imgUser and tvLetterUser directly as fields.
     */
    private static class ViewHolder {
        private ImageView imgUser;
        private TextView tvName;
        private TextView tvLetterUser;
        private TextView tvNotJoined;
        
        public ImageView getImgUser() {
            return imgUser;
        }
        
        public void setImgUser(ImageView imgUser) {
            this.imgUser = imgUser;
        }
        
        public TextView getTvName() {
            return tvName;
        }
        
        public void setTvName(TextView tvName) {
            this.tvName = tvName;
        }
        
        public void setTvLetterUser(TextView tvLetterUser) {
            this.tvLetterUser = tvLetterUser;
        }
        
        public TextView getTvNotJoined() {
            return tvNotJoined;
        }
        
        public void setTvNotJoined(TextView tvNotJoined) {
            this.tvNotJoined = tvNotJoined;
        }
    }
}
