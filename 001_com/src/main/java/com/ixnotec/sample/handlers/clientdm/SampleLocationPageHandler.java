/*
 * Page handler whose getControllerClass returns SampleLocationController, so SamplePageHandler
 * sends each action to that controller.
 */
package com.ixnotec.sample.handlers.clientdm;

import com.ixnotec.sample.controllers.SampleBaseDMController;
import com.ixnotec.sample.controllers.SampleLocationController;

public class SampleLocationPageHandler extends SamplePageHandler {

    @Override
    protected Class< ? extends SampleBaseDMController> getControllerClass() {
        return SampleLocationController.class;
    }
}
