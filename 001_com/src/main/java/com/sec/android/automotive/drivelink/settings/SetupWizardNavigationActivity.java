/*
 * Lets the user pick a navigation app from a list of rows. Rows are made visible only for the
 * package names that the DriveLink service returns for the user's country and sales code. The
 * previously saved choice is read from shared preferences and its radio button is checked. Tapping
 * a row's label or its radio button checks that row, stores the app id and its package name,
 * broadcasts the package name to the phone app, and closes the screen. checkRadioButton is the
 * only place that sets radio states, so at most one is ever checked.
 */
package com.sec.android.automotive.drivelink.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.base.BaseActivity;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.location.map.navi.NavigationUtils;

import java.util.List;

public class SetupWizardNavigationActivity extends BaseActivity {
    /**
     * The labels and radio buttons are paired tap targets that run identical handlers. The
     * RelativeLayout rows are the containers whose visibility checkInstalledApps switches on.
     */
    TextView google_navi, daum_maps, uplus_navi, tmap_navi, olleh_navi, baidu_navi ,cmcc_navi;
    RadioButton radio_google_navi, radio_uplus_navi, radio_tmap_navi, radio_olleh_navi, radio_baidu_navi,radio_cmcc_navi;
    RelativeLayout rl_google_navi, rl_uplus_navi, rl_tmap_navi, rl_olleh_navi, rl_baidu_navi, rl_cmcc_navi;

    /**
     * Local key that selects which radio to check in checkRadioButton. It is separate from the
     * NavigationUtils int ids stored in preferences. DAUM has no view, so choosing it leaves every
     * radio unchecked.
     */
    private enum MapType {
        GOOGLE, DAUM, TMAP,UPLUS,OLLEH,BAIDU,CMCC_NAVI,

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before the NavigationUtils lookups for country, sales code and package name used
        // later in this activity.
        NavigationUtils.init(this);

        // The layout must be inflated before the findViewById calls below. Otherwise they return
        // null and the listener registrations fail.
        setContentView(R.layout.activity_setupwizard_navigation);

        google_navi = (TextView)findViewById(R.id.settings_text_google_navi);
        uplus_navi  = (TextView)findViewById(R.id.settings_text_uplus_navi);
        tmap_navi   = (TextView)findViewById(R.id.settings_text_tmap_maps);
        baidu_navi  = (TextView)findViewById(R.id.settings_text_baidu_navi);
        olleh_navi  = (TextView)findViewById(R.id.settings_text_olleh_maps);
        cmcc_navi  = (TextView)findViewById(R.id.settings_text_cmcc_navi);
        radio_google_navi   = (RadioButton)findViewById(R.id.settings_radio_google_navi);
        radio_uplus_navi    = (RadioButton)findViewById(R.id.settings_radio_uplus_navi);
        radio_tmap_navi     = (RadioButton)findViewById(R.id.settings_radio_tmap_maps);
        radio_baidu_navi    = (RadioButton)findViewById(R.id.settings_radio_baidu_navi);
        radio_olleh_navi    = (RadioButton)findViewById(R.id.settings_radio_olleh_maps);
        radio_cmcc_navi    = (RadioButton)findViewById(R.id.settings_radio_cmcc_navi);
        rl_google_navi      = (RelativeLayout) findViewById(R.id.rl_google_navi);
        rl_uplus_navi       = (RelativeLayout) findViewById(R.id.rl_uplus_navi);
        rl_tmap_navi        = (RelativeLayout) findViewById(R.id.rl_tmap_navi);
        rl_baidu_navi       = (RelativeLayout) findViewById(R.id.rl_baidu_navi);
        rl_olleh_navi       = (RelativeLayout) findViewById(R.id.rl_olleh_navi);
        rl_cmcc_navi       = (RelativeLayout) findViewById(R.id.rl_cmcc_navi);

