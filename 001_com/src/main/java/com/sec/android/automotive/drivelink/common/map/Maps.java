/*
 * Enumerates the navigation apps the program can work with; each entry carries availability flags
 * for DrabeFen, standalone and embedded use, its package, string and drawable resource ids, and a
 * NavigationUtils id. Through IThirdPartyApp it exposes package, localized name, icon, download
 * route and type to code that handles apps generically. MapFactory reads the flags to decide which
 * entries may be built in the current mode.
 */
package com.sec.android.automotive.drivelink.common.map;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.cpHandler.IThirdPartyApp;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.NavigationUtils;

public enum Maps implements IThirdPartyApp {

    /**
     * Arguments in order: DrabeFen, standalone, embedded, package, name string id, icon drawable
     * id, then the NavigationUtils id used for download lookups. Every entry is available
     * standalone.
     */
    GOOGLE_MAPS(false, true, true, "com.google.android.apps.maps", R.string.googlemaps, R.drawable.navi_googlemaps, NavigationUtils.APP_NAME_GOOGLE_MAPS),
    /**
     * T_MAP_SKT and T_MAP_OPEN share the same name string and icon, so only their packages and
     * NavigationUtils ids tell them apart.
     */
    T_MAP_SKT(false, true, false, "com.skt.skaf.l001mtm091", R.string.t_map, R.drawable.navi_tmap, NavigationUtils.APP_NAME_TMAP_SKT),
    T_MAP_OPEN(false, true, false, "com.skt.tmap.ku", R.string.t_map, R.drawable.navi_tmap, NavigationUtils.APP_NAME_TMAP_OPEN),
    OLLEH(false, true, false, "kt.navi", R.string.olleh, R.drawable.navi_olleh, NavigationUtils.APP_NAME_OLLEH_NAVI),
    LGUPlus_OLD(false, true, false, "com.selbetix.lgunavi", R.string.lgu_plus, R.drawable.navi_lgu, NavigationUtils.APP_NAME_LGUPLUS_OLD),
    LGUPlus_NEW(false, true, false, "com.lguplus.navi", R.string.olleh, R.drawable.navi_olleh, NavigationUtils.APP_NAME_LGUPLUS_NEW),
    LGUPlus_OPEN(false, true, false, "com.lguplus.navi.das", R.string.lgu_plus_open, R.drawable.navi_lgu_open, NavigationUtils.APP_NAME_LGUPLUS_OPEN),
    NAVERMAP(false, true, false, "com.nhn.android.nmap", R.string.naver_map, R.drawable.navi_navermap, NavigationUtils.APP_NAME_NAVER_MAP),
    HERE(false, true, false, "com.here.app.maps", R.string.here, R.drawable.navi_here, NavigationUtils.APP_NAME_HERE_NAVI),
    /**
     * Five entries have the DrabeFen flag set: SYGIC, AUTONAVI_ML, WEDRIVE, BAIDU and
     * SYGIC_MODERN; while a DrabeFen session is up, MapFactory's navigation check passes only
     * these.
     */
    SYGIC(true, true, false, "com.sygic.incar", R.string.sygic, R.drawable.navi_sygic, NavigationUtils.APP_NAME_SYGIC_NAVI),
    AUTONAVI(false, true, true, "com.autonavi.minimap.carmode", R.string.autonavi, R.drawable.navi_autonavi, NavigationUtils.APP_NAME_AUTO_NAVI),
    /**
     * AUTONAVI_ML is the only entry with all three flags set, so it passes MapFactory's checks in
     * every mode.
     */
    AUTONAVI_ML(true, true, true, "com.autonavi.amapauto.ml", R.string.autonavi, R.drawable.navi_autonavi, NavigationUtils.APP_NAME_AUTO_NAVI_ML),
    WEDRIVE(true, true, false, "com.wedrive.android.navigation", R.string.wedrive, R.drawable.navi_wedrive, NavigationUtils.APP_NAME_WEDRIVE),
    BAIDU(true, true, false, "com.baidu.navi", R.string.baidu, R.drawable.navi_baidu, NavigationUtils.APP_NAME_BAIDU),
    MAPPY(false, true, false, "com.selbetix.mappyobn", R.string.mappy, R.drawable.navi_mappy, NavigationUtils.APP_NAME_MAPPY),
    WAZE(false, true, false, "com.waze", R.string.waze, R.drawable.navi_waze, NavigationUtils.APP_NAME_WAZE),
    OSMAND(false, true, false, "net.osmand", R.string.osmand, R.drawable.navi_osmand, NavigationUtils.APP_NAME_OSMAND),
    OSMAND_PLUS(false, true, false, "net.osmand.plus", R.string.osmand_plus, R.drawable.navi_osmand_plus, NavigationUtils.APP_NAME_OSMAND_PLUS),
    SYGIC_MODERN(true, true, false, "com.sygic.aura", R.string.sygic_in_app, R.drawable.navi_sygic_inapp, NavigationUtils.APP_NAME_SYGIC_MODERN);

