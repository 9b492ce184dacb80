/*
 * Styles a Toolbar that hosts a search field and offers lookups for its parts. customizeToolBar
 * inflates the menu, finds the SearchView through the actionbarsearchview item, links it to the
 * activity's searchable configuration, then hands the inner views to the customize methods and may
 * prefill a query. Inner parts of the platform SearchView are found by resolving "android:id/..."
 * names at runtime, and sizes go through dipToPixels, which reads density from the
 * MultiDisplayUtils display context. The getters throw on a null argument, while the other
 * customize methods log and return.
 */
package com.sec.android.automotive.drivelink.utils;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.common.MultiDisplayUtils;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;

import java.lang.reflect.Field;

public class ViewUtil {

    private static final String TAG = ViewUtil.class.getSimpleName();

    /**
     * Throws IllegalArgumentException for a null toolbar or activity. The menu must be inflated
     * before getSearchView runs, or it throws NullPointerException for the missing item. When
     * strCheckable holds text, the search view is expanded and filled with it and the cursor goes
     * to the end: "abc" leaves the selection at 3.
     */
    public static void customizeToolBar(Toolbar toolBar, Activity context, String strCheckable) throws IllegalArgumentException {
        Log.d(TAG, "customizeToolBar");
                if (toolBar == null) {
            throw new IllegalArgumentException("Toolbar argument can not be null");
        }
                if (context == null) {
            throw new IllegalArgumentException("Context argument can not be null");
        }

        toolBar.inflateMenu(2131558400);
        toolBar.setContentInsetsAbsolute(0, 0);
        toolBar.setContentInsetsRelative(0, 0);
        SearchView searchView = getSearchView(toolBar);
        SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
        // Links the search view to the searchable configuration registered for this activity's
        // component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(context.getComponentName()));
        EditText searchEditText = getSearchEditText(searchView);
        ImageView clearButton = getClearButton(searchView);
        ImageButton backButton = getBackButton(toolBar);
        customizeSearchViewEditText(searchView);
        customizeClearButton(clearButton);
        customizeCursor(searchEditText);
        customizeBackButton(backButton);

        if(null!=strCheckable && false==strCheckable.isEmpty()){
            searchView.onActionViewExpanded();
            searchEditText.setText(strCheckable);
            searchEditText.setSelection(strCheckable.length());
        }
    }

    public static void customizeBackButton(final ImageButton backButton) {
        Log.d(TAG, "customizeBackButton");
                if (backButton == null) {
            Log.e(TAG, "backButton is null...return");
            return;
        }
        MultiDisplayUtils.getInstance().getDisplayContext();
        // The background is chosen once per call from whether an ML session is established, so a
        // later change in that state shows only after this runs again.
        if (DrabeFenManager.getInstance().isMLSessionEstablished()) {
            backButton.setBackgroundResource(2131231262);
        } else {
            backButton.setBackgroundResource(2131231534);
        }

    }

    public static void customizeCursor(EditText searchEditText) {
        Log.d(TAG, "customizeSearchButton");
                if (searchEditText == null) {
            Log.e(TAG, "searchEditText is null...return");
            return;
        }
        // Sets TextView's private cursor-drawable field by reflection; any exception, such as the
        // field being absent, is logged and the default cursor stays.
        try {
            // TextView keeps its cursor drawable in a hidden field
            Field cursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            cursorDrawableRes.setAccessible(true);
            cursorDrawableRes.set(searchEditText, 2131232141);
        } catch (Exception exception) {
            Log.e(TAG, "Error while setting the cursor hintColor : " + exception.getMessage());
        }

    }

    public static void customizeClearButton(final ImageView clearButton) {
        Log.d(TAG, "customizeClearButton");
                if (clearButton == null) {
            Log.e(TAG, "clearButton is null...return");
            return;
        }

        MultiDisplayUtils.getInstance().getDisplayContext();
        clearButton.setBackgroundResource(2131231573);
        // Requires the clear button to sit in a LinearLayout, or this cast throws. At density 2.0
        // the button becomes 64 by 64 px with a 30 px right margin.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) clearButton.getLayoutParams();
        params.height = dipToPixels(32);
        params.width = dipToPixels(32);
        params.leftMargin = dipToPixels(0);
        params.rightMargin = dipToPixels(15);
        clearButton.setLayoutParams(params);
    }

    public static void customizeSearchViewEditText(SearchView searchView) {
        Log.d(TAG, "customizeSearchViewEditText");
                if (searchView == null) {
            Log.e(TAG, "searchView is null...return");
            return;
        }
        Context mLocalizedContext = MultiDisplayUtils.getInstance().getDisplayContext();
        int hintColor = mLocalizedContext.getResources().getColor(2131099750, null);

        // Drops the side margins of the frame around the text field; as with the clear button, the
        // cast needs LinearLayout params.
        LinearLayout.LayoutParams backgroundLayoutParams = (LinearLayout.LayoutParams) getSearchEditFrame(searchView).getLayoutParams();
        backgroundLayoutParams.leftMargin = 0;
        backgroundLayoutParams.rightMargin = 0;

        EditText searchEditText = getSearchEditText(searchView);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) searchEditText.getLayoutParams();
        layoutParams.height = dipToPixels(24);

