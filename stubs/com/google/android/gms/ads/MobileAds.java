package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the mobile ads service: there is no ad server here, so starting it does nothing.
 */
public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
