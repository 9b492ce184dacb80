/*
 * Page handler whose getControllerClass returns SMSController, so SamplePageHandler sends each
 * action to that controller.
 */
package com.ixnotec.sample.handlers.clientdm;

import com.ixnotec.sample.controllers.SMSController;
import com.ixnotec.sample.controllers.SampleBaseDMController;

public class SampleSMSPageHandler extends SamplePageHandler {

    @Override
    protected Class< ? extends SampleBaseDMController> getControllerClass() {
        return SMSController.class;
    }
}
