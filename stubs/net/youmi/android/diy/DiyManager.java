/*
 * Stand-in for the ad network's SDK, which no registry serves (see README): only the members
 * that the app calls. The recommend wall has nothing to show.
 */
package net.youmi.android.diy;

import android.content.Context;

public class DiyManager {
    public static void showRecommendWall(Context context) {
    }
}