        // google maps click
        google_navi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The MapType passed here and the NavigationUtils id saved on the next line must
                // name the same app. A mismatch would show one row as checked while saving and
                // broadcasting another app.
                checkRadioButton(MapType.GOOGLE);
                saveNaviPrefSettings(NavigationUtils.APP_NAME_GOOGLE_MAPS);
                // Closing right away makes the tap itself the confirmation. No separate save step
                // exists.
                finish();
            }
        });

        // radio button for google maps
        radio_google_navi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the label handler exactly, so tapping the text or the radio gives the
                // same stored value and broadcast.
                checkRadioButton(MapType.GOOGLE);
                saveNaviPrefSettings(NavigationUtils.APP_NAME_GOOGLE_MAPS);
                finish();
            }
        });

        // uplus navi click
        uplus_navi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkRadioButton(MapType.UPLUS);
                // The U+ row is paired with APP_NAME_UNAVI. That id is also what the restore
                // branch in onCreate compares against.
                saveNaviPrefSettings(NavigationUtils.APP_NAME_UNAVI);
                finish();
            }
        });

        // radio button for uplus navi
        radio_uplus_navi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkRadioButton(MapType.UPLUS);
                saveNaviPrefSettings(NavigationUtils.APP_NAME_UNAVI);
                finish();
            }
        });

        // tmap click
        tmap_navi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkRadioButton(MapType.TMAP);
                saveNaviPrefSettings(NavigationUtils.APP_NAME_TMAP);
                finish();
            }
        });

        // tmap click
        radio_tmap_navi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One TMAP id is saved even though two package names can make this row visible.
                // The package to store is resolved from the id by
                // NavigationUtils.getPackageNameChosen.
                checkRadioButton(MapType.TMAP);
                saveNaviPrefSettings(NavigationUtils.APP_NAME_TMAP);
                finish();
            }
        });

        // olleh navi click
        olleh_navi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkRadioButton(MapType.OLLEH);
                saveNaviPrefSettings(NavigationUtils.APP_NAME_OLLEH_NAVI);
                finish();
            }
        });

        // olleh navi click
        radio_olleh_navi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkRadioButton(MapType.OLLEH);
                saveNaviPrefSettings(NavigationUtils.APP_NAME_OLLEH_NAVI);
                finish();
            }
        });

        // baidu navi click
        baidu_navi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkRadioButton(MapType.BAIDU);
                saveNaviPrefSettings(NavigationUtils.APP_NAME_BAIDU_NAVI);
                finish();
            }
        });

        // baidu navi click
        radio_baidu_navi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkRadioButton(MapType.BAIDU);
                saveNaviPrefSettings(NavigationUtils.APP_NAME_BAIDU_NAVI);
                finish();
            }
        });
        
        // cmcc navi click
         cmcc_navi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CMCC row pairs MapType.CMCC_NAVI with APP_NAME_CMCC_NAVI, matching the
                // restore branch below.
                checkRadioButton(MapType.CMCC_NAVI);
                saveNaviPrefSettings(NavigationUtils.APP_NAME_CMCC_NAVI);
                finish();
            }
        });

        // cmcc navi click
        radio_cmcc_navi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkRadioButton(MapType.CMCC_NAVI);
                saveNaviPrefSettings(NavigationUtils.APP_NAME_CMCC_NAVI);
                finish();
            }
        });

        LinearLayout btnNavBack = (LinearLayout) findViewById(R.id.layoutNavigationBack);
        btnNavBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Back leaves without touching preferences, so the earlier choice stays in effect.
                finish();
            }
        });
        // Runs before the saved choice is restored. Visibility and check state are independent
        // here, so a saved app whose row is not made visible still gets its radio checked.
        checkInstalledApps();

        // display selected navigation settings
        int mapID = BaseSharedPreferences.getInstance(DLApplication.getInstance().getApplicationContext()).getValue("PREF_SETTINGS_MY_NAVIGATION", -1);
        // The read uses the same key that saveNaviPrefSettings writes, with -1 meaning nothing has
        // been saved yet. In that case no radio is touched and all keep their layout state.
        if(mapID != -1) {
            // The checks are separate ifs, not else-ifs. If the stored value equals APP_NAME_TMAP,
            // only checkRadioButton(MapType.TMAP) runs. If two constants were equal, the later
            // call would win.
            if(mapID == NavigationUtils.APP_NAME_GOOGLE_MAPS)
                checkRadioButton(MapType.GOOGLE);
            if(mapID == NavigationUtils.APP_NAME_UNAVI)
                checkRadioButton(MapType.UPLUS);
            if(mapID == NavigationUtils.APP_NAME_TMAP)
                checkRadioButton(MapType.TMAP);
            if(mapID == NavigationUtils.APP_NAME_OLLEH_NAVI)
                checkRadioButton(MapType.OLLEH);
            if(mapID == NavigationUtils.APP_NAME_BAIDU_NAVI)
                checkRadioButton(MapType.BAIDU);
            if(mapID == NavigationUtils.APP_NAME_CMCC_NAVI)
                checkRadioButton(MapType.CMCC_NAVI);

        }
    }

    /**
     * Sets all six radios explicitly in every case rather than relying on a group. This guarantees
     * that exactly one is checked, or none for DAUM. Adding a new app means adding a line to every
     * case.
     */
    private void checkRadioButton(MapType map) {
        switch (map) {
        case GOOGLE:
            radio_google_navi.setChecked(true);
            radio_uplus_navi.setChecked(false);
            radio_tmap_navi.setChecked(false);
            radio_olleh_navi.setChecked(false);
            radio_baidu_navi.setChecked(false);
            radio_cmcc_navi.setChecked(false);
            break;
        // DAUM has no radio of its own, so this case only clears the other six.
        case DAUM:
            radio_google_navi.setChecked(false);
            radio_uplus_navi.setChecked(false);
            radio_tmap_navi.setChecked(false);
            radio_olleh_navi.setChecked(false);
            radio_baidu_navi.setChecked(false);
            radio_cmcc_navi.setChecked(false);
            break;
        case UPLUS:
            radio_google_navi.setChecked(false);
            radio_uplus_navi.setChecked(true);
            radio_tmap_navi.setChecked(false);
            radio_olleh_navi.setChecked(false);
            radio_baidu_navi.setChecked(false);
            radio_cmcc_navi.setChecked(false);
            break;
        case TMAP:
            radio_google_navi.setChecked(false);
            radio_uplus_navi.setChecked(false);
            radio_tmap_navi.setChecked(true);
            radio_olleh_navi.setChecked(false);
            radio_baidu_navi.setChecked(false);
            radio_cmcc_navi.setChecked(false);
            break;
        case OLLEH:
            radio_google_navi.setChecked(false);
            radio_uplus_navi.setChecked(false);
            radio_tmap_navi.setChecked(false);
            radio_olleh_navi.setChecked(true);
            radio_baidu_navi.setChecked(false);
            radio_cmcc_navi.setChecked(false);
            break;
        case BAIDU:
            radio_google_navi.setChecked(false);
            radio_uplus_navi.setChecked(false);
            radio_tmap_navi.setChecked(false);
            radio_olleh_navi.setChecked(false);
            radio_baidu_navi.setChecked(true);
            radio_cmcc_navi.setChecked(false);
            break;
        case CMCC_NAVI:
            radio_google_navi.setChecked(false);
            radio_uplus_navi.setChecked(false);
            radio_tmap_navi.setChecked(false);
            radio_olleh_navi.setChecked(false);
            radio_baidu_navi.setChecked(false);
            radio_cmcc_navi.setChecked(true);
            break;

        }
    }

    /**
     * Asks the DriveLink service for the navigation package names allowed for the user's country
     * and sales code, then makes the matching row visible for each one. It only ever sets rows to
     * VISIBLE and never hides one, so unmatched rows keep whatever visibility the layout gives
     * them. A null list changes nothing, unknown package names are ignored, and duplicates just
     * repeat the same call.
     */
    private void checkInstalledApps() {

        String mUserCountry = NavigationUtils.getUserCountryForNavi();
        String mSalesProperty = NavigationUtils.getSalesCodePropertyForNavi();

        DriveLinkServiceInterface driveLinkServiceInterface = DriveLinkServiceSingleton.getDriveLinkServiceInterface();
        // Both lookup values come from NavigationUtils, so the list depends on how that helper
        // reads the country and the sales code.
        List<String> mListNavitationAvailable = driveLinkServiceInterface.requestMapAvailableByCountryAndSaleCode(mUserCountry, mSalesProperty);

        if (mListNavitationAvailable != null) {
            for (int i = 0; i < mListNavitationAvailable.size(); i++) {
                String mPackage = mListNavitationAvailable.get(i);
                // Each package is tested against every row independently. A single list entry can
                // therefore affect at most one row, and the order of the list does not matter.
                if ("com.google.android.apps.maps".equals(mPackage)) {
                    rl_google_navi.setVisibility(View.VISIBLE);
                }

                if ("com.selbetix.lgunavi".equals(mPackage)) {
                    rl_uplus_navi.setVisibility(View.VISIBLE);
                }
                // Either of the two TMAP package names shows the same single row.
                if ("com.skt.skaf.l001mtm091".equals(mPackage) || "com.skt.skaf.l001mtm092".equals(mPackage)) {
                    rl_tmap_navi.setVisibility(View.VISIBLE);
                }
                if ("kt.navi".equals(mPackage)) {
                    rl_olleh_navi.setVisibility(View.VISIBLE);
                }
                if ("com.baidu.BaiduMap".equals(mPackage)) {
                    rl_baidu_navi.setVisibility(View.VISIBLE);

                }
                if ("com.autonavi.cmccmap".equals(mPackage)) {
                    rl_cmcc_navi.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * Persists the choice twice: the int id, which onCreate uses to restore the radio, and the
     * package name resolved from that id. It then broadcasts that package name.
     */
    private void saveNaviPrefSettings(int mapName) {
        String navigationPackageName = NavigationUtils.getPackageNameChosen(mapName);

        BaseSharedPreferences preference = BaseSharedPreferences.getInstance(getApplicationContext());
        preference.put("PREF_SETTINGS_MY_NAVIGATION", mapName);
        preference.put("PREF_SETTINGS_MY_NAVIGATION_PACKAGE", navigationPackageName);

        // The action string and the extra key must match what the receiving side listens for.
        // setPackage limits delivery of this broadcast to com.android.phone.
        Intent intent = new Intent("com.sec.android.automotive.drivelink.NAVIGATION_PACKAGE_NAME");
        intent.setPackage("com.android.phone");
        intent.putExtra("INTENT_KEY_NAVIGATION_PACKAGE_NAME", navigationPackageName);
        sendBroadcast(intent);
    }


}
