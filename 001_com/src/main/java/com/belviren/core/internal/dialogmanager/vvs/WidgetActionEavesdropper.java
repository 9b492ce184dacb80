package com.belviren.core.internal.dialogmanager.vvs;

/**
 * The core's listener that a widget factory is handed (WidgetFactory.setEavesdropper) to hear
 * what users do on widgets besides the widget's own WidgetActionListener.
 */
public interface WidgetActionEavesdropper {
}
