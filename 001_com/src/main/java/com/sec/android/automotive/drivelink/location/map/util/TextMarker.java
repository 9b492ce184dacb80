/*
 * Draws a text label near the centre of a copy of a marker bitmap, leaving the input bitmap
 * untouched. Both methods create a new bitmap of the same size and config, paint the original into
 * it, then place the text using the bitmap centre minus the centre of the text's measured bounds.
 * addTextToBitmap draws bold text in a chosen colour and size, white at 30 by default.
 * addTextMarkClusterToBitmap uses black, non-bold text at 40 with larger fixed offsets.
 */
package com.sec.android.automotive.drivelink.location.map.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public class TextMarker {

    public static Bitmap addTextToBitmap(Bitmap mbitmap, String mtext){
        return addTextToBitmap(mbitmap,mtext,Color.WHITE, 30);
    }

    public static Bitmap addTextToBitmap(Bitmap mbitmap, String mtext, int color,int textSize){

        Bitmap mNewBitmap;
        Bitmap.Config mconfig = mbitmap.getConfig();
        // Drawing onto a new bitmap keeps the caller's bitmap unchanged, which also works when
        // that bitmap is immutable.
        mNewBitmap = Bitmap.createBitmap(mbitmap.getWidth(), mbitmap.getHeight(), mconfig);

        Canvas mCanvas = new Canvas(mNewBitmap);
        mCanvas.drawBitmap(mbitmap, 0, 0, null);

        Paint mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);

        mPaintText.setColor(color);
        mPaintText.setTextSize(textSize);
        mPaintText.setStyle(Paint.Style.FILL);
        mPaintText.setTypeface(Typeface.DEFAULT_BOLD);
        float mX = (mbitmap.getWidth()) / 2.0F;
        float mY = (mbitmap.getHeight()) / 2.0F;

        // This method helps to draw the text in the center location  
        Rect mRectText = new Rect();
        mPaintText.getTextBounds(mtext, 0, mtext.length(), mRectText);
        float widthAlfa = Math.abs(mRectText.centerX());
        float heightAlfa = Math.abs(mRectText.centerY());
        // For a 100x100 bitmap and bounds 0..40 wide, -20..0 high: centerX 20, centerY -10 (abs
        // 10), so x = 50 - 18 = 32 and the baseline y = 50 - 12 = 38.
        mCanvas.drawText(mtext, mX - (widthAlfa - 2), mY - (2 + heightAlfa), mPaintText);

        return mNewBitmap;
    }

    public static Bitmap addTextMarkClusterToBitmap(Bitmap mbitmap, String mtext){

        Bitmap mNewBitmap;
        Bitmap.Config mconfig = mbitmap.getConfig();
        mNewBitmap = Bitmap.createBitmap(mbitmap.getWidth(), mbitmap.getHeight(), mconfig);

        Canvas mCanvas = new Canvas(mNewBitmap);
        mCanvas.drawBitmap(mbitmap, 0, 0, null);

        Paint mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);

        mPaintText.setColor(Color.BLACK);
        mPaintText.setTextSize(40);
        mPaintText.setStyle(Paint.Style.FILL);
        float mX = (mbitmap.getWidth()) / 2.0F;
        float mY = (mbitmap.getHeight()) / 2.0F;

        // This method helps to draw the text in the center location  
        Rect mRectText = new Rect();
        mPaintText.getTextBounds(mtext, 0, mtext.length(), mRectText);
        float widthAlfa = Math.abs(mRectText.centerX());
        float heightAlfa = Math.abs(mRectText.centerY());
        // The larger offsets move the text further right and up: with the same bounds, x = 50 - 15
        // = 35 and the baseline y = 50 - 24 = 26.
        mCanvas.drawText(mtext, mX - (widthAlfa - 5), mY - (14 + heightAlfa), mPaintText);

        return mNewBitmap;
    }
}
