/*
 * Caps an editable field at a fixed number of chars and shows the given error view whenever an
 * edit is cut short or refused, hiding it again when an edit fits.
 */
package com.sec.android.automotive.drivelink.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

public class MyLengthFilter implements InputFilter
{
	private final int mMax;
    private final TextView mErrorMsg;

    public MyLengthFilter(int max, TextView errorMsg) 
    {
        mMax = max;
        mErrorMsg = errorMsg;
    }

    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) 
    {

        // Room left once the replaced range is taken out: with a limit of 10, 8 chars present and
        // nothing selected, pasting 5 chars gives keep 2, so only the first 2 are inserted.
        int keep = mMax - (dest.length() - (dend - dstart));
        if (keep <= 0)
        {
        	mErrorMsg.setVisibility(View.VISIBLE);
        	return "";
        } 
        else if (keep >= end - start)
        {
        	mErrorMsg.setVisibility(View.INVISIBLE);
            return null; // keep original
        } 
        else 
        {
            keep += start;
            mErrorMsg.setVisibility(View.VISIBLE);

            // Keeps the cut from splitting a surrogate pair; if that leaves nothing to insert, the
            // edit is refused.
            if (Character.isHighSurrogate(source.charAt(keep - 1)))
            {
                --keep;
                if (keep == start) 
                {
                    return "";
                }
            }
            return source.subSequence(start, keep);
        }
    }
}
