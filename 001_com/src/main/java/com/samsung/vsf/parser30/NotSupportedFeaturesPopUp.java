/*
 * Builds a final, text-only voice response saying a feature is not supported. showPopUp places the
 * given API name between two localized strings from the app resources. show packs that text into a
 * new SVResponse marked as display text and last in its turn, with no utterance id or parsed data
 * and the action type Task Complete.
 */
package com.samsung.vsf.parser30;

import android.util.Log;

import com.samsung.n66parser30.R;
import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.sharedlib.constants.SamsungDataConstants;
import com.samsung.vsf.sharedlib30.Handlers.N66_CommonHandler;

public class NotSupportedFeaturesPopUp {

    public static SVResponse showPopUp(String apiTobeShown) {

        String pre = N66_CommonHandler.getApplicationContext()
                .getResources()
                .getString(R.string.NotSupportedAPIDetail1);
        String post = N66_CommonHandler.getApplicationContext()
                .getResources()
                .getString(R.string.NotSupportedAPIDetail2);
        // Plain string concatenation, so a null API name appears as the text null between the two
        // parts.
        String result = pre + apiTobeShown + post;
        return show(result);
    }

    private static SVResponse show(String result) {
        Log.d("SystemState","Updated by UnsupportedFeaturesPopUp : show ");
        SVResponse response = new SVResponse();
        response.setResultType(SamsungDataConstants.KEY_RESULT_TYPE_DISPLAY_TEXT);
        response.setDisplayText(result);
        response.setIsLast(true);
        response.setUtteranceId(null);
        response.setParsedData(null);
        response.setActionType("Task Complete");
        return response;
    }

}
