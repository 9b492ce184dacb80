package com.ixnotec.sample.handlers;

import android.content.Intent;

import com.belviren.core.internal.dialogmanager.util.WidgetUtil;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.core.internal.dialogmanager.vvs.WidgetActionListener;
import com.belviren.sdk.recognition.VLAction;

/**
 * A sample for a "compose memo" action, with an associated widget.  The view may be
 * anything as appropriate for the application.
 */
public class SampleShowComposeMemoHandler extends SampleHandler implements WidgetActionListener {

    /**
     * Returns false in every case. handleIntent ignores all widget intents, so nothing in this
     * class reacts to the memo widget.
     */
    @Override
    public boolean executeAction(VLAction action, VVSActionHandlerListener listenerParam) {
        super.executeAction(action, listenerParam);

        listenerParam.showWidget(WidgetUtil.WidgetKey.Memo, null, null, this);

        // do not restart reco yet, widget must respond
        return false;
    }

    // ////////////////////////////////////////////////
    // WidgetActionListener
    // ////////////////////////////////////////////////

    @Override
    public void handleIntent(Intent intent, Object extras) throws IllegalArgumentException {
    }

}
