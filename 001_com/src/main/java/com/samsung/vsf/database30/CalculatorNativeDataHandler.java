package com.samsung.vsf.database30;

import android.content.Context;
import android.content.Intent;

public class CalculatorNativeDataHandler {

    private Context mContext;

    public CalculatorNativeDataHandler(Context context) {
        this.mContext = context;
    }

    /**
     * Launches the calculator and ignores the input.
     *
     * @param actionInput ignored
     * @return always null
     */
    public Object dataActionExecutor(Object actionInput) {
        launchApp();
        return null;
    }

    public void launchApp() {
        Intent i = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(i);
    }
}
