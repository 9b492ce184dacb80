/*
 * Adds nothing to the support-library Fragment; subclasses inherit its behaviour unchanged.
 */
package com.sec.android.automotive.drivelink.common.base;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
