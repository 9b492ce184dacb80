package com.belviren.core.internal.dialogmanager.vvs;

import android.content.Context;

import com.belviren.core.internal.dialogmanager.DialogDataType;
import com.belviren.core.internal.dialogmanager.DialogFieldID;
import com.belviren.core.internal.dialogmanager.WidgetDecorator;
import com.belviren.core.internal.dialogmanager.events.DialogEvent;
import com.belviren.core.internal.dialogmanager.util.WidgetUtil;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The dialog's side of a turn as handlers see it, keeping the state and writing down what the
 * handlers asked for.
 */
public class RecordingHandlerListener implements VVSActionHandlerListener {
    public final Context context;
    public final Map<DialogDataType, Object> state = new EnumMap<DialogDataType, Object>(DialogDataType.class);
    public final List<String> shown = new ArrayList<String>();
    public final List<String> spoken = new ArrayList<String>();
    public final List<String> userTexts = new ArrayList<String>();
    public final List<WidgetUtil.WidgetKey> widgets = new ArrayList<WidgetUtil.WidgetKey>();
    public final List<Object> widgetObjects = new ArrayList<Object>();
    public DialogFieldID fieldId;
    public int recoStarts;
    public boolean dialogFinished;
    public boolean userCancelled;
    public int asyncDone;

    public RecordingHandlerListener(Context context) {
        this.context = context;
    }

    @Override
    public Context getActivityContext() {
        return context;
    }

    @Override
    public void showBelvirenText(String text) {
        shown.add(text);
    }

    @Override
    public void showBelvirenTextAndTTS(String displayText, String ttsText) {
        shown.add(displayText);
        spoken.add(ttsText);
    }

    @Override
    public void showUserText(String text) {
        userTexts.add(text);
    }

    @Override
    public void tts(String text) {
        spoken.add(text);
    }

    @Override
    public void ttsAnyway(String text) {
        spoken.add(text);
    }

    @Override
    public <T> void showWidget(WidgetUtil.WidgetKey key, WidgetDecorator decor, T object, WidgetActionListener listener) {
        widgets.add(key);
        widgetObjects.add(object);
    }

    @Override
    public void storeState(DialogDataType type, Object value) {
        state.put(type, value);
    }

    @Override
    public Object getState(DialogDataType type) {
        return state.get(type);
    }

    @Override
    public void sendEvent(DialogEvent event, int turn) {
    }

    @Override
    public DialogFieldID getFieldId() {
        return fieldId;
    }

    @Override
    public void setFieldId(DialogFieldID fieldId) {
        this.fieldId = fieldId;
    }

    @Override
    public void startReco() {
        recoStarts++;
    }

    @Override
    public void interruptTurn() {
    }

    @Override
    public void finishTurn() {
    }

    @Override
    public void finishDialog() {
        dialogFinished = true;
    }

    @Override
    public void userCancel() {
        userCancelled = true;
    }

    @Override
    public void asyncHandlerDone() {
        asyncDone++;
    }
}
