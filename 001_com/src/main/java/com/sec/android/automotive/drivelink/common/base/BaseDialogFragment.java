/*
 * Adds nothing to the support-library DialogFragment; subclasses inherit its behaviour unchanged.
 */
package com.sec.android.automotive.drivelink.common.base;

import android.support.v4.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {
}
