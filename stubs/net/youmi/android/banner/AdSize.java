/*
 * Stand-in for the ad network's SDK, which no registry serves (see README): only the members
 * that the app calls.
 */
package net.youmi.android.banner;

public class AdSize {
    public static final AdSize FIT_SCREEN = new AdSize();
}
