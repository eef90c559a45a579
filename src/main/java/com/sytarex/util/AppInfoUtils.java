package com.sytarex.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;

/**
 * The SIM's operator and the app's signing certificate, as the one-click login service wants them.
 */
public class AppInfoUtils {

    /**
     * "CMCC", "CUCC" or "CTCC" from the SIM's MCC+MNC; "" for no SIM or another operator.
     */
    public static String getOperatorCode(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSimOperator gives "" when no SIM is ready, which falls to the default case.
        String operator = manager == null ? null : manager.getSimOperator();
        if (operator == null) {
            return "";
        }
        switch (operator) {
            // An MCC+MNC pair not listed here yields "" even for one of these operators.
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return "CMCC";
            case "46001": case "46006": case "46009":
                return "CUCC";
            case "46003": case "46005": case "46011":
                return "CTCC";
            default:
                return "";
        }
    }

    /**
     * Lower-case hex MD5 of the first signing certificate; "" when the package has none.
     */
    public static String getPackageSign(Context context) {
        try {
            // Any failure, including a package with no signatures, is caught and returns "".
            byte[] cert = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(cert)) {
                // & 0xff makes each byte an unsigned int; byte -1 gives "ff", and the 16-byte
                // digest gives 32 digits.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
