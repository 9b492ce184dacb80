/*
 * Paints a route's traffic-flow bar, with each speed bucket of the route as a colored span sized
 * by its share of the route length and incident icons laid over the bar at their distance along
 * the route. setRoute turns the buckets into normalized segments. recreatePaints renders those
 * segments into an offscreen bitmap and wraps it in a shader on paints[1]. draw fills a rounded
 * bar with that shader, then places the icons. The shader depends on the bounds, so it is rebuilt
 * whenever the bounds change and after each new route.
 */
package com.sec.android.automotive.drivelink.location.ui.congestionindicator;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.Incident;
import com.jalteren.sdk.model.Route;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.List;

/**
 * Drawable, representing color quality for traffic flow route.
 */

public class CongestionIndicatorDrawable extends Drawable {

    private final String TAG = CongestionIndicatorDrawable.class.getSimpleName();

    /**
     * Only paints[1] gets the segment shader and is used by draw; recreatePaints creates all three
     * together the first time it gets past its early return.
     */
    private Paint[] paints = new Paint[3];

    private final float strokeWidth;
    private final float cornerMaxRadius;

    private Bitmap tileBitmap;

    /**
     * Segments in bucket order, with start and end as fractions of the route length; null until a
     * route with speed buckets is set.
     */
    private Segment[] segments;
    private List<Incident> incidents;
    
    private Route route;

    private Resources resources;

    /**
     * start and end are fractions of the route length, which drawSegmentRect scales by the current
     * width.
     */
    private static class Segment {
        ColorSwatch colorSwatch;
        float start;
        float end;
    }

    private static class TiledSegment extends Segment {
        int noOfTiles;
    }

    /**
     * Constructor
     *
     * @param resources Resources object, needed to obtain spec parameters
     * @param route     TFR model, needed to obtain route buckets
     */
    public CongestionIndicatorDrawable(Resources resources, Route route) {
        strokeWidth = resources.getDimension(R.dimen.congestion_indicator_stroke_width);
        cornerMaxRadius = resources.getDimension(R.dimen.congestion_indicator_corners_max_radius);
        this.resources = resources;
        tileBitmap = BitmapFactory.decodeResource(resources, R.drawable.arrow);
        // Bounds are still empty here, so recreatePaints returns early; the shader is first built
        // when onBoundsChange runs.
        setRoute(route);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The segment bitmap is sized to the bounds, so a resize must redraw it or the colors
        // would stay mapped to the old width.
        recreatePaints();
    }

