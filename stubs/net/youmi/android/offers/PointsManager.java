/*
 * Stand-in for the ad network's SDK, which no registry serves (see README): only the members
 * that the app calls. It stands in for billing: the balance starts at 0, and only a test's own
 * awardPoints call adds to it.
 */
package net.youmi.android.offers;

import android.content.Context;

/**
 * Points live only in memory here, unlike the real SDK, which keeps them across launches.
 */
public class PointsManager {
    private static final PointsManager INSTANCE = new PointsManager();
    private int balance;

    public static PointsManager getInstance(Context context) {
        return INSTANCE;
    }

    public synchronized int queryPoints() {
        return balance;
    }

    /** Takes the points only when the balance covers them, and says whether it did. */
    public synchronized boolean spendPoints(int points) {
        if (points > balance) {
            return false;
        }
        balance -= points;
        return true;
    }

    /** For tests only. */
    public synchronized void awardPoints(int points) {
        balance += points;
    }
}
