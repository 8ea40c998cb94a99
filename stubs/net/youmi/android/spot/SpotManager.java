/*
 * Stand-in for the ad network's SDK, which no registry serves (see README): only the members
 * that the app calls. Spot ads have nothing to show.
 */
package net.youmi.android.spot;

import android.content.Context;

public class SpotManager {
    public static SpotManager getInstance(Context context) {
        return new SpotManager();
    }

    public void loadSpotAds() {
    }

    public void showSpotAds(Context context) {
    }
}
