/*
 * Draws the static outline of the hourglass as four filled near-white shapes in the 34 by 39
 * content space. Two curved side pieces mirror each other around x = 17 and pinch to a waist at y
 * = 19.5. Two bars 4 units high close the top and bottom. Because modifyPathInfo does nothing,
 * these paths change only through the one-time scaling on the first sized draw.
 */
package com.sec.android.automotive.drivelink.common.view.hourglass.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.sec.android.automotive.drivelink.common.view.hourglass.type.PathInfo;

import java.util.ArrayList;
import java.util.List;

public class ClockFrameView extends AbstractView {

    public ClockFrameView(Context context, float contentWidth, float contentHeight) {
        super(context, contentWidth, contentHeight);
        init();
    }

    private void init() {
    }

    private Paint getPaint(int color) {
        Paint p = new Paint();
        p.setColor(color);
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.FILL);
        return p;
    }

    @Override
    protected List<PathInfo> createPathInfos() {
        List<PathInfo> infos = new ArrayList<PathInfo>();
        infos.add(makePathInfo1());
        infos.add(makePathInfo2());
        infos.add(makePathInfo3());
        infos.add(makePathInfo4());
        return infos;
    }

    /**
     * Render calls still reach here and invalidate, but the frame shape does not depend on the
     * ratio.
     */
    @Override
    protected void modifyPathInfo(PathInfo pathInfo, float ratio) {
    }

    /**
     * Outer edge from (3,3) curves in to (10,19.5) and out to (3,36); the inner edge returns
     * through (13.5,19.5), giving a band 3.5 units wide.
     */
    private PathInfo makePathInfo1() {
        Path p = new Path();

        p.moveTo(3, 3);
        p.cubicTo(3.4f, 6, 5, 13, 10, 19.5f);
        p.cubicTo(5,25, 3.4f, 34.6f, 3, 36);
        p.lineTo( 6.5f, 36);
        p.cubicTo(6.9f, 33, 8.5f, 26, 13.5f, 19.5f);
        p.cubicTo(8.5f,14, 6.9f, 4.4f, 6.5f, 3);

        int color = Color.rgb(0xFE, 0xFE, 0xFE);
        return new PathInfo(p, getPaint(color), 1);
    }

    /**
     * Mirror of the left piece: each x is 34 minus the left value, e.g. 3 becomes 31 and 13.5
     * becomes 20.5.
     */
    private PathInfo makePathInfo2() {
        Path p = new Path();

        p.moveTo(27.5f, 3);
        p.cubicTo(27.1f, 6, 25.5f, 13, 20.5f, 19.5f);
        p.cubicTo(25.5f,25, 27.1f, 34.6f, 27.5f, 36);
        p.lineTo( 31, 36);
        p.cubicTo(30.6f, 33, 29, 26, 24, 19.5f);
        p.cubicTo(29,14, 30.6f, 4.4f, 31, 3);

        int color = Color.rgb(0xFE, 0xFE, 0xFE);
        return new PathInfo(p, getPaint(color), 2);
    }

    private PathInfo makePathInfo3() {
        Path p = new Path();

        p.moveTo(0, 0);
        p.lineTo(34, 0);
        p.lineTo(34, 4);
        p.lineTo(0  , 4);
        p.lineTo(0, 0);

        int color = Color.rgb(0xFE, 0xFE, 0xFE);
        return new PathInfo(p, getPaint(color), 3);
    }

    private PathInfo makePathInfo4() {
        Path p = new Path();

        p.moveTo(0, 35);
        p.lineTo(34, 35);
        p.lineTo(34, 39);
        p.lineTo(0  , 39);
        p.lineTo(0, 35);

        int color = Color.rgb(0xFE, 0xFE, 0xFE);
        return new PathInfo(p, getPaint(color), 4);
    }
}
