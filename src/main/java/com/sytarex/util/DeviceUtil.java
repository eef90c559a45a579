package com.sytarex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.kotlin.base.util.NetworkUtils;

/**
 * Network and SIM state that decide whether one-click login can be offered.
 */
public class DeviceUtil {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.INSTANCE.isNetworkAvailable(context);
    }

    /**
     * True when the active connection is mobile data, which one-click login needs.
     */
    public static boolean is3gConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, hence false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Only the active network counts: with Wi-Fi active this is false even when mobile data is
        // on.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isSimAvailable(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Any state but SIM_STATE_READY, such as absent or locked, gives false.
        return manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
