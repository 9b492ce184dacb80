package com.belviren.core.internal.dialogmanager.util;

/**
 * Names of the widgets the dialog asks the client to show.
 */
public final class WidgetUtil {

    public enum WidgetKey {
        AddTask,
        ComposeMessage,
        Memo,
        MessageReadback,
        MessageReadbackBodyHidden,
        MultipleMessageShowWidget,
        MultipleMessageReadoutWidget,
        MultipleSenderMessageReadoutWidget,
        MusicPlayingWidget,
        OpenApp,
        PlayMusic,
        ShowCallWidget,
        ShowChatbotWidget,
        ShowLocalSearchWidget,
        ShowTaskChoices,
        ShowWCISWidget
    }

    private WidgetUtil() {
    }
}
