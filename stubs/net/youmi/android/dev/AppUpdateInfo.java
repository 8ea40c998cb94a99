/*
 * Stand-in for the ad network's SDK, which no registry serves (see README): only the members
 * that the app calls.
 */
package net.youmi.android.dev;

public class AppUpdateInfo {
    private final String updateTips;
    private final String url;

    public AppUpdateInfo(String updateTips, String url) {
        this.updateTips = updateTips;
        this.url = url;
    }

    public String getUpdateTips() {
        return updateTips;
    }

    public String getUrl() {
        return url;
    }
}
