package com.belviren.core.internal.dialogmanager.vvs;

import android.content.Intent;

/**
 * Hears what the user does on a widget: the widget sends an intent naming the action.
 */
public interface WidgetActionListener {

    /**
     * @throws IllegalArgumentException when the intent names an action this listener does not know
     */
    void handleIntent(Intent intent, Object extra) throws IllegalArgumentException;
}
