package com.ixnotec.sample.controllers;

import com.ixnotec.sample.news.NewsItem;
import com.sec.android.automotive.drivelink.common.base.BaseVoiceActivity;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.facade.logging.ILogger;
import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.dialogmanager.util.WidgetUtil;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.sdk.recognition.VLAction;

/**
 * Shows the chatbot's answer (the action's "Text") in the chatbot widget and speaks it.
 */
public class SampleChatbotController extends SampleBaseDMController {
    private static final ILogger log = CoreManager.logger(SampleChatbotController.class);

    @Override
    public boolean executeAction(final VLAction actionParam, final VVSActionHandlerListener actionHandlerListener) {
        super.executeAction(actionParam, actionHandlerListener);
        log.debug("executeAction: " + actionParam);

        final String text = VLActionUtil.getParamString(actionParam, "Text", false);
        if (text != null) {
            actionHandlerListener.showWidget(WidgetUtil.WidgetKey.ShowChatbotWidget, null, new NewsItem(text), null);
            show(text);
        }
        return false;
    }

    @Override
    protected Class<? extends BaseVoiceActivity> getActivityClass() {
        return null;
    }

    @Override
    protected boolean runFinalAction() {
        return false;
    }
}
