package com.sec.android.automotive.drivelink.location.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.location.model.ParticipantModel;
import com.sec.android.automotive.drivelink.util.CommonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Vertical bar with one child view per participant, placed by remaining distance.
 */
public class LinearRouteView extends RelativeLayout{

    /** Image size in DP.*/
    private static final int CIRCLE_SIZE_DP = 34;
    public static final int ITEM_SIZE_DP                = 54;

    /** Interface for listening clicks*/
    public interface OnParticipantClickListener{
        /**
         * position is the participant's index in the current data list at click time.
         */
        void onParticipantClick(View view, ParticipantModel participant, int position);
    }

    /** View members.*/
    private View userArea;
    private ImageView imgUser;
    private TextView tvName;
    private View buttonsArea;
    private View minArea;
    private TextView tvTimeLeft;
    private Button btnReinvite;
    private ImageView imgHost;
    private TextView tvLetterUser;
    private TextView tvNotMoving;


    /** Listener for participant clicks.*/
    private OnParticipantClickListener clickListener;

    private DriveLinkServiceInterface dlinkService;

    /** Data holders*/
    private final Map<ParticipantModel, View> cachedViews = new HashMap<ParticipantModel, View>();
    /**
     * cachedViews is keyed by ParticipantModel, so reuse depends on its equals and hashCode.
     */
    private List<ParticipantModel> data;

    /** Base context*/
    private Context context;

    public LinearRouteView(Context context){
        super(context);
        initView(context);
    }

    public LinearRouteView(Context context, AttributeSet attrs){
        super(context, attrs);
        initView(context);
    }

