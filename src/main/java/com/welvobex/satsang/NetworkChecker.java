/*
 * Answers whether the device currently has a connected network, asking ConnectivityManager afresh
 * on each call.
 */
package com.welvobex.satsang;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class NetworkChecker {
    private Context context;

    private NetworkChecker(Context context) {
        // Keeps the application context, so a checker made from an activity does not hold that
        // activity.
        this.context = context.getApplicationContext();
    }

    public static NetworkChecker getInstance(Context context) {
        // Makes a new checker on every call; nothing is shared between them.
        return new NetworkChecker(context);
    }

    public boolean available() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // False when there is no active network or when it is only connecting.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
