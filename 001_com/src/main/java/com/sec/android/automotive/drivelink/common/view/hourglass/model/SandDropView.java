/*
 * Draws the falling sand stream as two vertical strokes at x = 17. The upper segment's top slides
 * down from y 9 to y 28 as the ratio grows, and a fixed segment runs from 28 to 32.9 below it. The
 * view stays fully transparent until its first render, and its stroke width comes from the scaled
 * width set in the base class.
 */
package com.sec.android.automotive.drivelink.common.view.hourglass.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.sec.android.automotive.drivelink.common.view.hourglass.type.PathInfo;

import java.util.ArrayList;
import java.util.List;

public class SandDropView extends AbstractView {

    /**
     * Filled by makePathInfo1 during the base constructor, so makePathInfo2, which reads it, must
     * come after it in createPathInfos.
     */
    private float[] POSY;

    public SandDropView(Context context, float contentWidth, float contentHeight) {
        super(context, contentWidth, contentHeight);
        init();
    }

    private void init() {
        setAlpha(0.0f);
    }

    @Override
    public void render(float ratio) {
        render(ratio, 0.0f, 1.0f);
    }

    @Override
    public void render(float ratio, float from, float to) {
        setAlpha(1.0f);
        // Divides the ratio by to to map the caller's range onto 0..1, so to must not be 0; with
        // to = 1.4, ratio 0.7 becomes 0.5.
        super.render(ratio * (1.0f/to), from, to);
    }

    @Override
    protected List<PathInfo> createPathInfos() {
        List<PathInfo> infos = new ArrayList<PathInfo>();
        infos.add(makePathInfo1());
        infos.add(makePathInfo2());
        return infos;
    }

    @Override
    protected void modifyPathInfo(PathInfo pathInfo, float ratio) {
        // Applied to both paths; it stays 0 until the first sized draw sets the scaled width.
        pathInfo.PAINT.setStrokeWidth(mStrokeWidth);

        if (pathInfo.ID == 1) {
            float from = POSY[0];
            float to = POSY[1];
            float size = to - from;
    
            // Example: ratio 0.5 gives y0 = 9 + 19 * 0.5 = 18.5; at ratio 1 both ends sit at 28
            // and the segment has zero length.
            float y0 = from + size * ratio;
            float y1 = POSY[1];
    
            Path p = pathInfo.PATH;
    
            p.reset();
    
            p.moveTo(17, y0);
            p.lineTo(17, y1);
    
            transform(p);
        }
    }

    private PathInfo makePathInfo1() {
        POSY = new float[] { 9.0f, 28.0f, 32.9f };

        Path p = new Path();

        int color = Color.rgb(0xFE, 0xFE, 0xFE);
        PathInfo inf = new PathInfo(p, getPaint1(color), 1);

        modifyPathInfo(inf, 0.0f);
        return inf;
    }

    private PathInfo makePathInfo2() {
        Path p = new Path();

        p.moveTo(17, POSY[1]);
        p.lineTo(17, POSY[2]);

        int color = Color.rgb(0xFE, 0xFE, 0xFE);
        return new PathInfo(p, getPaint2(color), 2);
    }

    private Paint getPaint1(int color) {
        Paint p = new Paint();
        p.setColor(color);
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeCap(Paint.Cap.ROUND);
        return p;
    }

    private Paint getPaint2(int color) {
        Paint p = new Paint();
        p.setColor(color);
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.STROKE);
        return p;
    }
}