    private final int mapName;
    private final int mapIcon;
    /**
     * A NavigationUtils app id rather than a resource id; within this enum it feeds only the
     * download lookups in getDownloadOption.
     */
    private final int mapId;
    private final String mapPackage;
    private final boolean disponibleOnDrabeFen;
    private final boolean disponibleOnStandalone;
    /**
     * Backs isDisponibleOnEmbedded and is set from the constructor's third argument, which
     * MapFactory.getEmbeddedMap checks before building an adapter.
     */
    private final boolean dsponibleOnEbedded;

    Maps(boolean disponibleOnDrabeFen, boolean disponibleOnStandalone, boolean disponibleOnEmbedded, String mapPackage, int mapName, int mapIcon, int mapId) {
        this.disponibleOnDrabeFen = disponibleOnDrabeFen;
        this.disponibleOnStandalone = disponibleOnStandalone;
        this.dsponibleOnEbedded = disponibleOnEmbedded;
        this.mapName = mapName;
        this.mapPackage = mapPackage;
        this.mapIcon = mapIcon;
        this.mapId = mapId;
    }

    public boolean isDisponibleOnDrabeFen() {
        return disponibleOnDrabeFen;
    }

    public boolean isDisponibleOnStandalone() {
        return disponibleOnStandalone;
    }

    public boolean isDisponibleOnEmbedded() {
        return dsponibleOnEbedded;
    }

    public String getMapPackage() {
        return mapPackage;
    }

    public int getMapName() {
        return mapName;
    }

    public int getMapIcon() {
        return mapIcon;
    }

    public int getMapId() {
        return mapId;
    }

    @Override
    public String getAppPackage() {
        // Returns the same package as getMapPackage, so both views of an entry agree.
        return mapPackage;
    }

    @Override
    public String getAppNameString() {
        // Resolved through the application's resources on every call, so the text follows the
        // current locale; getMapName gives the raw resource id instead.
        return DLApplication.getInstance().getApplicationContext().getResources().getString(mapName);
    }

    @Override
    public int getAppIcon() {
        return mapIcon;
    }

    @Override
    public String getDownloadOption() {
        // The checks run in a fixed order and the first supported route wins:
        // isInAppDownloadSupported, then isGalaxyAppStoreDownloadSupported, then
        // isOneStoreDownloadSupported, with redirect_playstore as the default. For example, an id
        // supported both in-app and by the Galaxy store check gets inapp_download.
        String result = "redirect_playstore";
        if (NavigationUtils.isInAppDownloadSupported(mapId)) {
            result = "inapp_download";
        } else if (NavigationUtils.isGalaxyAppStoreDownloadSupported(mapId)) {
            result = "redirect_samsungstore";
        } else if (NavigationUtils.isOneStoreDownloadSupported(mapId)) {
            result = "redirect_onestore";
        }
        return result;
    }

    @Override
    public int getAppType() {
        // Every Maps entry reports the same type value, 1.
        return 1;
    }
}
