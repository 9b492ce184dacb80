package com.belviren.core.internal.dialogmanager.actions;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.belviren.core.internal.dialogmanager.DMAction;
import com.belviren.core.internal.logging.Logger;
import com.belviren.core.internal.util.ApplicationAdapter;
import com.belviren.core.internal.util.StringUtils;

/**
 * Sends an intent the server named: an intent action (name), a data URI (argument), a MIME type,
 * extras given as "key,value" pairs separated by ";", and a target given as "package,class". The
 * intent is started as an activity, or sent as a broadcast or to a service. A caller may instead
 * hand over a whole intent.
 */
public class ExecuteIntentAction extends DMAction {
    private static final Logger log = Logger.getLogger(ExecuteIntentAction.class);

    private Intent intent;
    private String name;
    private String argument;
    private String extra;
    private String className;
    private String type;
    private boolean broadcast;
    private boolean service;

    public ExecuteIntentAction intent(Intent intent) {
        this.intent = intent;
        return this;
    }

    public ExecuteIntentAction name(String name) {
        this.name = name;
        return this;
    }

    public ExecuteIntentAction argument(String argument) {
        this.argument = argument;
        return this;
    }

    public ExecuteIntentAction extra(String extra) {
        this.extra = extra;
        return this;
    }

    public ExecuteIntentAction className(String className) {
        this.className = className;
        return this;
    }

    public ExecuteIntentAction type(String type) {
        this.type = type;
        return this;
    }

    public ExecuteIntentAction broadcast(boolean broadcast) {
        this.broadcast = broadcast;
        return this;
    }

    public ExecuteIntentAction service(boolean service) {
        this.service = service;
        return this;
    }

    /** The intent this action sends, built from its parts unless one was handed over. */
    public Intent getIntent() {
        if (intent != null) {
            return intent;
        }
        Intent built = new Intent();
        if (!StringUtils.isNullOrWhiteSpace(name)) {
            built.setAction(name);
        }
        Uri data = StringUtils.isNullOrWhiteSpace(argument) ? null : Uri.parse(argument);
        if (data != null && !StringUtils.isNullOrWhiteSpace(type)) {
            built.setDataAndType(data, type);
        } else if (data != null) {
            built.setData(data);
        } else if (!StringUtils.isNullOrWhiteSpace(type)) {
            built.setType(type);
        }
        if (!StringUtils.isNullOrWhiteSpace(className)) {
            String[] parts = className.split(",");
            if (parts.length == 2) {
                built.setComponent(new ComponentName(parts[0].trim(), parts[1].trim()));
            }
        }
        if (!StringUtils.isNullOrWhiteSpace(extra)) {
            for (String pair : extra.split(";")) {
                String[] keyValue = pair.split(",", 2);
                if (keyValue.length == 2) {
                    built.putExtra(keyValue[0].trim(), keyValue[1].trim());
                }
            }
        }
        if (!broadcast && !service) {
            built.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return built;
    }

    /** Whether anything on the device takes the intent (an activity, a receiver or a service). */
    public boolean isAvailable() {
        Context context = getContext() != null ? getContext() : ApplicationAdapter.getInstance().getApplicationContext();
        PackageManager pm = context.getPackageManager();
        Intent toSend = getIntent();
        if (broadcast) {
            return !pm.queryBroadcastReceivers(toSend, 0).isEmpty();
        }
        if (service) {
            return !pm.queryIntentServices(toSend, 0).isEmpty();
        }
        return !pm.queryIntentActivities(toSend, 0).isEmpty();
    }

    @Override
    protected void execute() {
        Intent toSend = getIntent();
        log.debug("execute: " + toSend);
        try {
            if (broadcast) {
                getContext().sendBroadcast(toSend);
            } else if (service) {
                getContext().startService(toSend);
            } else {
                getContext().startActivity(toSend);
            }
            if (getListener() != null) {
                getListener().actionSuccess();
            }
        } catch (ActivityNotFoundException e) {
            if (getListener() != null) {
                getListener().actionFail("Activity could not be found.");
            }
        } catch (SecurityException e) {
            if (getListener() != null) {
                getListener().actionFail(e.getMessage());
            }
        }
    }
}
