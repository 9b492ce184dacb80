/*
 * Stand-in for the device's support library's android.support.v7.util.SeslRoundedCorner: paints
 * the chosen corners of a view (or of the canvas) round, masking each with the corner color.
 */
package android.support.v7.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;

public class SeslRoundedCorner {
    public static final int ROUNDED_CORNER_NONE = 0;
    public static final int ROUNDED_CORNER_TOP_LEFT = 1;
    public static final int ROUNDED_CORNER_TOP_RIGHT = 2;
    public static final int ROUNDED_CORNER_BOTTOM_LEFT = 4;
    public static final int ROUNDED_CORNER_BOTTOM_RIGHT = 8;
    public static final int ROUNDED_CORNER_ALL = 15;

    private final int mRadius;
    private final int[] mColors = {Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE};
    private int mRoundedCorners = ROUNDED_CORNER_ALL;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SeslRoundedCorner(Context context, boolean isMutate) {
        mRadius = (int) (26 * context.getResources().getDisplayMetrics().density);
    }

    public void setRoundedCorners(int corners) {
        mRoundedCorners = corners;
    }

    public int getRoundedCorners() {
        return mRoundedCorners;
    }

    public void setRoundedCornerColor(int corners, int color) {
        for (int i = 0; i < 4; i++) {
            if ((corners & (1 << i)) != 0) {
                mColors[i] = color;
            }
        }
    }

    public void drawRoundedCorner(Canvas canvas) {
        drawRoundedCorner(canvas, canvas.getClipBounds());
    }

    public void drawRoundedCorner(View view, Canvas canvas) {
        drawRoundedCorner(canvas, new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
    }

    private void drawRoundedCorner(Canvas canvas, Rect bounds) {
        int r = mRadius;
        drawCorner(canvas, 0, bounds.left, bounds.top, r, r);
        drawCorner(canvas, 1, bounds.right, bounds.top, -r, r);
        drawCorner(canvas, 2, bounds.left, bounds.bottom, r, -r);
        drawCorner(canvas, 3, bounds.right, bounds.bottom, -r, -r);
    }

    // Fills the part of the corner square at (x, y) that lies outside the quarter circle.
    private void drawCorner(Canvas canvas, int index, int x, int y, int dx, int dy) {
        if ((mRoundedCorners & (1 << index)) == 0) {
            return;
        }
        Path path = new Path();
        path.moveTo(x, y);
        path.lineTo(x + dx, y);
        path.quadTo(x, y, x, y + dy);
        path.close();
        mPaint.setColor(mColors[index]);
        canvas.drawPath(path, mPaint);
    }
}
