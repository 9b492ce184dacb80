/*
 * Builds display-only results that tell the user a feature is unavailable. Both public entry
 * points resolve text from the application context's resources and hand it to show, which wraps it
 * in a final, task-complete SVResult with no utterance or parsed data.
 */
package com.samsung.vsf.parser;

import android.util.Log;

import com.samsung.n66parser.R;
import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.sharedlib.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.constants.SamsungDataConstants;

public class NotSupportedFeaturesPopUp {

    public static SVResult showPopUp(String featureStr) {
        // The feature name is placed between two resource strings, so any spacing or punctuation
        // around it must come from those strings.
        String displayString = N66_CommonHandler.getApplicationContext().getResources()
                .getString(R.string.NotSupportedAPIDetail1)
                + featureStr
                + N66_CommonHandler.getApplicationContext().getResources()
                .getString(
                        R.string.NotSupportedAPIDetail2);
        return show(displayString);
    }

    public static SVResult showPopUpSpecific(int stringId) {
        String displayString = N66_CommonHandler.getApplicationContext()
                .getResources().getString(stringId);
        return show(displayString);
    }

    private static SVResult show(String displayString) {
        Log.d("SystemState","Updated by UnsupportedFeaturesPopUp : show ");
        SVResult nsa = new SVResult();
        nsa.setResultType(SamsungDataConstants.KEY_RESULT_TYPE_DISPLAY_TEXT);
        nsa.setDisplayText(displayString);
        nsa.setIsLast(true);
        nsa.setUtteranceId(null);
        nsa.setParsedData(null);
        nsa.setActionType("Task Complete");
        return nsa;
    }
}
