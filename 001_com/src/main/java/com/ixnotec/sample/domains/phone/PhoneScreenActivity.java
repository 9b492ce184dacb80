/*
 * Shared base for the two phone list screens. Subclasses supply the list contents and their
 * layouts, while this class fixes the row layout, the voice prompt, the field id and what a tapped
 * call entry does.
 */
package com.ixnotec.sample.domains.phone;

import android.content.Context;
import android.content.Intent;

import com.ixnotec.sample.CCFieldIds;
import com.ixnotec.sample.domains.PhoneAndMessageScreenActivity;
import com.ixnotec.sample.util.calllog.LoggedCall;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.util.DialUtil;

public abstract class PhoneScreenActivity extends PhoneAndMessageScreenActivity<LoggedCall> {

    @Override
    protected int getListItemView() {
        return R.layout.sampleapp_phone_list_item;
    }

    @Override
    protected void handleItemClick(LoggedCall item, Context context) {
        // A tap speaks the number through the dialog flow and closes the dialog before starting
        // the dial intent, so the spoken confirmation is issued ahead of the call screen.
        String number = item.getContactNumber();
        String tts = context.getString(R.string.core_voicedial_call_name, number);
        CoreManager.dialogFlow().tts(tts);
        CoreManager.dialogFlow().finishDialog();

        Intent intent = DialUtil.getDialIntent(number);
        IntegratedFlowManager.startInternalActivity(context, intent);
    }

    @Override
    protected CCFieldIds getFieldId() {
        return CCFieldIds.CC_DIAL_CONTACT;
    }
    
    @Override
    protected String getPrompt() {
        return getString(R.string.core_who_would_you_like_to_call);
    }

}
