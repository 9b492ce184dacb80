package com.belviren.core.internal.dialogmanager.actions;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;

import com.belviren.core.internal.dialogmanager.DMAction;
import com.belviren.core.internal.logging.Logger;
import com.belviren.core.internal.util.StringUtils;

/**
 * Starts one activity of an installed package (ExecPackage, ExecName), with an optional intent
 * action and extras given as "key,value" pairs separated by ";".
 */
public class LaunchActivityAction extends DMAction {
    private static final Logger log = Logger.getLogger(LaunchActivityAction.class);

    private String enclosingPackage;
    private String activity;
    private String extra;
    private String action;
    private String app;

    public LaunchActivityAction enclosingPackage(String enclosingPackage) {
        this.enclosingPackage = enclosingPackage;
        return this;
    }

    public LaunchActivityAction activity(String activity) {
        this.activity = activity;
        return this;
    }

    public LaunchActivityAction extra(String extra) {
        this.extra = extra;
        return this;
    }

    public LaunchActivityAction action(String action) {
        this.action = action;
        return this;
    }

    public LaunchActivityAction app(String app) {
        this.app = app;
        return this;
    }

    @Override
    protected void execute() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(enclosingPackage, activity));
        if (!StringUtils.isNullOrWhiteSpace(action)) {
            intent.setAction(action);
        }
        if (!StringUtils.isNullOrWhiteSpace(extra)) {
            for (String pair : extra.split(";")) {
                String[] keyValue = pair.split(",", 2);
                if (keyValue.length == 2) {
                    intent.putExtra(keyValue[0].trim(), keyValue[1].trim());
                }
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        log.debug("launching " + app + ": " + intent);
        try {
            getContext().startActivity(intent);
            if (getListener() != null) {
                getListener().actionSuccess();
            }
        } catch (ActivityNotFoundException e) {
            if (getListener() != null) {
                getListener().actionFail("Activity could not be found.");
            }
        }
    }
}
