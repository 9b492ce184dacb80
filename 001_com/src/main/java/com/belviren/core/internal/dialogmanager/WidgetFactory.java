package com.belviren.core.internal.dialogmanager;

import com.belviren.core.internal.dialogmanager.util.WidgetUtil;
import com.belviren.core.internal.dialogmanager.vvs.WidgetActionEavesdropper;
import com.belviren.core.internal.dialogmanager.vvs.WidgetActionListener;

/**
 * Made by the client: shows the widget the dialog asks for, with its content.
 */
public interface WidgetFactory {

    <T> void showWidget(WidgetUtil.WidgetKey key, WidgetDecorator decor, T object, WidgetActionListener listener);

    /** Hands over the core's listener that hears, besides the widget's own listener, what users do on widgets. */
    void setEavesdropper(WidgetActionEavesdropper eavesdropper);
}