    public LinearRouteView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initView(context);
    }


    private void initView(Context context){
        this.context = context;

        // In edit mode only a magenta background is shown; nothing is inflated and dlinkService
        // stays null.
        if (isInEditMode()){
            this.setBackgroundColor(Color.MAGENTA);
        } else {
            final LayoutInflater layoutInflater = LayoutInflater.from(context);
            // The inflated bar becomes child 0, which buildLayout keeps on every rebuild.
            layoutInflater.inflate(R.layout.linearrouteview_mainbar, this, true);
            dlinkService = DriveLinkServiceSingleton.getDriveLinkServiceInterface();
        }
    }

    /** Set the participant information to be displayed in this instance*/
    public void setParticipantData(List<ParticipantModel> data){
        // Must be set before the first layout pass, since buildLayout iterates it; clearing the
        // cache forces new views for the new list.
        this.data = data;

        cachedViews.clear();

        buildLayout(getTop(), getBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Rebuilding on each layout keeps positions in step with the current height.
        buildLayout(t, b);


        invalidate();
    }

    /** Build the layout of the bar itself.
     */
    private void buildLayout(final int t, final int b){
        if (isInEditMode())
            return; //We shouldn't do that for layout in edit mode.
        // Height left after one circle size; e.g. 400 px tall at 320 dpi gives 400 - 68 = 332 px.
        final int layoutHeight = b-t-dpToPx(getContext(), CIRCLE_SIZE_DP);
        // Removes the participant views of the previous pass but keeps child 0;
        // removeViewsInLayout does not request another layout from inside onLayout.
        this.removeViewsInLayout(1, this.getChildCount()-1);
        for (final ParticipantModel participant : data){
            final View viewParticipant = getParticipantView(participant);
            this.addView(viewParticipant);
            final double progress = getParticipantProgress(participant);
            adjustChildPosition(viewParticipant, layoutHeight, progress);

            // The index is looked up with indexOf when the click happens, not when the listener is
            // created.
            viewParticipant.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(final View view) {
                    if (clickListener != null){
                        clickListener.onParticipantClick(view, participant, data.indexOf(participant));
                    }
                }
            });
        }
    }

    /**
     * Remaining distance minus the smallest, divided by the spread between largest and smallest;
     * e.g. distances 2, 5 and 10 give spread 8, so 10 maps to 1 and 2 to 0. Equal distances give 0.
     */
    private double getParticipantProgress(ParticipantModel targetPerson) {
        // Largest and smallest remaining distance among all participants
        double maxDistance = Double.MIN_VALUE;
        double minDistance = Double.MAX_VALUE;

        for (ParticipantModel participant : data) {
            if (participant.getDistance() < minDistance)
                minDistance = participant.getDistance();
            if (participant.getDistance() > maxDistance)
                maxDistance = participant.getDistance();
        }

        double relativeDistance = (maxDistance - minDistance);

        // Avoid dividing by 0 when there is no difference in distance remaining
        if (relativeDistance == 0)
            return 0.0;

        // Remaining distance of this person
        double remainingDistanceOfPerson = targetPerson.getDistance();

        return ((remainingDistanceOfPerson - minDistance) / relativeDistance);
    }

    /** Get (or create and caches) a View representing a participant. */
    private View getParticipantView(final ParticipantModel participant){
        // Cached views keep image, name and role state; only the time and moving labels below are
        // set on every call.
        final View newView;

        if (cachedViews.containsKey(participant)){
            newView = cachedViews.get(participant);
        } else {
            /** Creating a new instance of the user List layout view*/
            newView = LayoutInflater.from(context).inflate(R.layout.linearrouteview_user_frame, null);

            // These fields refer to the children of the most recently inflated view; the time and
            // moving labels are looked up again below for the view being returned.
            userArea = newView.findViewById(R.id.user_area);
            buttonsArea = newView.findViewById(R.id.ll_buttons);
            minArea = newView.findViewById(R.id.ll_min);
            imgUser = (ImageView) newView.findViewById(R.id.img_user);
            tvName = (TextView) newView.findViewById(R.id.tv_name);
            tvLetterUser = (TextView) newView.findViewById(R.id.tv_letter_user);
            tvTimeLeft = (TextView)  newView.findViewById(R.id.tv_time_left);
            imgHost = (ImageView)newView.findViewById(R.id.iv_extra_host);
            btnReinvite = (Button)  newView.findViewById(R.id.btn_reinvite);
            tvNotMoving = (TextView)newView.findViewById(R.id.tv_not_moving);

            if(userArea!=null){
                userArea.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // A null image selects one of the fallback branches below.
            Bitmap bitmapImage = dlinkService.getContactImage(getContext(), participant.getDlContact());

            //If there is neither a contact image nor a name
            if (bitmapImage == null && participant.getName() == null) {
                imgUser.setVisibility(View.VISIBLE);
                tvLetterUser.setVisibility(View.GONE);
                Bitmap imageUnknown = CommonUtil.imageMasking(getResources(), R.drawable.group_bar_unknown, R.drawable.group_bar_mask);
                imgUser.setImageBitmap(imageUnknown);

            } else if (bitmapImage == null && participant.getName()!=null) {
                // With a name but no image, the first character of the name stands in for the
                // picture.
                imgUser.setVisibility(View.GONE);
                tvLetterUser.setVisibility(View.VISIBLE);
                tvLetterUser.setText(participant.getName().substring(0,1));
            } else {
                //Set image with mask
                imgUser.setVisibility(View.VISIBLE);
                tvLetterUser.setVisibility(View.GONE);
                Bitmap imageUser = CommonUtil.imageMasking(getResources(), bitmapImage, R.drawable.group_bar_mask);
                imgUser.setImageBitmap(imageUser);
            }

            tvName.setVisibility(View.VISIBLE);
            tvName.setText(participant.getName());

            // For the local user the name is replaced by the "me" label and its own background.
            if(participant.isMe()){
                tvName.setText(R.string.grp_loc_label_me);
                userArea.setBackgroundResource(R.drawable.btn_part_me_selector);
            }

            if(participant.isHost()){
                minArea.setVisibility(VISIBLE);
                buttonsArea.setVisibility(VISIBLE);
                btnReinvite.setVisibility(GONE);
                imgHost.setVisibility(View.VISIBLE);
            }

            // A participant who left gets the reinvite layout, which overrides the host settings
            // above.
            if(participant.hasLeft() || participant.hasLeft()){
                userArea.setBackgroundResource(R.drawable.btn_reinvite_user_background);
                minArea.setVisibility(GONE);
                buttonsArea.setVisibility(GONE);
                btnReinvite.setVisibility(VISIBLE);
            }

            // Stored under the participant so later passes reuse this view.
            cachedViews.put(participant, newView);
        }

        tvTimeLeft = (TextView) newView.findViewById(R.id.tv_time_left);
        tvNotMoving = (TextView) newView.findViewById(R.id.tv_not_moving);

        double timeLeft = 0.0;

        if (timeLeft > 0.0) {
           final String time = String.format("%.2f min", timeLeft);
            tvTimeLeft.setText(time);
        } else {
            tvTimeLeft.setText(getResources().getString(R.string.group_share_not_available));
        }

        boolean isMoving = false;

        if(isMoving)
            tvNotMoving.setVisibility(View.GONE);
        else
            tvNotMoving.setVisibility(View.VISIBLE);

        // Only the local user's time label is switched to the activated state.
        if (participant.isMe()) {
            tvTimeLeft.setActivated(true);
        }

        return newView;

    }

    /** Adjust the position of childs list in the bar.
     * @param view - the itemView to be adjusted.
     * @param layoutHeight - Current layout height.
     * @param progress - Current progress.
     */
    private void adjustChildPosition(final View view, final int layoutHeight, final double progress){

        // Half an item is subtracted below so the item's centre lands on the progress point.
        final int initialOffset = dpToPx(getContext(), CIRCLE_SIZE_DP);
        final int itemSize      = dpToPx(getContext(), ITEM_SIZE_DP) / 2;

        // Set the progress value to the Y position
        float yPos = (float) (initialOffset + (layoutHeight * progress) - (itemSize));

        // If the view is located below a certain height, then its position is set to its default lowest position
        if (yPos >= (getHeight() - (dpToPx(getContext(), ITEM_SIZE_DP) * 2))) {
            yPos = getHeight() - (dpToPx(getContext(), ITEM_SIZE_DP) * 2);
        }

        // e.g. at 320 dpi with progress 0.5: 68 + 332 * 0.5 - 54 = 180 px, limited to two item
        // heights (216 px) above getHeight().
        view.setY(yPos);
    }

    /** Transform DP units into pixel units.*/
    public static int dpToPx(Context context, int dp) {
        // Scales by densityDpi / 160 and rounds; e.g. 34 dp is 68 px at 320 dpi and 51 px at 240
        // dpi.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return Math.round(dp * (displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }

    /** Set participants click listener*/
    public void setParticipantClickListener(OnParticipantClickListener listener){
        // Replaces any earlier listener; with null, clicks are ignored.
        this.clickListener = listener;
    }
}