    private void recreatePaints() {
        // With no segments or zero-sized bounds there is nothing to render, and
        // Bitmap.createBitmap throws on a zero width or height.
        if (segments == null || getIntrinsicHeight() == 0 || getIntrinsicWidth() == 0) return;
        if (paints[0] == null) {
            paints[0] = new Paint(Paint.ANTI_ALIAS_FLAG);
            paints[1] = new Paint(paints[0]);
            paints[2] = new Paint(paints[0]);
        }

        Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        // The bitmap serves only as the shader source, so the rounded rect drawn in draw shows the
        // bucket colors inside its shape.
        Bitmap bmp = Bitmap.createBitmap(getIntrinsicWidth(), getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        for (int i = 0; i < segments.length; i++) {
            fillPaint.setColor(segments[i].colorSwatch.colorNormal);
            drawSegmentRect(segments[i], c, fillPaint);
        }

        BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paints[1].setShader(shader);

    }

    /**
     * Sets the route.
     *
     * @param route TFR model, needed to obtain route buckets
     */
    public void setRoute(Route route) {
		Log.d(TAG,"setRoute");
        this.route = route;

		// With no buckets, the previous segments and incidents are kept and nothing is redrawn.
		if (route.getSpeedBuckets() == null) {
			Log.e(TAG, "Route data does not consist of speedBuckets");
		} else {
			segments = new Segment[route.getSpeedBuckets().size()];

			incidents = route.getIncidents();
			Log.d(TAG, "setRoute incidents size:" + incidents.size());

			// The last bucket's end offset serves as the route length; an empty bucket list makes
			// this get(-1), which throws.
			double totalDistance = route.getSpeedBuckets()
					.get(segments.length - 1).getEndOffset();


			for (int i = 0; i < segments.length; i++) {
				Route.Bucket bucket = route.getSpeedBuckets().get(i);
				segments[i] = new Segment();
				// Example: a bucket from 500 to 1500 on a route whose last bucket ends at 2000
				// gives start 0.25 and end 0.75, drawn from x 100 to 300 at width 400.
				segments[i].start = (float) (bucket.getStartOffset() / totalDistance);
				segments[i].end = (float) (bucket.getEndOffset() / totalDistance);
				segments[i].colorSwatch = RouteColorUtils.getQualityColor(resources, bucket.getSpeedBucketID());
			}

			recreatePaints();
			invalidateSelf();
		}

    }

    @Override
    public void draw(Canvas canvas) {
        Log.d(TAG, "draw speed buckets");
        // The corner radius is half the bar height, capped at cornerMaxRadius, so a thin bar gets
        // fully rounded ends.
        float radius = Math.min(
                (float) resources.getInteger(R.integer.location_widget_traffic_flow_height) / 2,
                cornerMaxRadius);

        if (paints[1] != null) {
            // The bar is inset by strokeWidth on the left and right and centered vertically: with
            // bounds height 60 and bar height 20, it spans y 20 to 40.
            CompatUtils.drawRoundRect(canvas,
                    strokeWidth,
                    ((float) getIntrinsicHeight() - resources.getInteger(R.integer.location_widget_traffic_flow_height)) / 2,
                    getIntrinsicWidth() - strokeWidth,
                    ((float) getIntrinsicHeight() + resources.getInteger(R.integer.location_widget_traffic_flow_height)) / 2,
                    radius, radius, paints[1]);
        }

	        // Right edge of the last drawn icon; 0 means no icon has been drawn yet.
	        int nextIncidentPoz = 0;
	        if (incidents != null && ! incidents.isEmpty()) {
			Log.d(TAG, "incidents found");
	            for (Incident inc : incidents) {
	                // Check that there won't be collision with previous one
	                double routePointAbsoluteDistance
	                        = inc.getDistance((GeoPoint) route.getPoints().get(0));
	                double routeTotalDistance = route.getTotalDistance();
	                int routePointBarDistance = (Math.round(
	                        (float) (routePointAbsoluteDistance / routeTotalDistance * getIntrinsicWidth())));
	                // An icon is drawn only if it starts past the right edge of the last drawn
	                // icon. With icon size 30, incidents at x 50, 70 and 90 draw at 50 and 90, and
	                // the one at 70 is skipped without moving the limit.
	                if (routePointBarDistance > nextIncidentPoz || nextIncidentPoz == 0) {
	                    nextIncidentPoz = resources.getInteger(R.integer.location_widget_incident_icon_size) + routePointBarDistance;
	                    int incidentIcon = getIncidentIcon(inc.getType());
	                    Bitmap icon = BitmapFactory.decodeResource(resources, incidentIcon);
	                    // The icon is scaled into an icon-size square whose left edge is the
	                    // incident position, centered vertically.
	                    canvas.drawBitmap(icon, null,
	                            new Rect(routePointBarDistance, (getIntrinsicHeight() - resources.getInteger(R.integer.location_widget_incident_icon_size)) / 2,
	                                    nextIncidentPoz, (getIntrinsicHeight() + resources.getInteger(R.integer.location_widget_incident_icon_size)) / 2),
	                            null);
	                }
	            }
	        }
	    }

    /**
     * Maps incident type codes to icon resources; any code not listed gets l_traffic.
     */
    private int getIncidentIcon(int incidentType) {
        int resId = 0;
        switch (incidentType) {
            case 4:
                resId = R.drawable.l_accident;
                break;
            case 1:
                resId = R.drawable.l_construction;
                break;
            case 20:
                resId = R.drawable.l_roadclosure;
                break;
            case 2:
                resId = R.drawable.l_event;
                break;
            default:
                resId = R.drawable.l_traffic;
                break;
        }
        return resId;
    }

    private void drawSegmentRect(Segment segment, Canvas canvas, Paint paint) {
        float startX = getIntrinsicWidth()
                * segment.start;
        float endX = getIntrinsicWidth()
                * segment.end;
        canvas.drawRect(startX, 0, endX, getIntrinsicHeight(), paint);
    }

    @Override
    public int getIntrinsicHeight() {
        // Intrinsic size is the bounds size, so it is 0 until bounds are set, which recreatePaints
        // checks for.
        return getBounds().height();
    }

    @Override
    public int getIntrinsicWidth() {
        return getBounds().width();
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
