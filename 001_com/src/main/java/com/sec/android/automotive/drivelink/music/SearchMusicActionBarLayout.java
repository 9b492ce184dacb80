/*
 * Search bar for music: it inflates its layout and wires a clear button that is hidden while the
 * field is empty or unfocused. The host supplies the back-button and editor-action handlers and
 * picks the day or night background. The field's text is read through getText.
 */
package com.sec.android.automotive.drivelink.music;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;

public class SearchMusicActionBarLayout extends RelativeLayout{
    private ImageButton btn_clear, btn_prev;
    private EditText edit_text;
    private LayoutInflater inflater = null;

    private ImageView mBgView;

    private Context mContext;
    /**
     * Each constructor calls init, so the layout is inflated whether the view is created in code
     * or from XML.
     */
    public SearchMusicActionBarLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public SearchMusicActionBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public SearchMusicActionBarLayout(Context context,
            AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
         // The layout is inflated with this view as parent, so the findViewById calls below find
         // its children.
         LayoutInflater.from(mContext).inflate(R.layout.search_music_player_actionbar_layout, this);
         edit_text = (EditText)findViewById(R.id.music_search_text);
         btn_prev = (ImageButton)findViewById(R.id.music_search_prev_btn);
         btn_clear = (ImageButton)findViewById(R.id.music_search_clear_btn);
         mBgView = (ImageView)findViewById(R.id.music_search_actionbar_bg);
         // The button starts hidden; the focus and text listeners below decide when it shows.
         btn_clear.setVisibility(View.INVISIBLE);
         clearText();
         showHideClearButton();

        edit_text.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus with an empty field leaves the button as it is, and losing focus
                // always hides it.
                if(hasFocus && edit_text.getText().length() > 0) {
                    btn_clear.setVisibility(View.VISIBLE);
                } else if (!hasFocus) {
                    btn_clear.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Installs the clear button's click handler; nothing is cleared when this method is called.
     */
    void clearText() {
         btn_clear.setOnClickListener(new View.OnClickListener() {
              public void onClick(View v) {
                 edit_text.setText("");
                 InputMethodManager inputManager = (InputMethodManager) mContext
                             .getSystemService(Context.INPUT_METHOD_SERVICE);
                 // toggleSoftInput flips the keyboard, hiding it if shown and possibly showing it
                 // if hidden.
                 inputManager.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 1);
              }
         });
    }

    /**
     * Adds a new watcher on each call.
     */
    void showHideClearButton() {
         edit_text.addTextChangedListener(new TextWatcher() {
              public void onTextChanged(CharSequence s, int start, int before, int count) {
                   // Visibility follows the text length regardless of focus, so the setText("") in
                   // the clear handler also hides the button.
                   if (s.length() > 0)
                   {
                        btn_clear.setVisibility(View.VISIBLE);
                   }
                   else
                   {
                        btn_clear.setVisibility(View.INVISIBLE);
                   }
              }

              public void beforeTextChanged(CharSequence s, int start, int count, int after) {

              }

              public void afterTextChanged(Editable s) {

              }
         });
    }

    public Editable getText() {
         // Returns the field's live Editable, so changes to it change the field.
         return edit_text.getText();
    }


    public void setOnBackBtnClickListener(OnClickListener l) {
        btn_prev.setOnClickListener(l);
    }

    public void setOnSearchEditorActionListener(TextView.OnEditorActionListener l) {
        edit_text.setOnEditorActionListener(l);
    }

    /**
     * Swaps only the background image; the other children keep their look.
     */
    protected void setNightMode() {
        mBgView.setBackgroundResource(R.color.background_color_night);
    }

    protected void setDayMode() {
        mBgView.setBackgroundResource(R.drawable.ab_bg_dialog);
    }
}
