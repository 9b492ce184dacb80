/*
 * Builds one of three help screens from a single layout, choosing which one by the integer
 * SCREEN_TO_LAUNCH extra read into mScreenToLaunch. onCreate looks up four section bodies, their
 * title bars and three dividers. Four passes then each switch on mScreenToLaunch: one sets the
 * titles, one sets section and divider visibility, one sets the rows inside each section, and the
 * last fills the text. Some text gets an inline icon: getText and getTextForImage parse HTML, take
 * a drawable from getImage for the current screen and position, and lay an ImageSpan over a range
 * found through a marker string resource. Values other than 0, 1 and 2 fall through every switch
 * and leave the layout's defaults in place.
 */
package com.sec.android.automotive.drivelink.help;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.base.BaseActivity;

import java.util.ArrayList;

public class OnDeviceHelpScreens extends BaseActivity {

   /**
    * Values of the SCREEN_TO_LAUNCH extra that every switch below keys on; USING_VOICE_COMMAND has
    * no case of its own in getImage and reaches its default branch.
    */
   public static final int REGISTERING_A_CAR = 0;
   public static final int ENABLING_CAR_MODE = 1;
   public static final int USING_VOICE_COMMAND = 2;
   
   private LinearLayout mBackLayout;
   
   private TextView mBackTextView;
   
   /**
    * Screen chosen in onCreate, where a missing extra gives 0 (REGISTERING_A_CAR); every later
    * pass reads it, so it must be set before they run.
    */
   private int mScreenToLaunch = 0;
   
   /**
    * Four numbered sections, each with a title bar, a title text and a body; per screen, title
    * bars and bodies with the same number are shown or hidden together.
    */
   private LinearLayout mTitleLayout1;
   private LinearLayout mTitleLayout2;
   private LinearLayout mTitleLayout3;
   private LinearLayout mTitleLayout4;
   private TextView mTitleText1;
   private TextView mTitleText2;
   private TextView mTitleText3;
   private TextView mTitleText4;
	
   private LinearLayout mLayout1;
   private LinearLayout mLayout2;
   private LinearLayout mLayout3;
   private LinearLayout mLayout4;
   
   /**
    * Three dividers sit between four sections, so section 4 has no divider of its own.
    */
   private View mDivider1;
   private View mDivider2;
   private View mDivider3;
   
   private final ArrayList<String> mDataSet = new ArrayList<String>();
   
