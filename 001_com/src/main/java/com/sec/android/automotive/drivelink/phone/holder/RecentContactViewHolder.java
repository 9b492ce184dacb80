/*
 * Binds one call log entry to a recent-calls row and places a call when the row is tapped.
 * bindData fills in the name, formatted date, repeat count, call-type and SIM icons and line type,
 * then starts a background thumbnail task. onClick builds a one-number contact from the stored log
 * and passes it to PhoneManager.makeCall, unless the number is private. The SIM count is read
 * once, when the holder is built.
 */
package com.sec.android.automotive.drivelink.phone.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.backend.data.DLCallLogs;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.backend.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.common.DLDateUtils;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.phone.backend.PhoneThumbnailTask;
import com.sec.android.automotive.drivelink.salogging.SALogging;

import java.util.ArrayList;
import java.util.List;

public class RecentContactViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {
    private static final String TAG = RecentContactViewHolder.class.getName();
    private Context mContext;
    private ImageView mContactImage;
    private Button mButton;
    private TextView mPrimary;
    private TextView mSecondary;
    private ImageView mCallType;
    private ImageView mSimType;
    private TextView mCount;
    private TextView mLineType;

    /**
     * The last bound log; onClick ignores taps until bindData sets it.
     */
    private DLCallLogs mCallLog;
    /**
     * Read only in the constructor, so a change in SIM count shows up only in newly created
     * holders.
     */
    private int mSimCount;

    public RecentContactViewHolder(View itemView) {
        super(itemView);

        mContext = itemView.getContext();
        mSimCount = PhoneManager.getInstance().getSimSlotCount();

        Typeface font = DLFonts.getFont(mContext);
        mPrimary = (TextView) itemView.findViewById(R.id.primary);
        mPrimary.setTypeface(font);

        mSecondary = (TextView) itemView.findViewById(R.id.time);
        mSecondary.setTypeface(font);

        mContactImage = (ImageView) itemView.findViewById(R.id.image);
        mButton = (Button) itemView.findViewById(R.id.button);

        mCallType = (ImageView) itemView.findViewById(R.id.calltype);
        mSimType = (ImageView) itemView.findViewById(R.id.simtype);

        mCount = (TextView) itemView.findViewById(R.id.count);
        mCount.setTypeface(font);
        mLineType = (TextView) itemView.findViewById(R.id.linetype);
        mLineType.setTypeface(font);

        itemView.setOnClickListener(this);
    }

