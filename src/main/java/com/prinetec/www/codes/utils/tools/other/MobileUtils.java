/*
 * Reads device identifiers from the telephony and Wi-Fi system services and returns them as
 * strings; each reader catches any exception, prints it and returns a fallback value instead of
 * throwing.
 */
package com.prinetec.www.codes.utils.tools.other;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class MobileUtils {

    public static String getMobileType(Context context){
        String phoneType = "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try{
            // The numeric phone-type constant is appended to an empty string, so the result is its
            // decimal digits, or empty if the call throws.
            int type = telephonyManager.getPhoneType();
            phoneType += type;
        }catch (Exception e){
            e.printStackTrace();
        }
        return phoneType;
    }

    public static String getMobliePhoneNumber(Context context){
        String phoneNumber;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try{
            phoneNumber = tm.getLine1Number();
        }catch (Exception e){
            e.printStackTrace();
            phoneNumber = "";
        }
        return phoneNumber;
    }

    public static String getMoblieMac(Context context){
        String macAddress;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        try {
            // wifi mac address
            macAddress = wifiManager.getConnectionInfo().getMacAddress().toString();
        } catch (Exception e) {
            e.printStackTrace();
            macAddress = "";
        }

        return macAddress;
    }

    public static String getMobileIMEI(Context context) {
        String imei;
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            imei = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure a fixed non-empty string is returned, unlike the empty fallbacks of the
            // other readers.
            imei = "1257345";
        }
        return imei;
    }
}
