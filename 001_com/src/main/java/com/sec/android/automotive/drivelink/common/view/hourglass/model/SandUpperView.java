/*
 * Draws one filled, anti-aliased near-white shape whose outline is rebuilt from six coordinate
 * tables on each render. makePathInfo fills the FROM and TO tables and builds the single PathInfo
 * that createPathInfos returns. modifyPathInfo resets that PathInfo's path, computes each point
 * with calculate from its FROM and TO coordinates and the ratio, then passes the path to
 * transform. Negative ratios are dropped, and the one-argument render uses one value as ratio,
 * from and to.
 */
package com.sec.android.automotive.drivelink.common.view.hourglass.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.sec.android.automotive.drivelink.common.view.hourglass.type.PathInfo;

import java.util.ArrayList;
import java.util.List;

public class SandUpperView extends AbstractView {
    /**
     * Row i of each table holds the x and y of path point i. All six tables have the same row
     * count, and FROM_ANCHOR's length drives the loop.
     */
    private float[][] FROM_ANCHOR;
    private float[][] FROM_CONTROL1;
    private float[][] FROM_CONTROL2;
    private float[][] TO_ANCHOR;
    private float[][] TO_CONTROL1;
    private float[][] TO_CONTROL2;

    public SandUpperView(final Context p_context, final float p_width, final float p_height)
    {
        super(p_context, p_width, p_height);
        init();
    }

    private void init()
    {

    }

    private Paint getPaint(final int p_color)
    {
        final Paint t_p = new Paint();
        t_p.setColor(p_color);
        t_p.setAntiAlias(true);
        t_p.setStyle(Paint.Style.FILL);

        return t_p;
    }

    @Override
    public void render(final float p_ratio)
    {
        render(p_ratio, p_ratio, p_ratio);
    }

    @Override
    public void render(final float p_ratio, final float p_from, final float p_to)
    {
        if (p_ratio < 0.0f)
            return;

        super.render(p_ratio, p_from, p_to);
    }

    @Override
    protected List<PathInfo> createPathInfos()
    {
        final List<PathInfo> t_listPathInfo = new ArrayList<PathInfo>();
        t_listPathInfo.add(makePathInfo());

        return t_listPathInfo;
    }

    @Override
    protected void modifyPathInfo(final PathInfo p_pathInfo, final float p_ratio)
    {
        final Path path = p_pathInfo.PATH;
        path.reset();

        // Point 0 only starts the contour, so the CONTROL rows at index 0 are never read; each
        // later point i adds one cubic segment from control rows i and anchor row i.
        final int count = FROM_ANCHOR.length;
        for (int i = 0; i < count; i++)
        {
            if (i == 0) {
                final float x = calculate(FROM_ANCHOR[i][0], TO_ANCHOR[i][0], p_ratio);
                final float y = calculate(FROM_ANCHOR[i][1], TO_ANCHOR[i][1], p_ratio);
                path.moveTo(x, y);
            }
            else {
                final float x1 = calculate(FROM_CONTROL1[i][0], TO_CONTROL1[i][0], p_ratio);
                final float y1 = calculate(FROM_CONTROL1[i][1], TO_CONTROL1[i][1], p_ratio);
                final float x2 = calculate(FROM_CONTROL2[i][0], TO_CONTROL2[i][0], p_ratio);
                final float y2 = calculate(FROM_CONTROL2[i][1], TO_CONTROL2[i][1], p_ratio);
                final float x3 = calculate(FROM_ANCHOR[i][0], TO_ANCHOR[i][0], p_ratio);
                final float y3 = calculate(FROM_ANCHOR[i][1], TO_ANCHOR[i][1], p_ratio);
                path.cubicTo(x1, y1, x2, y2, x3, y3);
            }
        }

        transform(path);
    }

    private PathInfo makePathInfo()
    {
        // These must be assigned before the modifyPathInfo call below reads them. FROM runs from
        // (17,16) out to (25,6), across to (9,6) and back to (17,16); every TO point is (17,16).
        FROM_ANCHOR         = new float[][]{
                {17, 16},
                {25, 6},
                {9, 6},
                {17, 16}};
        FROM_CONTROL1       = new float[][]{
                {-1, -1},
                {21, 16},
                {17, 6},
                {9, 6}};
        FROM_CONTROL2       = new float[][]{
                {-1, -1},
                {25, 6},
                {17, 6},
                {13, 16}};
        TO_ANCHOR           = new float[][]{
                {17, 16},
                {17, 16},
                {17, 16},
                {17, 16}};
        TO_CONTROL1         = new float[][]{
                {-1, -1},
                {17, 16},
                {17, 16},
                {17, 16}};
        TO_CONTROL2         = new float[][]{
                {-1, -1},
                {17, 16},
                {17, 16},
                {17, 16}};

        final Path path = new Path();
        final PathInfo info = new PathInfo(path, getPaint(Color.rgb(254, 254, 254)), 1);
        // Shapes the path once so the PathInfo holds an outline before any render call.
        modifyPathInfo(info, 1.0f);

        return info;
    }
}
