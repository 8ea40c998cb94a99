/*
 * Stand-in for the ad network's SDK, which no registry serves (see README): only the members
 * that the app calls. The offers wall has nothing to show.
 */
package net.youmi.android.offers;

import android.content.Context;

public class OffersManager {
    public static OffersManager getInstance(Context context) {
        return new OffersManager();
    }

    public void onAppLaunch() {
    }

    public void onAppExit() {
    }

    public void showOffersWall() {
    }
}
