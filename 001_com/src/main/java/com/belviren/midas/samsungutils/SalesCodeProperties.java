package com.belviren.midas.samsungutils;

import android.os.SystemProperties;

/**
 * The device's sales code (which operator and market the phone was sold for) and what it tells.
 */
public class SalesCodeProperties {

    private static final String SALES_CODE_PROPERTY = "ro.csc.sales_code";
    private static final String COUNTRY_ISO_PROPERTY = "ro.csc.countryiso_code";

    private static SalesCodeProperties instance;

    public static synchronized SalesCodeProperties getInstance() {
        if (instance == null) {
            instance = new SalesCodeProperties();
        }
        return instance;
    }

    private SalesCodeProperties() {
    }

    public static String getPhoneSalesCode() {
        return SystemProperties.get(SALES_CODE_PROPERTY);
    }

    public String getSalesCodeProperty() {
        return getPhoneSalesCode();
    }

    /** A phone sold in China: the CN country code or one of the Chinese sales codes. */
    public boolean isChinesePhone() {
        String salesCode = getPhoneSalesCode();
        return "CN".equals(SystemProperties.get(COUNTRY_ISO_PROPERTY))
                || "CHN".equals(salesCode) || "CHM".equals(salesCode) || "CHU".equals(salesCode)
                || "CTC".equals(salesCode) || "CHC".equals(salesCode);
    }
}