        searchEditText.setPadding(dipToPixels(15), 0, 0, 0);
        // getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX to
        // avoid scaling it twice.
        searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLocalizedContext.getResources().getDimension(2131165267));
        searchEditText.setTypeface(DLFonts.getFont(mLocalizedContext));
        searchEditText.setTextColor(mLocalizedContext.getResources().getColor(2131099751, null));
        searchEditText.setHintTextColor(hintColor);
        // Turns off long-press handling on the field.
        searchEditText.setLongClickable(false);

    }

    /**
     * Relies on getSearchView, so it throws for a null toolbar or one whose menu lacks the search
     * item.
     */
    public static void clearSearchText(Toolbar toolbar) {
        Log.d(TAG, "clearSearchText");
        SearchView searchView = getSearchView(toolbar);
        EditText searchEditText = getSearchEditText(searchView);
        searchEditText.setText("");
    }

    public static ImageButton getBackButton(Toolbar toolbar) throws IllegalArgumentException {
        Log.d(TAG, "getSearchEditText");
                if (toolbar == null) {
            throw new IllegalArgumentException("toolbar argument can not be null");
        }

        // Takes the toolbar's first child as the back button only when it is an ImageButton;
        // otherwise returns null, which customizeBackButton accepts.
        if (toolbar.getChildAt(0) != null && toolbar.getChildAt(0) instanceof ImageButton) {
            return (ImageButton) toolbar.getChildAt(0);
        } else {
            return null;
        }
    }

    public static ImageView getClearButton(SearchView searchView) throws IllegalArgumentException {
        Log.d(TAG, "getSearchEditText");
                if (searchView == null) {
            throw new IllegalArgumentException("searchView argument can not be null");
        }
        // getIdentifier with a full "android:id/..." name and no type or package resolves the
        // platform's own view id, so the view is found inside the framework SearchView layout.
        return (ImageView) searchView.findViewById(searchView.getResources().getIdentifier("android:id/search_close_btn", null, null));
    }

    public static LinearLayout getSearchEditFrame(SearchView searchView) throws IllegalArgumentException {
        Log.d(TAG, "getSearchEditText");
                if (searchView == null) {
            throw new IllegalArgumentException("searchView argument can not be null");
        }
        return (LinearLayout) searchView.findViewById(searchView.getContext().getResources().getIdentifier("android:id/search_edit_frame", null, null));
    }

    public static EditText getSearchEditText(SearchView searchView) throws IllegalArgumentException {
        Log.d(TAG, "getSearchEditText");
                if (searchView == null) {
            throw new IllegalArgumentException("searchView argument can not be null");
        }
        return (EditText) searchView.findViewById(searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
    }

    public static SearchView getSearchView(Toolbar toolbar) throws IllegalArgumentException, NullPointerException  {
        Log.d(TAG, "getSearchView");
                MenuItem menuItem;
        if (toolbar == null) {
            throw new IllegalArgumentException("Toolbar argument can not be null");
        }
        // Throws NullPointerException when the item is absent, as before the menu is inflated; the
        // item's action view must be a FrameLayout that contains search_view.
        menuItem = toolbar.getMenu().findItem(R.id.actionbarsearchview);
        if (menuItem == null) {
            throw new NullPointerException("NullPointerException - Can not found R.id.actionbarsearchview");
        }
        return (SearchView) ((FrameLayout) menuItem.getActionView()).findViewById(R.id.search_view);
    }

    public static RelativeLayout getDummySearchHintLayout(Toolbar toolbar) throws IllegalArgumentException, NullPointerException {
        Log.d(TAG, "getDummySearchHintLayout");
                if (toolbar == null) {
            throw new IllegalArgumentException("Toolbar argument can not be null");
        }
        MenuItem menuItem;
        menuItem = toolbar.getMenu().findItem(R.id.actionbarsearchview);
        if (menuItem == null) {
            throw new NullPointerException("NullPointerException - Can not found R.id.actionbarsearchview");
        }
        // Same lookup path as getSearchView, but returns the dummyview layout from that action
        // view.
        return (RelativeLayout) ((FrameLayout) menuItem.getActionView()).findViewById(R.id.dummyview);
    }

    public static int dipToPixels(int dipValue) {
        // Uses the display context's density and truncates the result: 15 dp at density 1.5 is
        // 22.5 px and becomes 22.
        DisplayMetrics metrics = MultiDisplayUtils.getInstance().getDisplayContext().getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }
}
