/*
 * Collects static helpers for a map and driving screen: bitmap compositing that cuts images with
 * drawable masks and lays pin backgrounds under them, rendering balloon views into marker icons,
 * case-insensitive text highlighting and Hangul initial-consonant matching, distance and unit
 * conversion, region checks from system properties, and switching ringer and NFC state. The marker
 * builders all route through imageMasking and imageOverlay. The balloon methods lay out a view,
 * capture its drawing cache, and set anchor and icon on a LocationMarkerItem. Two static flags are
 * shared state: isBackupRingerMode links changeSoundMode to restoreRingerMode, and isNfcDisabled
 * links changeNfcMode to restoreNfcMode, so each change call is expected before its matching
 * restore.
 */
package com.sec.android.automotive.drivelink.util;

import com.sec.android.automotive.drivelink.utils.Log;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.location.Location;
import android.media.AudioManager;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.SystemProperties;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.base.BaseActivity;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.location.map.common.LocationMarkerItem;
import com.sec.android.automotive.drivelink.location.map.navi.NavigationUtils;
import com.sec.android.automotive.drivelink.location.map.util.TextMarker;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class CommonUtil {

    private static String TAG = "CommonUtil";

    // Hangul initial consonants (choseong), indexed by syllable offset / 588
    private static final char[] FIRST_CHARACTER = { 0x3131, 0x3132, 0x3134, 0x3137, 0x3138,
            0x3139, 0x3141, 0x3142, 0x3143, 0x3145, 0x3146, 0x3147, 0x3148, 0x3149, 0x314a, 0x314b,
            0x314c, 0x314d, 0x314e };

    /**
     * Set once changeSoundMode has written the ringer mode to preferences, so later calls do not
     * overwrite the saved value with the normal mode they forced. Being static, it lives only as
     * long as the process, while the saved preference outlives it.
     */
    private static boolean isBackupRingerMode = false;
    /**
     * True only when changeNfcMode itself turned NFC off, so restoreNfcMode re-enables NFC only in
     * that case and leaves an adapter that was already off untouched.
     */
    private static boolean isNfcDisabled = false;

    /**
     * Decodes the source drawable and delegates, so the result takes the mask drawable's width and
     * height.
     */
    public static Bitmap imageMasking(Resources res, int origResId, int maksResId) {
        return CommonUtil.imageMasking(res, BitmapFactory.decodeResource(res, origResId), maksResId);
    }

    /**
     * Scales the bitmap to the mask's size, draws it, then draws the mask over it with DST_IN. A
     * null bitmap returns null without decoding the mask.
     */
    public static Bitmap imageMasking(Resources res, Bitmap bitmap, int maksResId) {
        Bitmap result;
        if (bitmap == null) {
            result = null;
        } else {
            Bitmap mask = BitmapFactory.decodeResource(res, maksResId);
            // Scaling to the mask's exact size aligns the two bitmaps pixel for pixel, so the mask
            // cuts out the intended shape rather than a corner of a larger image.
            Bitmap orig = Bitmap.createScaledBitmap(bitmap, mask.getWidth(), mask.getHeight(), true);

            Canvas canvas = new Canvas();
            result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
            canvas.setBitmap(result);
            canvas.drawBitmap(orig, 0, 0, null);

            Paint paint = new Paint();
            paint.setFilterBitmap(false);
            // DST_IN keeps the already drawn pixels and multiplies their alpha by the mask's
            // alpha, so the image survives only where the mask is opaque and fades where it is
            // partly transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(mask, 0, 0, paint);
            paint.setXfermode(null);
            canvas.drawBitmap(result, 0, 0, null);
        }
        return result;
    }

    /**
     * Draws the bar image shifted right by startPosition into a mask-sized bitmap, cuts it with
     * the mask, then crops a bar-sized region that also starts at startPosition. startPosition
     * plus the bar width must not exceed the mask width, or the crop call throws.
     */
    public static Bitmap getCurrentTTSBarImage(Resources res, float startPosition) {
        Canvas canvas = new Canvas();
        Bitmap origRes = BitmapFactory.decodeResource(res, R.drawable.s_voice_tts_bar);
        Bitmap maskRes = BitmapFactory.decodeResource(res, R.drawable.s_voice_tts_bar_mask);

        Bitmap origMasking = Bitmap.createBitmap(maskRes.getWidth(),
                maskRes.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(origMasking);
        canvas.drawBitmap(origRes, startPosition, 0, null);

        Paint paint = new Paint();
        paint.setFilterBitmap(false);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // draw mask

        canvas.drawBitmap(maskRes, 0, 0, paint);
        paint.setXfermode(null);
        canvas.drawBitmap(origMasking, 0, 0, null);

        // The cast truncates the position, so 12.7 draws the bar at x 12.7 but crops from x 12.
        Bitmap result = Bitmap.createBitmap(origMasking, (int) startPosition, 0, origRes.getWidth(),
                origRes.getHeight());

        // Only the cropped bitmap is returned; the two decoded resources and the intermediate are
        // recycled here.
        origRes.recycle();
        maskRes.recycle();
        origMasking.recycle();
        return result;

    }

    /**
     * Result has the base bitmap's size and config; the overlay is drawn unscaled at the top-left,
     * so any part beyond the base bounds is clipped.
     */
    public static Bitmap imageOverlay(Resources res, Bitmap origBitmapRes, int overlayResId) {
        Bitmap overlay = BitmapFactory.decodeResource(res, overlayResId);
        Bitmap result = Bitmap.createBitmap(origBitmapRes.getWidth(), origBitmapRes.getHeight(),
                origBitmapRes.getConfig());
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(origBitmapRes, 0, 0, null);
        canvas.drawBitmap(overlay, 0, 0, null);
        return result;
    }

    /**
     * Same composition as above, with both layers decoded from resources.
     */
    public static Bitmap imageOverlay(Resources res, int origResId, int overlayResId) {
        Bitmap origRes = BitmapFactory.decodeResource(res, origResId);
        Bitmap overlay = BitmapFactory.decodeResource(res, overlayResId);
        Bitmap result = Bitmap.createBitmap(origRes.getWidth(), origRes.getHeight(),
                origRes.getConfig());
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(origRes, 0, 0, null);
        canvas.drawBitmap(overlay, 0, 0, null);
        return result;
    }

    /**
     * Same composition, with a ready overlay bitmap drawn over a decoded base.
     */
    public static Bitmap imageOverlay(Resources res, int origResId, Bitmap overlay) {
        Bitmap origRes = BitmapFactory.decodeResource(res, origResId);
        Bitmap result = Bitmap.createBitmap(origRes.getWidth(), origRes.getHeight(),
                origRes.getConfig());
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(origRes, 0, 0, null);
        canvas.drawBitmap(overlay, 0, 0, null);
        return result;
    }

    /**
     * Single-pin defaults: pin_bg as background and pin_mask as the cut shape, which also picks
     * the single placeholder image when b is null.
     */
    public static Bitmap createBitmapMarkerFromIcon(Resources res, Bitmap b) {

        return createBitmapMarkerFromIcon(res, b, R.drawable.pin_bg, null, R.drawable.pin_mask);
    }

    /**
     * Group-pin variant with the group mask and no name, so a null b falls through to the group
     * placeholder.
     */
    public static Bitmap createBitmapMarkerFromIcon(Resources res, Bitmap b, int pinId) {

        return createBitmapMarkerFromIcon(res, b, pinId, null, R.drawable.group_pin_mask);
    }

    public static Bitmap createBitmapMarkerFromIcon(Resources res, Bitmap b, int pinId, String name) {

        return createBitmapMarkerFromIcon(res, b, pinId, name, R.drawable.group_pin_mask);
    }

    /**
     * Builds the inner marker in one of three ways: b is scaled and cut by the mask; with no b but
     * a non-empty name, the name's first character is drawn on the pinId drawable; otherwise a
     * placeholder image is masked. Every branch then ends up layered over the pinId drawable.
     */
    public static Bitmap createBitmapMarkerFromIcon(Resources res, Bitmap b, int pinId,
            String name, int maskResId) {
        Bitmap newMarker = null;

        Canvas canvas = new Canvas();
        Bitmap pinMask = BitmapFactory.decodeResource(res, maskResId);
        newMarker = Bitmap.createBitmap(pinMask.getWidth(), pinMask.getHeight(), Bitmap.Config.ARGB_8888);

        if (b != null) {
            // scale image before draw
            Bitmap orig = Bitmap.createScaledBitmap(b, pinMask.getWidth(), pinMask.getWidth(), true);

            canvas.setBitmap(newMarker);

            canvas.drawBitmap(orig, 0, 0, null);
            Paint paint = new Paint();
            paint.setFilterBitmap(false);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

            canvas.drawBitmap(pinMask, 0, 0, paint);
            paint.setXfermode(null);
            canvas.drawBitmap(newMarker, 0, 0, null);
        } else if (name != null && !name.isEmpty()) {
            pinMask = BitmapFactory.decodeResource(res, pinId);
            // substring(0, 1) takes the first UTF-16 unit of the name, drawn in black.
            newMarker = TextMarker.addTextToBitmap(pinMask, name.substring(0, 1), Color.BLACK, 50);
        } else {
            // Any mask other than pin_mask selects the group placeholder pair.
            if (maskResId != R.drawable.pin_mask) {
                newMarker = imageMasking(res, R.drawable.group_pin_img, R.drawable.group_pin_mask);
            } else {
                newMarker = imageMasking(res, R.drawable.pin_img, R.drawable.pin_mask);
            }
        }

        // The pinId drawable becomes the base, so the result takes its size and newMarker sits at
        // its top-left.
        newMarker = imageOverlay(res, pinId, newMarker);

        return newMarker;
    }

    /**
     * Measures the view with no size limits, lays it out at its natural size and uses its drawing
     * cache as the marker icon. The anchor is centred horizontally.
     */
    public static void drawBitmapBalloonToSimpleMarker(Activity activity,
            LocationMarkerItem balloonMarker, View tvBalloon) {
        // set System widget size to widget for resize balloon

        Bitmap llBalloonBitmap = null;
        tvBalloon.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tvBalloon.layout(0, 0, tvBalloon.getMeasuredWidth(), tvBalloon.getMeasuredHeight());
        tvBalloon.buildDrawingCache(true);
        try {
            llBalloonBitmap = tvBalloon.getDrawingCache(true);
        } catch (Exception e) {

            // The fallback asks for the drawing cache again and makes a copy of it.
            llBalloonBitmap = Bitmap.createBitmap(tvBalloon.getDrawingCache(true));
        }

        Bitmap pinBgBitmap = BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.pin_bg);
        float xBalloonBitmap = 0.5f;
        // Anchor y is (pin height − 30) / balloon height + 1, in units of balloon height. With a
        // pin 90 px tall and a balloon 60 px tall: 60 / 60 + 1 = 2.0.
        float yBalloonBitmap = pinBgBitmap.getHeight() - 30;
        yBalloonBitmap = (yBalloonBitmap / llBalloonBitmap.getHeight()) + 1f;

        balloonMarker.setAnchor(xBalloonBitmap, yBalloonBitmap);
        balloonMarker.setIcon(llBalloonBitmap);
    }

    /**
     * Same as the view overload, but writes name into the activity's balloon title view first. It
     * measures against group_pin_bg_blue with an offset of 10 instead of 30.
     */
    public static void drawBitmapBalloonToSimpleMarker(Activity activity,
            LocationMarkerItem balloonMarker, String name) {

        // set System widget size to widget for resize balloon
        TextView tvBalloon = (TextView) activity
                .findViewById(R.id.fragmentmap_balloon_title);
        tvBalloon.setText(name);
        Bitmap llBalloonBitmap = null;
        tvBalloon.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tvBalloon.layout(0, 0, tvBalloon.getMeasuredWidth(), tvBalloon.getMeasuredHeight());
        tvBalloon.buildDrawingCache(true);
        try {
            llBalloonBitmap = tvBalloon.getDrawingCache(true);
        } catch (Exception e) {

            llBalloonBitmap = Bitmap.createBitmap(tvBalloon.getDrawingCache(true));
        }

        Bitmap pinBgBitmap = BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.group_pin_bg_blue);
        float xBalloonBitmap = 0.5f;
        float yBalloonBitmap = pinBgBitmap.getHeight() - 10;
        // For example, a pin 70 px tall and a balloon 30 px tall give 60 / 30 + 1 = 3.0.
        yBalloonBitmap = (yBalloonBitmap / llBalloonBitmap.getHeight()) + 1f;

        balloonMarker.setAnchor(xBalloonBitmap, yBalloonBitmap);
        balloonMarker.setIcon(llBalloonBitmap);

    }

    /**
     * Address-only balloon: title and timestamps are left as the views already hold them.
     */
    public static void drawBitmapBalloonToMarker(BaseActivity activity, LocationMarkerItem balloonMarker,
            String mAddress){
        drawBitmapBalloonToMarker(activity, balloonMarker, null, mAddress, null, null, false);
    }


    /**
     * Title and address; timestamp views are not touched.
     */
    public static void drawBitmapBalloonToMarker(Activity activity, LocationMarkerItem balloonMarker,
            String title, String mAddress) {
        drawBitmapBalloonToMarker(activity, balloonMarker, title, mAddress, null, null, false);
    }

    /**
     * Writes whichever texts are non-null into the activity's balloon views, renders the whole
     * balloon layout and anchors it above the pin or, in landscape, beside it. Timestamp views are
     * only made visible here and never hidden again, so a timestamp shown by an earlier call stays
     * visible.
     */
    public static void drawBitmapBalloonToMarker(Activity activity, LocationMarkerItem balloonMarker,
            String title, String mAddress, String timestamp, String timestampEnd,
            boolean forceBallonTop) {

        // set System widget size to widget for resize balloon
        if (title != null) {
            TextView tvBalloon = (TextView) activity.findViewById(R.id.fragmentmap_balloon_title);
            tvBalloon.setText(title);
        }

        if (mAddress != null) {
            TextView tvBalloon = (TextView) activity.findViewById(R.id.fragmentmap_balloon_address);
            tvBalloon.setText(mAddress);
        }

        if (timestamp != null && !timestamp.isEmpty()) {
            TextView tvBalloon = (TextView) activity
                    .findViewById(R.id.fragmentmap_balloon_timestamp);
            tvBalloon.setVisibility(View.VISIBLE);
            tvBalloon.setText(timestamp);
        }

        if (timestampEnd != null && !timestampEnd.isEmpty()) {
            TextView tvBalloon = (TextView) activity
                    .findViewById(R.id.fragmentmap_balloon_timestamp_end);
            tvBalloon.setVisibility(View.VISIBLE);
            tvBalloon.setText(timestampEnd);
        }

        LinearLayout llBalloon = (LinearLayout) activity.findViewById(R.id.fragmentmap_balloon);
        llBalloon.setDrawingCacheEnabled(true);
        // Width is pinned to the layout params width while height is left free, so long addresses
        // wrap and the balloon grows downward.
        llBalloon.measure(
                View.MeasureSpec.makeMeasureSpec(llBalloon.getLayoutParams().width,
                        View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        llBalloon.layout(0, 0, llBalloon.getMeasuredWidth(),
                llBalloon.getMeasuredHeight());

        Bitmap pinBgBitmap = BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.pin_bg);

        Bitmap llBalloonBitmap = null;
        llBalloon.buildDrawingCache();
        try {
            llBalloonBitmap = llBalloon.getDrawingCache(true);
            // Padding is added only on the normal path; if capturing or wrapping throws, the
            // fallback copy has no padding.
            llBalloonBitmap = wrappMarkerWithPaddingImage(activity, llBalloon, llBalloonBitmap);
        } catch (Exception e) {

            llBalloonBitmap = Bitmap.createBitmap(llBalloon.getDrawingCache(true));
        }

        int currentOrientation = activity.getResources().getConfiguration().orientation;
        float xBalloonBitmap;
        float yBalloonBitmap;
        // Portrait, or a forced top placement, puts the balloon above the pin using the same
        // formula as the simple marker.
        if (forceBallonTop || currentOrientation != Configuration.ORIENTATION_LANDSCAPE) {
            xBalloonBitmap = 0.5f;
            yBalloonBitmap = pinBgBitmap.getHeight() - 30;
            yBalloonBitmap = (yBalloonBitmap / llBalloonBitmap.getHeight()) + 1f;
        } else {
            // Landscape puts the balloon beside the pin. With a 60×90 pin and a 300×100 balloon: x
            // = −30 / 300 = −0.1 and y = (60 / 2) / 100 + 0.5 = 0.8, so the anchor lies left of
            // the balloon, at 80% of its height.
            xBalloonBitmap = (pinBgBitmap.getWidth() / -2f) / (float) llBalloonBitmap.getWidth();
            yBalloonBitmap = (pinBgBitmap.getHeight() - 30f) / 2f;
            yBalloonBitmap = (yBalloonBitmap / llBalloonBitmap.getHeight()) + 0.5f;
            balloonMarker.setAnchor(xBalloonBitmap, yBalloonBitmap);
        }
        balloonMarker.setAnchor(xBalloonBitmap, yBalloonBitmap);
        balloonMarker.setIcon(llBalloonBitmap);

    }

    // Adds padding to the balloon image when Baidu or CMCC navigation is selected
    private static Bitmap wrappMarkerWithPaddingImage(Context ctx, LinearLayout srcViewLayout, Bitmap srcMarkerImage) {
        // The stored navigation choice, read from the application context with default 0, decides
        // whether to pad. Any value other than the two checked constants returns the image
        // unchanged.
        int mapID = BaseSharedPreferences.getInstance(DLApplication.getInstance().getApplicationContext()).getValue("PREF_SETTINGS_MY_NAVIGATION", 0);
        if((mapID == NavigationUtils.APP_NAME_BAIDU_NAVI) || (mapID == NavigationUtils.APP_NAME_CMCC_NAVI)){
            // The padding amount is an integer resource in dp, converted to pixels and truncated
            // to an int.
            int paddingBallon = (int) dipToPixels(ctx, ctx.getResources().getInteger(R.integer.padding_map_ballon_dip));
            int currentOrientation = ctx.getResources().getConfiguration().orientation;
            ImageView tmpImage = new ImageView(ctx);
            tmpImage.setImageBitmap(srcMarkerImage);
            tmpImage.setDrawingCacheEnabled(true);
            tmpImage.setBackgroundColor(Color.TRANSPARENT);
            // Portrait adds transparent space below the balloon, landscape adds it on the left,
            // matching the above-pin and beside-pin anchor layouts.
            if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                tmpImage.setPadding(0, 0, 0, paddingBallon);
            } else {
                tmpImage.setPadding(paddingBallon, 0, 0, 0);
            }
             tmpImage.measure(View.MeasureSpec.makeMeasureSpec(
             srcViewLayout.getLayoutParams().width, View.MeasureSpec.EXACTLY),
             View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // The layout box is widened or heightened by the same padding so the captured cache
            // actually contains the transparent strip.
            if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                tmpImage.layout(0, 0, srcViewLayout.getMeasuredWidth(),
                        srcViewLayout.getMeasuredHeight() + paddingBallon);
            } else {
                tmpImage.layout(0, 0, srcViewLayout.getMeasuredWidth() +paddingBallon ,
                        srcViewLayout.getMeasuredHeight());
            }
            tmpImage.buildDrawingCache();
            // The returned bitmap is the temporary ImageView's drawing cache, not the balloon's.
            srcMarkerImage = tmpImage.getDrawingCache(true);
        }
        return srcMarkerImage;
    }

    /**
     * match is quoted, so its characters are matched literally. Every case-insensitive match gets
     * the style and colour. A color that Color.parseColor cannot read throws from inside the loop.
     */
    public static SpannableString getHighlightedText(String str, String match, String color,
            int type) {

        SpannableString ss = null;
        try {
            // String.valueOf turns a null match into the four letters "null", which are then
            // highlighted literally.
            Pattern p = Pattern.compile("(" + Pattern.quote(String.valueOf(match)) + ")", Pattern.CASE_INSENSITIVE);

            Matcher m = p.matcher(str);
            ss = new SpannableString(str);

            while (m.find()) {
                ss.setSpan(new StyleSpan(type), m.start(), m.end(), 0);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor(color)), m.start(), m.end(), 0);
            }

        } catch (PatternSyntaxException e) {
            Log.e(TAG, e.getDescription());
            Log.e(TAG, e.getMessage());
            Log.e(TAG, e.getPattern());
        }

        // ss is still null only when compiling the pattern failed, and the text is then returned
        // without spans.
        if (ss == null) {
            ss = new SpannableString(str);
        }

        return ss;
    }

    /**
     * Returns search when text contains it literally. Otherwise it maps each Hangul syllable in
     * both strings to its initial consonant and looks for the mapped search inside the mapped
     * text. On a hit it returns the original text at that position, else search; either argument
     * null yields null.
     */
    public static String getInitialText(String text, String search) {
        String result = null;
        if (text != null && search != null) {
            Log.d(TAG, "[getInitialText] text : " + text);
            Log.d(TAG, "[getInitialText] search : " + search);

            if (text.contains(search)) {
                Log.d(TAG, "[getInitialText] contains!!");
                result = search;
            } else {
                String initText = "";
                for (int i = 0; i < text.length(); i++) {
                    char value;
                    if (text.charAt(i) >= 0xAC00 && text.charAt(i) <= 0xD7AF) {
                        // Subtracting 0xAC00 and dividing by 28 then 21 (588 per initial) picks
                        // the consonant. For example, "가나다" maps to "ㄱㄴㄷ", so a search of "ㄴ" is
                        // found at index 1 and "나" is returned.
                        value = FIRST_CHARACTER[(text.charAt(i) - 0xAC00) / 28 / 21];
                    } else {
                        value = text.charAt(i);
                    }
                    initText += value;
                }

                String initSearch = "";
                for (int i = 0; i < search.length(); i++) {
                    char value;
                    if (search.charAt(i) >= 0xAC00 && search.charAt(i) <= 0xD7AF) {
                        value = FIRST_CHARACTER[(search.charAt(i) - 0xAC00) / 28 / 21];
                    } else {
                        value = search.charAt(i);
                    }
                    initSearch += value;
                }

                Log.d(TAG, "[getInitialText] initText : " + initText);
                Log.d(TAG, "[getInitialText] initSearch : " + initSearch);

                if (initText.contains(initSearch)) {
                    // Each character maps to exactly one character, so indexes in the mapped text
                    // are valid in the original text.
                    int startIndex = initText.indexOf(initSearch);
                    int lastIndex = startIndex + initSearch.length();
                    String inStr = "";

                    Log.d(TAG, "startIndex[" + startIndex + "], lastIndex[" + lastIndex + "]");
                    Log.d(TAG,
                            "initText substring : " + initText.substring(startIndex, lastIndex));
                    Log.d(TAG, "text substring : " + text.substring(startIndex, lastIndex));
                    Log.d(TAG, "text substring : " + text.subSequence(startIndex, lastIndex));

                    if (startIndex == lastIndex)
                        inStr += text.charAt(startIndex);
                    else
                        inStr += text.subSequence(startIndex, lastIndex);

                    result = inStr;
                } else {
                    result = search;
                }

            }
        }
        return result;
    }

    /**
     * Like the coloured overload but only applies the style span, with the same null-match and
     * failed-pattern handling.
     */
    public static SpannableString getHighlightedText(String str, String match, int type) {

        SpannableString ss = null;
        try {
            Pattern p = Pattern.compile("(" + Pattern.quote(String.valueOf(match)) + ")", Pattern.CASE_INSENSITIVE);

            Matcher m = p.matcher(str);
            ss = new SpannableString(str);

            while (m.find()) {
                ss.setSpan(new StyleSpan(type), m.start(), m.end(), 0);
            }

        } catch (PatternSyntaxException e) {
            Log.e(TAG, e.getDescription());
            Log.e(TAG, e.getMessage());
            Log.e(TAG, e.getPattern());
        }

        if (ss == null) {
            ss = new SpannableString(str);
        }

        return ss;
    }

    /**
     * This method converts dip unit to equivalent pixels, depending on device
     * density.
     * 
     * @param context Context to get resources and device specific display metrics
     * @param dipValue A value in dp (density independent pixels) unit
     * @return A float value to represent px equivalent to dp depending on device density
     */
    public static float dipToPixels(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    /**
     * Reads the SIM state through the application context, so it needs no caller context.
     */
    public static int checkSimState() {
        TelephonyManager telMgr = (TelephonyManager) DLApplication.getInstance()
                .getSystemService(Context.TELEPHONY_SERVICE);
        return telMgr.getSimState();
    }

    /**
     * Only SIM_STATE_ABSENT shows a toast; every other state is ignored. DLToast may return null,
     * which is checked before showing.
     */
    public static void showToast(Activity activity, int simState) {
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                Toast toast = DLToast.makeText(activity, R.string.no_simcard, Toast.LENGTH_SHORT);
                if (toast != null) {
                    toast.show();
                }
                break;
        }

    }

    public static float getDistance(double startLati, double startLongi, double goalLati,
            double goalLongi) {
        // distanceBetween writes the distance in metres to index 0 and bearings to the next slots;
        // only index 0 is returned.
        float[] resultArray = new float[5];
        Location.distanceBetween(startLati, startLongi, goalLati, goalLongi, resultArray);
        return resultArray[0];
    }

    public static String getDistanceInKm(double startLati, double startLongi, double goalLati,
            double goalLongi) {
        // Metres to kilometres, then one decimal with half-even rounding: 1234 m gives 1.234 and
        // "1.2". The default-locale format may use a comma separator.
        float distance = getDistance(startLati, startLongi, goalLati, goalLongi) / 1000.0f;
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(distance);
    }

    /**
     * Each of "e", "w", "v", "d", "i" picks its log level; any other or null level logs at debug.
     */
    public static void Debug(String level, String tag, String sub, String msg) {
        if ("e".equals(level)) {
            Log.e(tag, "[" + sub + "] " + msg);
        } else if ("w".equals(level)) {
            Log.w(tag, "[" + sub + "] " + msg);
        } else if ("v".equals(level)) {
            Log.v(tag, "[" + sub + "] " + msg);
        } else if ("d".equals(level)) {
            Log.d(tag, "[" + sub + "] " + msg);
        } else if ("i".equals(level)) {
            Log.i(tag, "[" + sub + "] " + msg);
        } else {
            Log.d(tag, "[" + sub + "] " + msg);
        }
    }

    /**
     * @param resName To be used to retrieve String from Resource
     * @return String to be retrieved
     */
    public static String loadStringByName(Context context, String resName) {
        Resources res = context.getResources();
        // getIdentifier returns 0 for an unknown name, and getString(0) then throws
        // Resources.NotFoundException.
        int resId = res.getIdentifier(resName, "string", context.getPackageName());
        return res.getString(resId);
    }

    public static boolean isValidSIMCARDSOperator() {
        TelephonyManager telMgr = (TelephonyManager) DLApplication.getInstance()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // An operator name that is empty or only whitespace counts as invalid.
        if (telMgr.getNetworkOperatorName().trim().isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * True when the country ISO property is "US", ignoring case, or when isUsPhone matches.
     */
    public static boolean isUScsc() {
        // for US csc

        String country = null;

        country = SystemProperties.get("ro.csc.countryiso_code");
        if (country != null && (country.equalsIgnoreCase("US") || isUsPhone()))
            return true;

        return false;
    }

    public static boolean isBrPhone() {

        String salesCode = null;

        salesCode = SystemProperties.get("ro.csc.sales_code");

        // Compared ignoring case against a fixed list of sales codes.
        if (salesCode != null && (salesCode.equalsIgnoreCase("ZTM")
                || salesCode.equalsIgnoreCase("ZTR")
                || salesCode.equalsIgnoreCase("ZTA")
                || salesCode.equalsIgnoreCase("ZTO") || salesCode.equalsIgnoreCase("ZVV")))
            return true;

        return false;
    }

    public static boolean isUsPhone() {
        String salesCode = null;

        salesCode = SystemProperties.get("ro.csc.sales_code");

        // Compared ignoring case against a fixed list of sales codes.
        if (salesCode != null && (salesCode.equalsIgnoreCase("SPR")
                || salesCode.equalsIgnoreCase("VMU")
                || salesCode.equalsIgnoreCase("BST") || salesCode.equalsIgnoreCase("XAS")))
            return true;

        return false;
    }

    public static boolean isCnPhone() {
        String salesCode = SystemProperties.get("ro.csc.sales_code");
        String country = SystemProperties.get("ro.csc.countryiso_code");
        // Unlike the two checks above, these comparisons are case-sensitive; a country of "CN"
        // alone is enough.
        if (salesCode != null && country != null && (country.equals("CN")
                || salesCode.equals("CHN")
                || salesCode.equals("CHM") || salesCode.equals("CHU") || salesCode.equals("CTC")
                || salesCode.equals("CHC")))
            return true;
        else
            return false;
    }

    public static double convertToMiles(double m) {
        // US symbols keep the decimal point a dot, so Double.valueOf can parse the formatted text
        // back.
        DecimalFormat d = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));
        // Multiplies by the kilometre-to-mile factor and rounds to one decimal: 10 gives
        // 6.21371192 and 6.2; 0.04 formats as "0" and returns 0.0.
        return Double.valueOf(d.format(m * 0.621371192));
    }

    public static boolean isKoreanPhone() {
        String salesCode = SystemProperties.get("ro.csc.sales_code");
        String country = SystemProperties.get("ro.csc.countryiso_code");
        // Case-sensitive; a country of "KR" alone is enough, otherwise the sales code must be in
        // the list.
        if (country.equals("KR") || salesCode.equals("SKT") || salesCode.equals("SKC")
                || salesCode.equals("SKO")
                || salesCode.equals("KTT") || salesCode.equals("KTC") || salesCode.equals("KTO")
                || salesCode.equals("LGT")
                || salesCode.equals("LUC") || salesCode.equals("LUO"))
            return true;
        else
            return false;
    }

    /**
     * Never returns null: a thrown exception or a null result both fall back to Typeface.DEFAULT
     * in the finally block.
     */
    public static Typeface createTypefaceFromFile(String fontpath) {
        Typeface typeface = null;
        boolean isSetTypeFace = false;
        try {
            typeface = Typeface.createFromFile(fontpath);
            if (typeface != null) {
                isSetTypeFace = true;
            }
        } catch (Exception e) {
            Log.e(TAG, "font (" + fontpath + ") is not enabled.");
        } finally {
            if (isSetTypeFace == false)
                typeface = Typeface.DEFAULT;
        }

        return typeface;
    }


    /**
     * Puts back the ringer mode saved by changeSoundMode; with none saved the ringer stays as it
     * is. Clearing the flag lets the next changeSoundMode save a fresh value.
     */
    public static boolean restoreRingerMode(Context context) {
        boolean result = false;
        int previousSoundMode = 0;
        if (context==null) {
            Log.e(TAG, "restoreRingerMode: context is null!!");
        } else {
            AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
            int currentSoundMode = am.getRingerMode();
            // The current mode is the default, so with nothing saved the comparison below is equal
            // and no change is made.
            previousSoundMode = BaseSharedPreferences.getInstance(context).getValue("PREF_USER_SOUND_MODE_PREVIOUS_STATE", currentSoundMode);

            Log.w(TAG, "restoreRingerMode : RingerMode: current in CarMode="+currentSoundMode+", previous on System="+previousSoundMode);
            if (currentSoundMode != previousSoundMode) {
                Log.w(TAG, "restoreRingerMode : The Sound Mode is changed so restore the value");
                am.setRingerMode(previousSoundMode);
            }
            isBackupRingerMode = false;
            result = true;
        }

        return result;
    }

    /**
     * Saves the current ringer mode once, until restoreRingerMode clears the flag, then forces
     * normal mode. Returns false only for a null context.
     */
    public static boolean changeSoundMode(Context context) {
        boolean result = true;

        if (context==null) {
            Log.e(TAG, "restoreRingerMode: context is null!!");
            result = false;
        } else {
            AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
            int currentSoundMode = am.getRingerMode();

            // Checking the flag keeps a second call, made after the mode was already forced to
            // normal, from saving normal as the value to restore.
            if (!isBackupRingerMode) {
                Log.w(TAG, "RingerMode: current on System ="+currentSoundMode+" will backup.");
                BaseSharedPreferences.getInstance(context).put("PREF_USER_SOUND_MODE_PREVIOUS_STATE", currentSoundMode);
                isBackupRingerMode = true;
            }

            if (currentSoundMode != AudioManager.RINGER_MODE_NORMAL) {
                am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            }
        }

        return result;
    }

    /**
     * Turns NFC off only when an adapter exists and is on, recording that in isNfcDisabled.
     * Returns true even when there is no adapter, and false only for a null context.
     */
    public static boolean changeNfcMode(Context context) {
        boolean result = true;

        if (context==null) {
            result = false;
        } else {
            NfcManager mgr = (NfcManager) context.getSystemService(Context.NFC_SERVICE);
            NfcAdapter adapter = mgr.getDefaultAdapter();
            if (adapter != null) {
                if (adapter.isEnabled()) {
                    Log.w(TAG, "NFC is Enabled. set disable NFC.");
                    adapter.disable();
                    isNfcDisabled = true;
                }
            }
        }

        return result;
    }

    /**
     * Re-enables NFC only when changeNfcMode turned it off, then clears the flag. Returns true for
     * any non-null context, whether or not anything changed.
     */
    public static boolean restoreNfcMode(Context context) {
        boolean result = false;

        if (context != null) {
            NfcManager mgr = (NfcManager) context.getSystemService(Context.NFC_SERVICE);
            NfcAdapter adapter = mgr.getDefaultAdapter();
            if (isNfcDisabled) {
                Log.w(TAG, "*restore* NFC is disabled. set enable NFC.");
                adapter.enable();
                isNfcDisabled = false;
            }
            result = true;
        }

        return result;
    }


}
