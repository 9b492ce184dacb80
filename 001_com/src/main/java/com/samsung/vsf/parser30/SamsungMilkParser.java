/*
 * Wraps a response's action name and type in a MilkData, writes a "DISPLAY" widget action and a
 * widget id into the response bundle, and returns the response with that MilkData as its parsed
 * data.
 */
package com.samsung.vsf.parser30;

import com.samsung.vsf.database.MilkData;

import android.os.Bundle;
import android.util.Log;

import com.samsung.voicecontroller.SVResponse;

import java.text.ParseException;

import org.json.JSONException;

public class SamsungMilkParser extends ParserMethods {

    private String widgetAction;
    private int widgetId;
    String actionName;
	String actionType;

    /**
     * Needs a non-null action name and bundle, since both are used without a null check.
     */
    public SVResponse createInstance(SVResponse response) throws JSONException, ParseException, Exception {

        Bundle bundleData = response.getBundleData();

        widgetAction = "DISPLAY";
        widgetId = 0;

        actionName = response.getActionName();
        actionType = response.getActionType();
        Log.d("Milk","action:"+actionName);
	    MilkData dataMilk = new MilkData();
	    dataMilk.setAction(actionName);
        dataMilk.setType(actionType);

        widgetId = 1;
		// The match ignores case, so "no milk context" also gives widget id 0, and any other
		// action keeps 1.
		if(actionName.equalsIgnoreCase("No Milk Context")) {
			widgetId = 0;
		}

		bundleData.putString("widgetAction", widgetAction);
		bundleData.putInt("widgetId", widgetId);
		response.setBundleData(bundleData);

		response.setParsedData(dataMilk);
        return response;
    }
}
