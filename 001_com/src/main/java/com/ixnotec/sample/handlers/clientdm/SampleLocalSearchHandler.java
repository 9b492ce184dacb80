/*
 * Page handler whose getControllerClass returns SampleLocalSearchController, so SamplePageHandler
 * sends each action to that controller.
 */
package com.ixnotec.sample.handlers.clientdm;

import com.ixnotec.sample.controllers.SampleBaseDMController;
import com.ixnotec.sample.controllers.SampleLocalSearchController;

public class SampleLocalSearchHandler extends SamplePageHandler {

    @Override
    protected Class< ? extends SampleBaseDMController> getControllerClass() {
        return SampleLocalSearchController.class;
    }

}
