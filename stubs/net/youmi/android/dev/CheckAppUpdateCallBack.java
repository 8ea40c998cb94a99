/*
 * Stand-in for the ad network's SDK, which no registry serves (see README): only the members
 * that the app calls.
 */
package net.youmi.android.dev;

public interface CheckAppUpdateCallBack {
    void onCheckAppUpdateFinish(AppUpdateInfo updateInfo);
}
