/*
 * Base for the hourglass parts. Each subclass supplies paths with paints in the shared content
 * space and reshapes them from a ratio on every render call. On the first draw with a real size,
 * the view builds one scale matrix from content space to pixels and scales every stored path once.
 * From then on, subclasses pass each rebuilt path through transform so that all paths stay in
 * pixel units.
 */
package com.sec.android.automotive.drivelink.common.view.hourglass.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.view.View;

import com.sec.android.automotive.drivelink.common.view.hourglass.type.PathInfo;

import java.util.List;

public abstract class AbstractView extends View {

    private final float STROKE_WIDTH = 2.4f;

    private List<PathInfo> mPaths;
    private float mContentWidth;
    private float mContentHeight;
    private Matrix mScaleMatrix;

    protected abstract List<PathInfo> createPathInfos();

    protected abstract void modifyPathInfo(PathInfo pathInfo, float ratio);

    protected float mStrokeWidth;

    public AbstractView(Context context, float contentWidth, float contentHeight) {
        super(context);
        init(contentWidth, contentHeight);
    }

    private void init(float contentWidth, float contentHeight) {
        mContentWidth = contentWidth;
        mContentHeight = contentHeight;
        // This runs inside the base constructor, before subclass constructors; fields that
        // subclasses set here persist only because they have no initializers.
        mPaths = createPathInfos();
    }

    public void render(float ratio) {
        render(ratio, ratio, ratio);
    }

    public void render(float ratio, float from, float to) {
        int size = mPaths.size();

        for (int index = 0; index < size; index++) {
            PathInfo pathInfo = mPaths.get(index);
            modifyPathInfo(pathInfo, ratio);
        }

        invalidate();
    }

    /**
     * Ratio 0 gives to and ratio 1 gives from; for example, from 23, to 33 and ratio 0.25 give 10
     * * 0.75 + 23 = 30.5.
     */
    protected float calculate(float from, float to, float ratio) {
        return (to - from) * (1 - ratio) + from;
    }

    protected void transform(Path path) {
        if (mScaleMatrix != null) {
            path.transform(mScaleMatrix);
        }
    }

    private void setProperty(int width, int height) {
        // Runs once, so later size changes keep the first scale; stroke width follows the
        // horizontal scale, e.g. 68 px wide gives 2 * 2.4 = 4.8.
        if (width > 0 && height > 0 && mScaleMatrix == null) {
            mScaleMatrix = new Matrix();
            float sx = width / mContentWidth;
            float sy = height / mContentHeight;
            mScaleMatrix.setScale(sx, sy);

            mStrokeWidth = STROKE_WIDTH * sx;

            if (mPaths != null) {
                int size = mPaths.size();

                for (int index = 0; index < size; index++) {
                    PathInfo pathInfo = mPaths.get(index);
                    pathInfo.PATH.transform(mScaleMatrix);
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        setProperty(getWidth(), getHeight());

        if (mPaths != null) {
            int size = mPaths.size();

            for (int index = 0; index < size; index++) {
                PathInfo pathInfo = mPaths.get(index);
                canvas.drawPath(pathInfo.PATH, pathInfo.PAINT);
            }
        }
    }

}
