/*
 * Picks the first installed memo app in a fixed priority order and returns that app's shared
 * helper. It returns null when none of these apps is installed, so callers must check.
 */
package com.belviren.midas.samsungutils.utils.memo;

import com.belviren.core.internal.memo.IMemoUtil;

public class MemoManager {

	public static IMemoUtil getMemoUtil() {

		IMemoUtil memoUtil = null;

		if (KMemoUtil.isInstalled()) {
			memoUtil = KMemoUtil.getInstance();
		} else if (SNote2Util.isInstalled()) {
			// S note
			memoUtil = SNote2Util.getInstance();
		} else if (SMemo2Util.isInstalled()) {
			// S memo
			memoUtil = SMemo2Util.getInstance();
		} else if (TMemoUtil.isInstalled()) {
			// T memo
			memoUtil = TMemoUtil.getInstance();
		} else if (SNoteUtil.isInstalled()) {
			// S note
			memoUtil = SNoteUtil.getInstance();
		}

		return memoUtil;
	}

}