    public void bindData(DLCallLogs log) {
        if (log == null) {
            return;
        }
        mCallLog = log;
        // Private entries show a localized label instead of their stored display name.
        if (log.isPrivateNumber()) {
            mPrimary.setText(mContext.getResources().getString(R.string.Private_Call_Name));
        } else {
            mPrimary.setText(log.getmDisplayName());
        }
        mSecondary.setText(DLDateUtils.getFormattedDate(mContext, log.getmDate()));

        // The count is always written but shown only above 1. For example, a log with count 3
        // shows "(3)", while a single call shows nothing.
        mCount.setText("(" + log.getmCount() + ")");
        mCount.setVisibility(log.getmCount() > 1 ? View.VISIBLE : View.GONE);

        mCallType.setImageResource(getCallTypeDrawable(log.getLogType()));

        // The SIM icon is shown only with two or more slots; with one slot it is GONE.
        if (mSimCount > 1) {
            mSimType.setImageResource(getSimTypeDrawable(log.getSimNum()));
            mSimType.setVisibility(View.VISIBLE);
        } else {
            mSimType.setVisibility(View.GONE);
        }
        // Entries not in contacts always show the unknown label. Contacts stored on the SIM show
        // an empty line type. Otherwise, line type 0 shows unknown and any other value is turned
        // into text by PhoneManager.
        boolean isPreInCont = log.isPreInCont();
        // SIM contacts show no line type
        if (isPreInCont) {
            if (log.getContact() != null
                    && log.getContact().getContactLocation()
                            .equalsIgnoreCase("SIM")) {
                mLineType.setText("");
            } else {
                if (log.getLineType() == 0) {
                    mLineType.setText(mContext.getString(R.string.unknown));
                } else {
                    mLineType.setText(PhoneManager.getInstance().getLineType(log.getLineType()));
                }
            }
        } else {
            mLineType.setText(mContext.getString(R.string.unknown));
        }

        // A missing contact passes id -1 to the thumbnail task. The initial is the first character
        // of the display name, or empty when the name is empty.
        Object[] objArr = new Object[] {
                log.getContact() == null ? -1 : log.getContact().getmContactId(),
                mContactImage, mButton,
                log.getmDisplayName().length() > 0 ? log.getmDisplayName().substring(0, 1) : ""
        };

        PhoneThumbnailTask thumbTask = new PhoneThumbnailTask();
        // Tagging both views with this bind's task ties them to the latest load when the row is
        // recycled.
        mContactImage.setTag(thumbTask);
        mButton.setTag(thumbTask);
        thumbTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, objArr);
    }

    @Override
    public void onClick(View view) {
        if (mCallLog != null) {

            Log.v(TAG, " OnItemCLick ListView position = ");

            SALogging.sendSALog("301", 3005, "Phone_Tap a recent call");

            String phoneNumber = null;
            DLContact contact = null;
            phoneNumber = mCallLog.getNumber();
            PhoneManager mPhoneManager = PhoneManager.getInstance();
            // Taps on private numbers stop here, after the analytics event has already been sent.
            if (mPhoneManager.isPrivateNum(phoneNumber)) {
                Log.v(TAG, " Private Number. Dont cal - " + phoneNumber);
                return;
            }
            String tempname = mCallLog.getmDisplayName();
            // A new DLContact is built from the log, holding only the tapped number, with its id
            // looked up through PhoneManager.
            contact = new DLContact();
            contact.setmContactId(mPhoneManager.getContactId(mCallLog));
            // Entries found in contacts are labelled with the stored name; others use the number
            // itself as the name.
            if (mCallLog.isPreInCont()) {
                contact.setmDisplayName(tempname);
            } else {
                contact.setmDisplayName(phoneNumber);
            }
            DLPhoneNumber dlPhNum = new DLPhoneNumber(fetchLineType(mCallLog),
                    mCallLog.getNumber());
            List<DLPhoneNumber> dlphnumlist = new ArrayList<>();
            dlphnumlist.add(dlPhNum);
            contact.setmPhoneNumber(dlphnumlist);
            mPhoneManager.setLoggingParent("Logs");
            mPhoneManager.makeCall(contact, true);
        }
    }

    /**
     * Returns the log's line type for entries found in contacts and -1 for others. The call's
     * DLPhoneNumber then carries that value.
     */
    private int fetchLineType(DLCallLogs callLog) {
        int fetchLineType = -1;
        if (callLog.isPreInCont()) {
            Log.v(TAG, " Line Type has to be found");
            fetchLineType = callLog.getLineType();
        } else {
            Log.v(TAG, " Not Present in contacts");
        }
        return fetchLineType;
    }

    /**
     * Maps log type codes to icons. Codes not listed, such as 5, fall back to the missed-call
     * icon.
     */
    private int getCallTypeDrawable(int type) {
        switch (type) {
            case 0:
                return R.drawable.phone_ic_call_outgoing;
            case 1:
                return R.drawable.phone_ic_call_incoming;
            case 2:
                return R.drawable.phone_ic_call_missed;
            case 3:
                return R.drawable.phone_ic_call_rejected;
            case 4:
                return 2131231244;
            case 6:
                return R.drawable.phone_ic_call_voicemail;
        }
        // default:
        return R.drawable.phone_ic_call_missed;
    }

    /**
     * Slot values 2 and 3 get the numbered SIM icons; any other value falls to the default branch.
     */
    private int getSimTypeDrawable(int simNum) {
        switch (simNum) {
            case 2:
                return R.drawable.phone_recent_ic_sim_0;
            case 3:
                return R.drawable.phone_recent_ic_sim_1;
            default:
                return 2131232193;
        }
    }

}
