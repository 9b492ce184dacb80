/*
 * Builds map objects from a Maps entry: getEmbeddedMap returns an in-app map adapter, and
 * getMapIntegration returns the navigation integration for an external app. Both check the entry's
 * availability flags first and throw IllegalArgumentException when the check fails; an entry that
 * passes but has no branch throws IllegalStateException. The navigation check reads the DrabeFen
 * session state at call time, so the same entry can succeed in one call and fail in a later one.
 */
package com.sec.android.automotive.drivelink.common.map;

import android.content.Context;

import com.sec.android.automotive.drivelink.common.map.adapted.autonavi.AutoNaviMLMapIntegration;
import com.sec.android.automotive.drivelink.common.map.adapted.autonavi.AutoNaviMapAdapted;
import com.sec.android.automotive.drivelink.common.map.adapted.autonavi.AutoNaviMapIntegration;
import com.sec.android.automotive.drivelink.common.map.adapted.googlemaps.GoogleMapAdapted;
import com.sec.android.automotive.drivelink.common.map.adapted.googlemaps.GoogleMapIntegration;
import com.sec.android.automotive.drivelink.common.map.adapted.here.HereMapIntegration;
import com.sec.android.automotive.drivelink.common.map.adapted.lguplus.LGUPlusMapIntegration;
import com.sec.android.automotive.drivelink.common.map.adapted.mappy.MappyMapIntegration;
import com.sec.android.automotive.drivelink.common.map.adapted.navermap.NaverMapIntegration;
import com.sec.android.automotive.drivelink.common.map.adapted.olleh.OllehMapIntegration;
import com.sec.android.automotive.drivelink.common.map.adapted.osmand.OsmAndMapIntegration;
import com.sec.android.automotive.drivelink.common.map.adapted.sygic.SygicMapIntegration;
import com.sec.android.automotive.drivelink.common.map.adapted.sygicgps.SygicModernMapIntegration;
import com.sec.android.automotive.drivelink.common.map.adapted.tmap.TMapOpenIntegration;
import com.sec.android.automotive.drivelink.common.map.adapted.tmap.TMapSktIntegration;
import com.sec.android.automotive.drivelink.common.map.adapted.waze.WazeMapIntegration;
import com.sec.android.automotive.drivelink.common.map.adapted.wedrive.WedriveMapIntegration;
import com.sec.android.automotive.drivelink.common.map.adapter.IMap;
import com.sec.android.automotive.drivelink.common.map.adapter.IMapIntegration;
import com.sec.android.automotive.drivelink.common.map.adapter.model.MapOptions;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;

public final class MapFactory {

    /**
     * Checks run in order: null options, then the embedded flag, then the type. A null maps
     * argument throws NullPointerException at the flag check, unlike getMapIntegration, which
     * returns null.
     */
    public static IMap getEmbeddedMap(Maps maps, MapOptions mapOptions) {
        if (mapOptions == null) {
            throw new IllegalArgumentException("Options can not be null.");
        }

        // In Maps only GOOGLE_MAPS, AUTONAVI and AUTONAVI_ML have the embedded flag set, and each
        // has a branch below, so the final IllegalStateException is reached only if that flag is
        // set on another entry.
        if (!maps.isDisponibleOnEmbedded()) {
            throw new IllegalArgumentException("Map: " + maps + " does not support 'Embedded' feature.");
        }

        if (Maps.GOOGLE_MAPS == maps) {
            return new GoogleMapAdapted(mapOptions);
        } else if (Maps.AUTONAVI == maps || Maps.AUTONAVI_ML == maps) {
            return new AutoNaviMapAdapted(mapOptions);
        }

        throw new IllegalStateException("Builder not found for: " + maps);
    }

    /**
     * A null map gives null rather than an exception. Which maps pass the check depends on whether
     * a DrabeFen session is up at call time.
     */
    public static IMapIntegration getMapIntegration(Maps maps, Context context) {
        if (maps == null) {
            return null;
        }

        if (!isMapDisponible(maps)) {
            throw new IllegalArgumentException("Map: " + maps + " does not support 'Navigation' feature.");
        }

        if (Maps.GOOGLE_MAPS == maps) {
            return new GoogleMapIntegration();
        } else if (Maps.T_MAP_SKT == maps) {
            return new TMapSktIntegration();
        } else if (Maps.T_MAP_OPEN == maps) {
            return new TMapOpenIntegration();
        } else if (Maps.OLLEH == maps) {
            return new OllehMapIntegration();
        } else if (Maps.LGUPlus_OLD == maps) {
            // This branch is the only one that passes an argument: the entry's own package string.
            return new LGUPlusMapIntegration(Maps.LGUPlus_OLD.getMapPackage());
        } else if (Maps.HERE == maps) {
            return new HereMapIntegration();
        } else if (Maps.AUTONAVI == maps) {
            return new AutoNaviMapIntegration();
        } else if (Maps.AUTONAVI_ML == maps) {
            return new AutoNaviMLMapIntegration();
        } else if (Maps.SYGIC == maps) {
            return new SygicMapIntegration();
        } else if (Maps.WEDRIVE == maps) {
            return new WedriveMapIntegration();
        } else if (Maps.NAVERMAP == maps) {
            return new NaverMapIntegration();
        } else if (Maps.MAPPY == maps) {
            return new MappyMapIntegration();
        } else if (Maps.WAZE == maps) {
            return new WazeMapIntegration();
        } else if (Maps.OSMAND == maps) {
            // OSMAND and OSMAND_PLUS get the same integration class, built with no argument, so
            // their different packages are not handed to it.
            return new OsmAndMapIntegration();
        } else if (Maps.OSMAND_PLUS == maps) {
            return new OsmAndMapIntegration();
        } else if (Maps.SYGIC_MODERN == maps) {
            return new SygicModernMapIntegration();
        }

        // Entries with no branch above, such as BAIDU, LGUPlus_NEW and LGUPlus_OPEN, reach this
        // throw even after the availability check passes.
        throw new IllegalStateException("Builder not found for: " + maps);
    }

    /**
     * With a DrabeFen session only the DrabeFen flag counts; otherwise only the standalone
     * flag counts. For example, WAZE passes without a session and fails with one.
     */
    private static boolean isMapDisponible(Maps maps) {
        if (DrabeFenManager.getInstance().isMLSessionEstablished()) {
            return maps.isDisponibleOnDrabeFen();
        } else {
            return maps.isDisponibleOnStandalone();
        }
    }
}
