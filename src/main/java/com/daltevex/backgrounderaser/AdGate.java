/*
 * Reads the live connectivity state on every call and caches nothing; the Context is used only to
 * reach the system service.
 */
package com.daltevex.backgrounderaser;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Says whether a screen should request ads: only while the device has a connected network.
 */
public class AdGate {
    private final Context context;

    public AdGate(Context context) {
        this.context = context;
    }

    public boolean shouldShowAds() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and a missing active network both fall through to false.
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
