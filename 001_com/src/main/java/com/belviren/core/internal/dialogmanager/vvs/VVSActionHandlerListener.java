package com.belviren.core.internal.dialogmanager.vvs;

import android.content.Context;

import com.belviren.core.internal.dialogmanager.DialogDataType;
import com.belviren.core.internal.dialogmanager.DialogFieldID;
import com.belviren.core.internal.dialogmanager.WidgetDecorator;
import com.belviren.core.internal.dialogmanager.events.DialogEvent;
import com.belviren.core.internal.dialogmanager.util.WidgetUtil;

/**
 * What the dialog flow offers a handler of a server action: showing and speaking, widgets, state
 * kept across turns, and control of the turn and the dialog.
 */
public interface VVSActionHandlerListener {

    Context getActivityContext();

    void showBelvirenText(String text);

    void showBelvirenTextAndTTS(String displayText, String ttsText);

    void showUserText(String text);

    void tts(String text);

    /** Speaks even while the phone is in a call. */
    void ttsAnyway(String text);

    <T> void showWidget(WidgetUtil.WidgetKey key, WidgetDecorator decor, T object, WidgetActionListener listener);

    void storeState(DialogDataType type, Object value);

    Object getState(DialogDataType type);

    void sendEvent(DialogEvent event, int turn);

    DialogFieldID getFieldId();

    void setFieldId(DialogFieldID fieldId);

    void startReco();

    void interruptTurn();

    void finishTurn();

    void finishDialog();

    void userCancel();

    /** An asynchronous handler (one whose executeAction returned true) has finished. */
    void asyncHandlerDone();
}
