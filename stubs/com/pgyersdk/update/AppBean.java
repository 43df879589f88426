package com.pgyersdk.update;

/**
 * Stand-in for the Pgyer distribution SDK (served by no registry here): one published build.
 */
public class AppBean {

    private final int versionCode;
    private final String versionName;
    private final String downloadURL;
    private final String releaseNote;

    public AppBean(int versionCode, String versionName, String downloadURL, String releaseNote) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.downloadURL = downloadURL;
        this.releaseNote = releaseNote;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public String getReleaseNote() {
        return releaseNote;
    }
}