   @Override
   protected void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);
	   // The same layout serves all three screens and the passes below only hide, show and fill
	   // its views, so it must be inflated before any findViewById call.
	   setContentView(R.layout.help_registering_car);
	   // A missing extra yields 0, which selects REGISTERING_A_CAR.
	   mScreenToLaunch = getIntent().getIntExtra("SCREEN_TO_LAUNCH", 0);
	   
	   mBackLayout = (LinearLayout) findViewById(R.id.layoutHelpBack);
	   mBackLayout.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();		
		}
	});
	   mBackTextView = (TextView) findViewById(R.id.title_text);
	   // The header text comes from the caller's Screen_Name extra rather than from a resource.
	   mBackTextView.setText(getIntent().getStringExtra("Screen_Name"));
	   
	   mTitleLayout1 = (LinearLayout) findViewById(R.id.title_layout_1);
	   mTitleText1 = (TextView) findViewById(R.id.title_text_1);
	   mLayout1 = (LinearLayout) findViewById(R.id.layout_1);
	   mDivider1 = findViewById(R.id.divider_1);
	   
	   mTitleLayout2 = (LinearLayout) findViewById(R.id.title_layout_2);
	   mTitleText2 = (TextView) findViewById(R.id.title_text_2);
	   mLayout2 = (LinearLayout) findViewById(R.id.layout_2);
	   mDivider2 = findViewById(R.id.divider_2);
	   
	   mTitleLayout3 = (LinearLayout) findViewById(R.id.title_layout_3);
	   mTitleText3 = (TextView) findViewById(R.id.title_text_3);
	   mLayout3 = (LinearLayout) findViewById(R.id.layout_3);
	   mDivider3 = findViewById(R.id.divider_3);
	   
	   mTitleLayout4 = (LinearLayout) findViewById(R.id.title_layout_4);
	   mTitleText4 = (TextView) findViewById(R.id.title_text_4);
	   mLayout4 = (LinearLayout) findViewById(R.id.layout_4);
	   
	   // Each pass switches on mScreenToLaunch by itself; the first three only set visibility, and
	   // the last fills text, including the icons.
	   setTitleLayout();
	   setDividerLayoutViews();
	   setMainTextLayout();
       attachDataToViews();
   }
   
   private void setTitleLayout()
   {
	   switch(mScreenToLaunch)
	   {
	   // REGISTERING_A_CAR has a single section, so no title bar is shown; ENABLING_CAR_MODE shows
	   // two title bars and USING_VOICE_COMMAND shows all four.
	   case REGISTERING_A_CAR:
		   mTitleLayout1.setVisibility(View.GONE);
		   mTitleLayout2.setVisibility(View.GONE);
		   mTitleLayout3.setVisibility(View.GONE);
		   mTitleLayout4.setVisibility(View.GONE);
		   break;
	   case ENABLING_CAR_MODE:
		   mTitleLayout1.setVisibility(View.VISIBLE);
		   mTitleLayout2.setVisibility(View.VISIBLE);
		   mTitleLayout3.setVisibility(View.GONE);
		   mTitleLayout4.setVisibility(View.GONE);
		   mTitleText1.setText(getResources().getString(R.string.help_item_2));
		   mTitleText2.setText(getResources().getString(R.string.help_item_3));
		   break;
	   case USING_VOICE_COMMAND:
		   mTitleLayout1.setVisibility(View.VISIBLE);
		   mTitleLayout2.setVisibility(View.VISIBLE);
		   mTitleLayout3.setVisibility(View.VISIBLE);
		   mTitleLayout4.setVisibility(View.VISIBLE);
		   mTitleText1.setText(getResources().getString(R.string.help_item_5));
		   mTitleText2.setText(getResources().getString(R.string.help_item_6));
		   mTitleText3.setText(getResources().getString(R.string.help_item_7));
		   mTitleText4.setText(getResources().getString(R.string.help_item_8));
		   break;
	   default:
		   break;
	   }
   }
   
   private void setDividerLayoutViews()
   {
	   switch(mScreenToLaunch)
	   {
	   // Dividers shown are always sections shown minus one: 1 section and 0 dividers here, 2 and
	   // 1 for ENABLING_CAR_MODE, 4 and 3 for USING_VOICE_COMMAND.
	   case REGISTERING_A_CAR:
		   mDivider1.setVisibility(View.GONE);
		   mDivider2.setVisibility(View.GONE);
		   mDivider3.setVisibility(View.GONE);
		   mLayout1.setVisibility(View.VISIBLE);
		   mLayout2.setVisibility(View.GONE);
		   mLayout3.setVisibility(View.GONE);
		   mLayout4.setVisibility(View.GONE);
		   break;
	   case ENABLING_CAR_MODE:
		   mDivider1.setVisibility(View.VISIBLE);
		   mDivider2.setVisibility(View.GONE);
		   mDivider3.setVisibility(View.GONE);
		   mLayout1.setVisibility(View.VISIBLE);
		   mLayout2.setVisibility(View.VISIBLE);
		   mLayout3.setVisibility(View.GONE);
		   mLayout4.setVisibility(View.GONE);
		   break;
	   case USING_VOICE_COMMAND:
		   mDivider1.setVisibility(View.VISIBLE);
		   mDivider2.setVisibility(View.VISIBLE);
		   mDivider3.setVisibility(View.VISIBLE);
		   mLayout1.setVisibility(View.VISIBLE);
		   mLayout2.setVisibility(View.VISIBLE);
		   mLayout3.setVisibility(View.VISIBLE);
		   mLayout4.setVisibility(View.VISIBLE);
		   break;
	   default:
		   break;
	   }
   }
   
   private void setMainTextLayout()
   {
	   // Every section body carries the same child ids, so each lookup is scoped to one section
	   // through mLayoutN.findViewById; an activity-wide findViewById would return only the first
	   // view with that id.
	   switch(mScreenToLaunch)
	   {
	   // Registering shows five content rows and one tip in its only section.
	   case REGISTERING_A_CAR:
		   mLayout1.findViewById(R.id.content_layout_1).setVisibility(View.VISIBLE);
		   mLayout1.findViewById(R.id.content_layout_2).setVisibility(View.VISIBLE);
		   mLayout1.findViewById(R.id.content_layout_3).setVisibility(View.VISIBLE);
		   mLayout1.findViewById(R.id.content_layout_4).setVisibility(View.VISIBLE);
		   mLayout1.findViewById(R.id.content_layout_5).setVisibility(View.VISIBLE);
		   mLayout1.findViewById(R.id.tip_layout_1).setVisibility(View.VISIBLE);
		   mLayout1.findViewById(R.id.tip_layout_2).setVisibility(View.GONE);
		   break;
	   // Two sections, each with two rows and one tip.
	   case ENABLING_CAR_MODE:
		   mLayout1.findViewById(R.id.content_layout_1).setVisibility(View.VISIBLE);
		   mLayout1.findViewById(R.id.content_layout_2).setVisibility(View.VISIBLE);
		   mLayout1.findViewById(R.id.content_layout_3).setVisibility(View.GONE);
		   mLayout1.findViewById(R.id.content_layout_4).setVisibility(View.GONE);
		   mLayout1.findViewById(R.id.content_layout_5).setVisibility(View.GONE);
		   mLayout1.findViewById(R.id.tip_layout_1).setVisibility(View.VISIBLE);
		   mLayout1.findViewById(R.id.tip_layout_2).setVisibility(View.GONE);
		   
		   mLayout2.findViewById(R.id.content_layout_1).setVisibility(View.VISIBLE);
		   mLayout2.findViewById(R.id.content_layout_2).setVisibility(View.VISIBLE);
		   mLayout2.findViewById(R.id.content_layout_3).setVisibility(View.GONE);
		   mLayout2.findViewById(R.id.content_layout_4).setVisibility(View.GONE);
		   mLayout2.findViewById(R.id.content_layout_5).setVisibility(View.GONE);
		   mLayout2.findViewById(R.id.tip_layout_1).setVisibility(View.VISIBLE);
		   mLayout2.findViewById(R.id.tip_layout_2).setVisibility(View.GONE);
		   break;
	   // Visible rows per section are 3, 2, 5 and 4 here, and every section shows both tips.
	   case USING_VOICE_COMMAND:
		   mLayout1.findViewById(R.id.content_layout_1).setVisibility(View.VISIBLE);
		   mLayout1.findViewById(R.id.content_layout_2).setVisibility(View.VISIBLE);
		   mLayout1.findViewById(R.id.content_layout_3).setVisibility(View.VISIBLE);
		   mLayout1.findViewById(R.id.content_layout_4).setVisibility(View.GONE);
		   mLayout1.findViewById(R.id.content_layout_5).setVisibility(View.GONE);
		   mLayout1.findViewById(R.id.tip_layout_1).setVisibility(View.VISIBLE);
		   mLayout1.findViewById(R.id.tip_layout_2).setVisibility(View.VISIBLE);
		   
		   mLayout2.findViewById(R.id.content_layout_1).setVisibility(View.VISIBLE);
		   mLayout2.findViewById(R.id.content_layout_2).setVisibility(View.VISIBLE);
		   mLayout2.findViewById(R.id.content_layout_3).setVisibility(View.GONE);
		   mLayout2.findViewById(R.id.content_layout_4).setVisibility(View.GONE);
		   mLayout2.findViewById(R.id.content_layout_5).setVisibility(View.GONE);
		   mLayout2.findViewById(R.id.tip_layout_1).setVisibility(View.VISIBLE);
		   mLayout2.findViewById(R.id.tip_layout_2).setVisibility(View.VISIBLE);
		   
		   mLayout3.findViewById(R.id.content_layout_1).setVisibility(View.VISIBLE);
		   mLayout3.findViewById(R.id.content_layout_2).setVisibility(View.VISIBLE);
		   mLayout3.findViewById(R.id.content_layout_3).setVisibility(View.VISIBLE);
		   mLayout3.findViewById(R.id.content_layout_4).setVisibility(View.VISIBLE);
		   mLayout3.findViewById(R.id.content_layout_5).setVisibility(View.VISIBLE);
		   mLayout3.findViewById(R.id.tip_layout_1).setVisibility(View.VISIBLE);
		   mLayout3.findViewById(R.id.tip_layout_2).setVisibility(View.VISIBLE);
		   
		   mLayout4.findViewById(R.id.content_layout_1).setVisibility(View.VISIBLE);
		   mLayout4.findViewById(R.id.content_layout_2).setVisibility(View.VISIBLE);
		   mLayout4.findViewById(R.id.content_layout_3).setVisibility(View.VISIBLE);
		   mLayout4.findViewById(R.id.content_layout_4).setVisibility(View.VISIBLE);
		   mLayout4.findViewById(R.id.content_layout_5).setVisibility(View.GONE);
		   mLayout4.findViewById(R.id.tip_layout_1).setVisibility(View.VISIBLE);
		   mLayout4.findViewById(R.id.tip_layout_2).setVisibility(View.VISIBLE);
		   break;
	   default:
		   break;
	   }
   }
   
   /**
    * Fills only the rows that setMainTextLayout made visible for the same screen. Text is set in
    * three ways: as a plain string, through Html.fromHtml for markup, or through getText or
    * getTextForImage, which also embed a drawable chosen by the position argument.
    */
   private void attachDataToViews()
   {
	   switch(mScreenToLaunch)
	   {
	   // desc_text1 gets the registering icon through getText; getImage ignores position for this
	   // screen, so the 0 passed here does not change the icon.
	   case REGISTERING_A_CAR:
		   ((TextView)mLayout1.findViewById(R.id.desc_text1)).setText(getText(getResources().getString(R.string.register_carmode_1), 0));
		   ((TextView)mLayout1.findViewById(R.id.desc_text2)).setText(Html.fromHtml(getResources().getString(R.string.register_carmode_2)));
		   ((TextView)mLayout1.findViewById(R.id.desc_text3)).setText(Html.fromHtml(getResources().getString(R.string.register_carmode_3)));
		   ((TextView)mLayout1.findViewById(R.id.desc_text4)).setText(getResources().getString(R.string.register_carmode_4));
		   ((TextView)mLayout1.findViewById(R.id.desc_text5)).setText(getResources().getString(R.string.register_carmode_5));
		   ((TextView)mLayout1.findViewById(R.id.tip_text_1)).setText(Html.fromHtml(getResources().getString(R.string.register_carmode_tip)));
		   break;
	   // Positions 0 and 1 select the two launch icons in getImage, one for the first row and one
	   // for the second row of section 1.
	   case ENABLING_CAR_MODE:
		   ((TextView)mLayout1.findViewById(R.id.desc_text1)).setText(getText(getResources().getString(R.string.activating_carmode_1), 0));
		   ((TextView)mLayout1.findViewById(R.id.desc_text2)).setText(getText(getResources().getString(R.string.activating_carmode_2), 1));
		   ((TextView)mLayout1.findViewById(R.id.tip_text_1)).setText(getResources().getString(R.string.activating_carmode_tip));
		   
		   ((TextView)mLayout2.findViewById(R.id.desc_text1)).setText(getResources().getString(R.string.returning_to_carmode_1));
		   ((TextView)mLayout2.findViewById(R.id.desc_text2)).setText(Html.fromHtml(getResources().getString(R.string.returning_to_carmode_2)));
		   ((TextView)mLayout2.findViewById(R.id.tip_text_1)).setText(getResources().getString(R.string.returning_to_carmode_tip));
		   break;
	   // Sections 1, 3 and 4 all open with the same making_call_screen_1 text, and their second
	   // rows use getTextForImage with position 1, which getImage maps to its default call icon
	   // for this screen.
	   case USING_VOICE_COMMAND:
		   ((TextView)mLayout1.findViewById(R.id.desc_text1)).setText(Html.fromHtml(getResources().getString(R.string.making_call_screen_1)));
		   ((TextView)mLayout1.findViewById(R.id.desc_text2)).setText(getTextForImage(getResources().getString(R.string.making_call_screen_2), 1));
		   ((TextView)mLayout1.findViewById(R.id.desc_text3)).setText(getResources().getString(R.string.making_call_screen_3));
		   ((TextView)mLayout1.findViewById(R.id.tip_text_1)).setText(getResources().getString(R.string.making_call_screen_tip_1));
		   ((TextView)mLayout1.findViewById(R.id.tip_text_2)).setText(getResources().getString(R.string.making_call_screen_tip_2));
		   
		   ((TextView)mLayout2.findViewById(R.id.desc_text1)).setText(Html.fromHtml(getResources().getString(R.string.ans_rej_call_1)));
		   ((TextView)mLayout2.findViewById(R.id.desc_text2)).setText(Html.fromHtml(getResources().getString(R.string.ans_rej_call_2)));
		   ((TextView)mLayout2.findViewById(R.id.tip_text_1)).setText(getResources().getString(R.string.ans_rej_call_tip_1));
		   ((TextView)mLayout2.findViewById(R.id.tip_text_2)).setText(getResources().getString(R.string.ans_rej_call_tip_2));
		   
		   ((TextView)mLayout3.findViewById(R.id.desc_text1)).setText(Html.fromHtml(getResources().getString(R.string.making_call_screen_1)));
		   ((TextView)mLayout3.findViewById(R.id.desc_text2)).setText(getTextForImage(getResources().getString(R.string.sending_msg_2), 1));
		   ((TextView)mLayout3.findViewById(R.id.desc_text3)).setText(getResources().getString(R.string.sending_msg_3));
		   ((TextView)mLayout3.findViewById(R.id.desc_text4)).setText(getResources().getString(R.string.sending_msg_4));
		   ((TextView)mLayout3.findViewById(R.id.desc_text5)).setText(Html.fromHtml(getResources().getString(R.string.sending_msg_5)));
		   ((TextView)mLayout3.findViewById(R.id.tip_text_1)).setText(getResources().getString(R.string.sending_msg_tip_1));
		   ((TextView)mLayout3.findViewById(R.id.tip_text_2)).setText(Html.fromHtml(getResources().getString(R.string.sending_msg_tip_2)));
		   
		   ((TextView)mLayout4.findViewById(R.id.desc_text1)).setText(Html.fromHtml(getResources().getString(R.string.making_call_screen_1)));
		   ((TextView)mLayout4.findViewById(R.id.desc_text2)).setText(getTextForImage(getResources().getString(R.string.setting_dest_2), 1));
		   ((TextView)mLayout4.findViewById(R.id.desc_text3)).setText(getResources().getString(R.string.setting_dest_3));
		   ((TextView)mLayout4.findViewById(R.id.desc_text4)).setText(Html.fromHtml(getResources().getString(R.string.setting_dest_4)));
		   ((TextView)mLayout4.findViewById(R.id.tip_text_1)).setText(getResources().getString(R.string.setting_dest_tip_1));
		   ((TextView)mLayout4.findViewById(R.id.tip_text_2)).setText(Html.fromHtml(getResources().getString(R.string.setting_dest_tip_2)));
		   break;
	   default:
		   break;
	   }
   } 
   
   /**
    * Picks the icon for the current screen: one fixed drawable for REGISTERING_A_CAR, one drawable
    * per position (0 or 1) for ENABLING_CAR_MODE, and the call drawable for every other screen
    * value, USING_VOICE_COMMAND included. For ENABLING_CAR_MODE any other position leaves the
    * result null, and both callers dereference it, so only 0 and 1 may be passed for that screen.
    */
   private Drawable getImage(int position)
   {
	   Drawable image = null;
	   switch(mScreenToLaunch)
	   {
	   case REGISTERING_A_CAR:
		   image = getResources().getDrawable(R.drawable.carmode_sub_set_01_ic_01);
		   break;
	   case ENABLING_CAR_MODE:
		   switch(position)
		   {
		   case 0:
			   image = getResources().getDrawable(R.drawable.carmode_sub_launch_01_ic_01);
			   break;
		   case 1:
			   image = getResources().getDrawable(R.drawable.carmode_sub_launch_02_ic_01);
			   break;
		   default:
			   break;
		   }		   
		   break;
	   default:
		   image = getResources().getDrawable(R.drawable.carmode_sub_call_02_ic_01);
		   break;
	   }
	   return image;
   }

   /**
    * Parses text as HTML and covers part of it with the icon from getImage, drawn at its intrinsic
    * size and aligned to the text baseline. The span begins 7 characters before the
    * string_for_replace marker and ends one character past the marker's start, with both offsets
    * taken from the raw string before parsing. For a marker at index 20 the span covers 13 to 21.
    * The marker must sit at index 7 or later, or the start is negative and setSpan rejects it.
    */
   private SpannableString getTextForImage(String text, int position)
   {
	   String textToChange = text;
	   Drawable imageToAdd = getImage(position);
	   SpannableString ss = new SpannableString(Html.fromHtml(textToChange));
	   // An ImageSpan draws the drawable within its bounds, so they are set to the intrinsic size
	   // first; the default empty bounds would draw nothing.
	   imageToAdd.setBounds( 0, 0, imageToAdd.getIntrinsicWidth(), imageToAdd.getIntrinsicHeight() );
	   ImageSpan span = new ImageSpan( imageToAdd, ImageSpan.ALIGN_BASELINE );
	   // With INCLUSIVE_EXCLUSIVE, text inserted at the span's start joins the span, while text
	   // inserted at its end stays outside it; both indexOf calls search the same string for the
	   // same marker, so they return the same index.
	   ss.setSpan( span, text.indexOf(getResources().getString(R.string.string_for_replace)) - 7, text.indexOf(getResources().getString(R.string.string_for_replace)) + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE );
	   return ss;
   }
   
   /**
    * Works like getTextForImage except for the range it covers: the span starts at the marker
    * itself and runs for 8 characters, so a marker at index 20 gives 20 to 28. If the marker is
    * missing, indexOf returns -1, the start is negative and setSpan rejects it.
    */
   private SpannableString getText(String text, int position)
   {
	   String textToChange = text;
	   Drawable imageToAdd = getImage(position);
	   SpannableString ss = new SpannableString(Html.fromHtml(textToChange));
	   imageToAdd.setBounds( 0, 0, imageToAdd.getIntrinsicWidth(), imageToAdd.getIntrinsicHeight() );
	   ImageSpan span = new ImageSpan( imageToAdd, ImageSpan.ALIGN_BASELINE );
	   ss.setSpan( span, text.indexOf(getResources().getString(R.string.string_for_replace)), text.indexOf(getResources().getString(R.string.string_for_replace)) + 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE );
	   return ss;
   }
}
