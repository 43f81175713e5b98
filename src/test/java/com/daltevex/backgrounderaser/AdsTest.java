/*
 * Checks that the four ad-showing screens set up an interstitial while a network is present and
 * none once the active network is removed. It also checks that AdGate refuses ads for a
 * disconnected Wi-Fi network. interstitials() builds fresh activities on every call, so each call
 * sees the connectivity state set just before it.
 */
package com.daltevex.backgrounderaser;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    static Object[] interstitials() {
        return new Object[]{
                Robolectric.buildActivity(MainActivity2.class).setup().get().interstitialAd,
                Robolectric.buildActivity(CroppingActivity.class).setup().get().interstitialAd,
                Robolectric.buildActivity(BackgroundActivity.class).setup().get().interstitialAd,
                Robolectric.buildActivity(FinalAcitivty.class).setup().get().interstitialAd};
    }

    @Test
    public void screensSetUpAnInterstitialOnlyWithANetwork() {
        // This first pass relies on the default shadow connectivity counting as connected.
        for (Object ad : interstitials()) {
            assertNotNull(ad);
        }
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A network that exists but is DISCONNECTED must still give false, which exercises the
        // isConnected check and not only the null check.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(new AdGate(RuntimeEnvironment.getApplication()).shouldShowAds());
        // A null active network is the other offline case the screens must handle.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (Object ad : interstitials()) {
            assertNull(ad);
        }
    }
}
