/*
 * Binds one contact to a recycler-view row and handles taps on it. bindData stores the contact and
 * its section type, shows the display name and launches a background thumbnail task with the image
 * and button. onClick sends an analytics event chosen by the section type. If the contact has
 * phone numbers, it hands the contact to PhoneManager and opens the detailed search screen.
 */
package com.sec.android.automotive.drivelink.phone.holder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.backend.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.phone.backend.PhoneThumbnailTask;
import com.sec.android.automotive.drivelink.phone.ui.PhoneDetailedSearchActivity;
import com.sec.android.automotive.drivelink.salogging.SALogging;

import java.util.List;

public class ContactViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {
    private static final String TAG = ContactViewHolder.class.getName();
    private TextView mPrimaryText;
    private ImageView mContactImage;
    private Button mButton;
    private View mDivider;

    /**
     * Set only by bindData with a non-null contact; onClick does nothing until then.
     */
    private DLContact mContact;
    /**
     * Compared case-insensitively with localized section titles in onClick to choose the analytics
     * event.
     */
    private String mContactType;

    public ContactViewHolder(View itemView) {
        super(itemView);
        mPrimaryText = (TextView) itemView.findViewById(R.id.primary);
        mContactImage = (ImageView) itemView.findViewById(R.id.image);
        mButton = (Button) itemView.findViewById(R.id.button);
        mDivider = itemView.findViewById(R.id.divider);

        Typeface mFont = DLFonts.getFont(itemView.getContext());
        mPrimaryText.setTypeface(mFont);

        itemView.setOnClickListener(this);
    }

    public void bindData(DLContact contact, String contactType) {
        if (contact != null) {
            mContact = contact;
            mContactType = contactType;
            mPrimaryText.setText(contact.getmDisplayName());

            // The first character of the name, or empty for an empty name; for example, a name
            // like "Alex" gives "A".
            String charCont = contact.getmDisplayName().length() > 0
                    ? contact.getmDisplayName().substring(0, 1) : "";
            // The arguments are the contact id, image view, button and first character, in that
            // order.
            Object[] objArr = new Object[] {
                    contact.getmContactId(), mContactImage, mButton, charCont
            };

            PhoneThumbnailTask thumTask = new PhoneThumbnailTask();
            // Both views are tagged with the new task, so a recycled row carries the task of its
            // latest bind.
            mButton.setTag(thumTask);
            mContactImage.setTag(thumTask);
            // The thread pool executor lets several rows load thumbnails at once instead of
            // queuing them one after another on the serial default executor.
            thumTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, objArr);
        } else {
            Log.v(TAG, "contact is null");
        }
    }

    public void setDividerVisibility(boolean flag) {
        if (mDivider != null) {
            // Visibility changes only when it differs from the wanted state. A hidden divider is
            // GONE, so it takes no space.
            boolean vis = (mDivider.getVisibility() == View.VISIBLE);
            if (vis != flag) {
                mDivider.setVisibility(flag ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (mContact != null) {
            // Section titles come from string resources, so the match follows the current
            // language. A type matching none of the three sends no event, but the tap still goes
            // on.
            if (mContactType.equalsIgnoreCase(
                    DLApplication.getInstance().getResources().getString(R.string.favorite))) {
                Log.v(TAG, " isFavorite");
                SALogging.sendSALog("302", 3006, "Phone_Tap a favorites contact");
            } else if (mContactType.equalsIgnoreCase(DLApplication.getInstance().getResources()
                    .getString(R.string.frequently_contacted))) {
                Log.v(TAG, " Phone Number isFrequentlyContacted");
                SALogging.sendSALog("302", 3007, "Phone_Tap a frequently contact");
            } else if (mContactType.equalsIgnoreCase(
                    DLApplication.getInstance().getResources().getString(R.string.contacts))) {
                Log.v(TAG, " Phone Number contacts");
                SALogging.sendSALog("302", 3008, "Phone_Tap a contact");
            }

            List<DLPhoneNumber> numbers = mContact.getPhoneNumbers();
            // A contact without numbers cannot be called, so the tap stops here.
            if (numbers == null || numbers.isEmpty()) {
                Log.v(TAG, " Phone Number does not exist");
                return;
            }

            Log.v(TAG, " Size == " + numbers.size());
            // The selected contact is stored in the PhoneManager singleton before the activity
            // starts, because the intent carries no extras.
            PhoneManager.getInstance().setSelectedContact(mContact);
            Intent intent = new Intent(view.getContext(), PhoneDetailedSearchActivity.class);
            // SINGLE_TOP with CLEAR_TOP reuses an existing detail activity on the back stack and
            // removes the activities above it, instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Activity act = DLApplication.getInstance().getCurrentActivity();
            act.startActivity(intent);
        }
    }
}
