/*
 * Reports whether the device is online by asking the platform's connectivity service, reached
 * through the SDK's global context, for its active network.
 */
package com.ctrip.pay.framework.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ctrip.pay.framework.base.GlobalContext;

public class NetWorkUtil {

    /**
     * True when the device has a connected network; false without the SDK's context.
     */
    public static boolean isNetworkAvailable() {
        Context context = GlobalContext.getInstance().getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null, and getActiveNetworkInfo returns null when no network
        // is active; either case ends as false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
