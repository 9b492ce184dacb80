/*
 * A compound button that inflates btn_quotation_marks into this RelativeLayout and styles it from
 * XML attributes. The attribute constructors first copy styled attributes into fields through
 * SetAttrsData, then Initialization inflates the layout and applies those fields once through
 * SetButtonContent. The quote-mark mode switches between two text views: a plain one (btn_text)
 * and an italic one (btn_italic_text) framed by front and back mark images. After construction,
 * setMarkShow, setButtonText and the style setters change the inflated views directly.
 */
package com.sec.android.automotive.drivelink.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class QuotationMarksButton extends RelativeLayout {

	private static final String Horizontal = "horizontal";
	private static final String Vertical = "vertical";
	private static final int BLACK = 0;
	private static final int WHITE_LARGE = 1;

	Context mContext;
	LinearLayout mainLayout;

	TextView txtview = null;
	TextView txtItalicView = null;
	/**
	 * false lays the inner LinearLayout out horizontally and true vertically; the value is only
	 * read while inflating.
	 */
	boolean orientation = false;
	/**
	 * Picks the mark drawables: BLACK (0) and any value other than 1 use the quotes_list_big pair,
	 * and WHITE_LARGE (1) uses the quotes_btn pair.
	 */
	int typeValue = WHITE_LARGE;
	boolean showMark = false;
	Drawable imgeDrawable = null;
	Drawable bgImage = null;
	/**
	 * These three fields use -1 to mean the attribute was not given.
	 */
	int textViewColor = -1;
	int textViewSelector = -1;
	int textViewStyle = -1;
	/**
	 * Stays empty unless the str attribute is present, in which case it holds the padded text.
	 */
	String strData = "";

	/**
	 * Without attributes every field keeps its default: horizontal, marks hidden, WHITE_LARGE, no
	 * image, no text.
	 */
	public QuotationMarksButton(Context context) {
		super(context);
		Initialization(context);
	}

	public QuotationMarksButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		SetAttrsData(context, attrs);
		Initialization(context);
	}

	public QuotationMarksButton(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		SetAttrsData(context, attrs);
		Initialization(context);
	}

	/**
	 * Reads attributes by position in the QuotationMarksButton styleable (0 orientation through 8
	 * selector). Each one overrides a field default only when present, so the indices must match
	 * the declared attribute order.
	 */
	public void SetAttrsData(Context context, AttributeSet attrs) {

		TypedArray attr = context.obtainStyledAttributes(attrs,
				R.styleable.QuotationMarksButton);
		if (attr != null) {
			CharSequence temp;

			temp = attr.getString(0);
			if (temp != null) {// schema, orientation
				// Strings other than these two leave the horizontal default.
				if (temp.equals(Horizontal))
					orientation = false;
				else if (temp.equals(Vertical))
					orientation = true;
			}

			temp = attr.getString(2);
			if (temp != null) {// schema, type
				// Integer.valueOf throws NumberFormatException on non-numeric text, and
				// construction then fails.
				typeValue = Integer.valueOf(temp.toString());
			}

			temp = attr.getString(3);
			if (temp != null) {// schema, showMark
				// Only the exact string "true" turns marks on.
				if (temp.toString().equals("true"))
					showMark = true;
				else
					showMark = false;
			}

			imgeDrawable = attr
					.getDrawable(4);
			bgImage = attr
					.getDrawable(1);

			temp = attr.getString(5);
			if (temp != null) {// schema, str
				// The text is padded with one space on each side, so "OK" is stored as " OK ".
				strData = " " + temp.toString() + " ";
			}

			textViewColor = attr.getColor(
					7, -1);
			// The selector resource is read only when no direct color was given.
			if (textViewColor == -1) {
				textViewSelector = attr.getResourceId(
						8,
						-1);
			}
			textViewStyle = attr
					.getResourceId(6,
							-1);

			// The fields already hold copies of everything needed, so the array can be returned
			// here.
			attr.recycle();
		}
	}

	public void Initialization(Context context) {
		// Layoutiflater  뷰를 생성한다.
		mContext = context;
		// Inflating with a null parent means the layout params of the XML root are not applied;
		// addView below attaches the result with default params.
		mainLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.btn_quotation_marks, null);
		// This relies on SetAttrsData having already set orientation, which is why the
		// constructors call it first.
		if (orientation) {
			mainLayout.setOrientation(LinearLayout.VERTICAL);// Vertical
		} else {
			mainLayout.setOrientation(LinearLayout.HORIZONTAL); // Horizontal
		}

		addView(mainLayout);

		setClickable(true);
		setGravity(Gravity.CENTER|Gravity.CENTER_VERTICAL);

		// Each text view is looked up only once; later code checks txtview for null.
		if (txtview == null) {
			txtview = (TextView) mainLayout.findViewById(R.id.btn_text);
		}
		if (txtItalicView == null) {
			txtItalicView = (TextView) mainLayout
					.findViewById(R.id.btn_italic_text);
		}
		SetButtonContent(context);
	}

	// Button Content
	private void SetButtonContent(Context context) {

		if (bgImage != null) {
			LinearLayout btnLayout = (LinearLayout) mainLayout.findViewById(R.id.btn_layout);
			btnLayout.setBackground(bgImage);
		}

		// The order matters: a selector, or the default white selector, is set first, a direct
		// color then replaces it, and a text style applied last can replace both if it defines its
		// own color.
		if (txtview != null) {
			if (textViewSelector != -1) {
				setTextViewColor(txtview, textViewSelector);
			} else {
				setTextViewColor(txtview, R.drawable.btn_basic_text_white_color);
			}
		}

		if (textViewColor != -1) {
			if (txtview != null) {
				txtview.setTextColor(textViewColor);
			}
		}

		if (textViewStyle != -1) {
			if (txtview != null) {
				txtview.setTextAppearance(mContext, textViewStyle);
			}
		}

		setImageAllocateQuotationMark();
		setQuotationMark();

		// Both views get the same text, so toggling marks shows the same words.
		if (strData.length() > 0) {
			TextView t = (TextView) mainLayout.findViewById(R.id.btn_text);
			t.setText(strData);
			TextView it = (TextView) mainLayout.findViewById(R.id.btn_italic_text);
			it.setText(strData);
		}
	}

	/**
	 * Parses a color-selector XML resource into a ColorStateList. On a parse or IO error the trace
	 * is printed and the view keeps its previous color. The parser is always closed in finally.
	 */
	private void setTextViewColor(TextView textview, int selector) {
		XmlResourceParser xrp = getResources().getXml(selector);

		if (xrp != null) {
			ColorStateList csl;

			try {
				csl = ColorStateList.createFromXml(getResources(), xrp);
				textview.setTextColor(csl);
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				xrp.close();
			}
		}
	}
	
	//Template Image  
	private void setImageAllocateQuotationMark() {
		// The image view is only touched when a drawable was supplied.
		if (imgeDrawable != null) {
			ImageView btnImage = (ImageView) mainLayout
					.findViewById(R.id.btn_image);
			btnImage.setImageDrawable(imgeDrawable);
			btnImage.setVisibility(View.VISIBLE);
			// In vertical mode the image's layout params are replaced so it is wrap-sized and
			// centered horizontally.
			if( orientation )
			{
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
				btnImage.setLayoutParams(layoutParams);
			}
		}
	}

	//Template Text 
	private void setQuotationMark() {

		// With marks on, the plain text is hidden and the italic text and both mark images are
		// shown. With marks off, the reverse happens.
		if (showMark) {
			if (txtview != null) {
				txtview.setVisibility(View.GONE);
			}
			txtItalicView.setVisibility(View.VISIBLE);

			ImageView imgLeftTop = (ImageView) mainLayout.findViewById(R.id.front_mark);
			ImageView imgRightBottom = (ImageView) mainLayout.findViewById(R.id.back_mark);
			imgLeftTop.setVisibility(View.VISIBLE);
			imgRightBottom.setVisibility(View.VISIBLE);

			if (typeValue == BLACK) {
				((ImageView) mainLayout.findViewById(R.id.front_mark)).setImageResource(R.drawable.quotes_list_big_start);
				((ImageView) mainLayout.findViewById(R.id.back_mark)).setImageResource(R.drawable.quotes_list_big_end);
			} else if (typeValue == WHITE_LARGE) {
				((ImageView) mainLayout.findViewById(R.id.front_mark)).setImageResource(R.drawable.quotes_btn_start);
				((ImageView) mainLayout.findViewById(R.id.back_mark)).setImageResource(R.drawable.quotes_btn_end);
			} else {
				((ImageView) mainLayout.findViewById(R.id.front_mark)).setImageResource(R.drawable.quotes_list_big_start);
				((ImageView) mainLayout.findViewById(R.id.back_mark)).setImageResource(R.drawable.quotes_list_big_end);
			}

		} else {
			if (txtview != null) {
				txtview.setVisibility(View.VISIBLE);
			}
			txtItalicView.setVisibility(View.GONE);

			ImageView imgLeftTop = (ImageView) mainLayout
					.findViewById(R.id.front_mark);
			ImageView imgRightBottom = (ImageView) mainLayout
					.findViewById(R.id.back_mark);
			imgLeftTop.setVisibility(View.GONE);
			imgRightBottom.setVisibility(View.GONE);
		}
	}

	public boolean isMarkShow() {
		return showMark;
	}

	/**
	 * Reapplies visibility immediately; the mark images are picked again from typeValue.
	 */
	public void setMarkShow(boolean value) {
		showMark = value;
		setQuotationMark();
	}

	/**
	 * Stores str without padding and updates only btn_text; the italic view is left unchanged.
	 */
	public void setButtonText(String str) {
		strData = str;
		TextView t = (TextView) mainLayout.findViewById(R.id.btn_text);
		t.setText(str);
	}

	/**
	 * Reads btn_text, so text that came from the attribute includes its padding spaces.
	 */
	public String getText() {
		TextView t = (TextView) mainLayout.findViewById(R.id.btn_text);
		return t.getText().toString();
	}

	/**
	 * The Off style targets the plain view and the On style below targets the italic view.
	 */
	public void setButtonStyleOff(int id) {
		TextView t = (TextView) mainLayout.findViewById(R.id.btn_text);
		t.setTextAppearance(mContext, id);
	}

	public void setButtonStyleOn(int id) {
		TextView t = (TextView) mainLayout.findViewById(R.id.btn_italic_text);
		t.setTextAppearance(mContext, id);
	}

	/**
	 * The text views are enabled or disabled along with the button, so state-based text colors
	 * follow it.
	 */
	@Override
	public void setEnabled(boolean enabled) {

		super.setEnabled(enabled);

		if (txtview != null) {
			txtview.setEnabled(enabled);
		}
		if (txtItalicView != null) {
			txtItalicView.setEnabled(enabled);
		}
	}
}
