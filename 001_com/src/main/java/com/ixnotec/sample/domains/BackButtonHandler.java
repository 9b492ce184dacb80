/*
 * Callback for back-button listeners: close the screen and supply the return field id.
 */
package com.ixnotec.sample.domains;

import com.ixnotec.sample.CCFieldIds;

public interface BackButtonHandler {

    void finish();

    CCFieldIds getBackFieldId();

}
