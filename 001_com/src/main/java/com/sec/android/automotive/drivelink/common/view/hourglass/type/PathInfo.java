/*
 * Holds a Path, the Paint that draws it and an integer ID in final fields set once by the
 * constructor; the Path object itself stays mutable and is reset by its users.
 */
package com.sec.android.automotive.drivelink.common.view.hourglass.type;

import android.graphics.Paint;
import android.graphics.Path;

public class PathInfo {
    public final Path PATH;
    public final Paint PAINT;
    public final int ID;

    public PathInfo(final Path p_path, final Paint p_paint, final int p_id) {
        PATH = p_path;
        PAINT = p_paint;
        ID = p_id;
    }
}
