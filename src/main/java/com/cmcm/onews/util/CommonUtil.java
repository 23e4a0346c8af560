/*
 * Static helpers that read device, locale, network and operator values from the platform on each
 * call, with nothing cached. Most map a missing value to "", and the operator helpers split the
 * operator string into its country and network codes.
 */
package com.cmcm.onews.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.cmcm.util.MiscUtils;

import java.util.Locale;

/**
 * Device values sent with requests. A value the device does not give is "".
 */
public class CommonUtil {

    /**
     * Needs READ_PHONE_STATE, which newer systems keep from apps: then "".
     */
    public static String getImei(Context context) {
        // getDeviceId may return null, for example on a device without a phone, and that also
        // gives "".
        try {
            String imei = telephony(context).getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        // ANDROID_ID may be null on some devices, and that gives "".
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The system locale, e.g. "en_US".
     */
    public static String getLanguage() {
        return MiscUtils.getLocaleCode();
    }

    /**
     * The locale of the context's resources, e.g. "hi_IN".
     */
    public static String getLanguage(Context context) {
        // A locale without a country gives a trailing underscore, for example "en_".
        return toCode(context.getResources().getConfiguration().locale);
    }

    private static String toCode(Locale locale) {
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    /**
     * The type name of the active network, e.g. "WIFI" or "MOBILE"; "" when offline.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }

    public static String getCarrier(Context context) {
        return telephony(context).getNetworkOperatorName();
    }

    /**
     * Width by height in pixels, e.g. "1080x1920".
     */
    public static String getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public static String getPackageVersion(Context context) {
        return AppVersion.getVersionName(context);
    }

    public static String getUserAgent(Context context) {
        // The VM's http.agent property; the context is not used for it.
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    /**
     * The country code of the SIM's operator.
     */
    public static String getMcc(Context context) {
        return mcc(telephony(context).getSimOperator());
    }

    public static String getMnc(Context context) {
        return mnc(telephony(context).getSimOperator());
    }

    /**
     * The country code of the network the phone is on.
     */
    public static String getNetworkMcc(Context context) {
        return mcc(telephony(context).getNetworkOperator());
    }

    public static String getNetworkMnc(Context context) {
        return mnc(telephony(context).getNetworkOperator());
    }

    /**
     * An operator is mcc (3 digits) followed by mnc, e.g. "40445" gives "404" and "45".
     */
    private static String mcc(String operator) {
        // Needs more than three characters, so null or a bare three-digit code gives "" for both
        // the mcc and the mnc.
        return operator != null && operator.length() > 3 ? operator.substring(0, 3) : "";
    }

    private static String mnc(String operator) {
        return operator != null && operator.length() > 3 ? operator.substring(3) : "";
    }

    /**
     * A new service lookup on each call; no manager is kept.
     */
    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
