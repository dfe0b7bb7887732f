/*
 * Stand-in for the analytics library's device-info helper (outside code). It asks Android's
 * services directly and answers an empty value where the device refuses.
 */
package com.umeng.common.ufp;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class b_2 {

    /** The IMEI, or "". */
    public static String q(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? "" : orEmpty(tm.getDeviceId());
        } catch (SecurityException e) {
            return "";
        }
    }

    /** The Wi-Fi MAC address, or "". */
    public static String E(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            return info == null ? "" : orEmpty(info.getMacAddress());
        } catch (SecurityException e) {
            return "";
        }
    }

    /** The network operator's name, or "". */
    public static String t(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? "" : orEmpty(tm.getNetworkOperatorName());
        } catch (SecurityException e) {
            return "";
        }
    }

    /** Access type and subtype of the active network, or two "". */
    public static String[] x(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info != null) {
                return new String[]{orEmpty(info.getTypeName()), orEmpty(info.getSubtypeName())};
            }
        } catch (SecurityException e) {
            // refused: empty below
        }
        return new String[]{"", ""};
    }

    /** The last known location of any enabled provider, or null. */
    public static Location z(Context context) {
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm == null) return null;
            for (String provider : lm.getProviders(true)) {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null) return location;
            }
        } catch (SecurityException e) {
            // refused: null below
        }
        return null;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
