package com.belviren.core.internal.dialogmanager;

import com.belviren.core.internal.dialogmanager.util.WidgetUtil;
import com.belviren.core.internal.dialogmanager.vvs.WidgetActionListener;

/**
 * Made by the client: shows the widget the dialog asks for, with its content.
 */
public interface WidgetFactory {

    <T> void showWidget(WidgetUtil.WidgetKey key, WidgetDecorator decor, T object, WidgetActionListener listener);
}
