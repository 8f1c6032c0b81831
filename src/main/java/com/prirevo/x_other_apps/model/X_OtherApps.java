package com.prirevo.x_other_apps.model;

/**
 * One of the vendor's other apps, as the server lists it: image is the icon's address and download
 * the store page for the caller's store.
 */
public class X_OtherApps {
    private final String appid, title, subtitle, image, download;
    private final boolean inapppurchase, ios, android;

    public X_OtherApps(String appid, String title, String subtitle, String image, String download, boolean inapppurchase, boolean ios, boolean android) {
        this.appid = appid;
        this.title = title;
        this.subtitle = subtitle;
        this.image = image;
        this.download = download;
        this.inapppurchase = inapppurchase;
        this.ios = ios;
        this.android = android;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImage() {
        return image;
    }

    public String getDownload() {
        return download;
    }

    public boolean isInapppurchase() {
        return inapppurchase;
    }

    public boolean isAndroid() {
        return android;
    }
}
