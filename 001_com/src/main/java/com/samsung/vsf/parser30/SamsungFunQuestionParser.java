/*
 * Reads Action and Type from the response's "data" object and Subject from its nested "Parameters"
 * object into a FunQuestionData, and marks the response for the DISPLAY widget with id 1.
 */
package com.samsung.vsf.parser30;

import android.os.Bundle;

import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.database30.FunQuestionData;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class SamsungFunQuestionParser extends ParserMethods {

	/**
	 * Fixed values, written into the bundle on every call.
	 */
	private String widgetAction = "DISPLAY";
	private int widgetId = 1;

	@Override
	public SVResponse createInstance(SVResponse svResponse) throws JSONException, ParseException, Exception {

		JSONObject jsonResponse = svResponse.getJSONData();
		JSONObject dataObject = jsonResponse.optJSONObject("data");
		// Missing objects are replaced with empty ones, so each absent field becomes the empty
		// string that optString returns instead of failing.
		if (dataObject == null) dataObject = new JSONObject();
		Bundle widgetInfo = svResponse.getBundleData();
		FunQuestionData funQuestionData;
		JSONObject parameters = dataObject.optJSONObject("Parameters");
		if (parameters == null) parameters = new JSONObject();
		String action = dataObject.optString("Action");
		String type = dataObject.optString("Type");
		String subject = parameters.optString("Subject");
		funQuestionData = new FunQuestionData(action, type, subject);
		widgetInfo.putString("widgetAction", widgetAction);
		widgetInfo.putInt("widgetId", widgetId);
		svResponse.setBundleData(widgetInfo);
		svResponse.setParsedData(funQuestionData);
		return svResponse;
	}
}
