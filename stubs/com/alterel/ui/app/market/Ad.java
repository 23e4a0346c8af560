// Stand-in for the ad SDK's ad record: it holds the package, store URL and deep link set on it; with no ad server, every ad opens through the store and carries no tracking URLs.
package com.alterel.ui.app.market;

import com.alterel.model.BuinessDataItem;

public class Ad {
    public int versionCode;
    public int installedStatus;

    private String pkg;
    private String pkgUrl;
    private String deepLink;

    public static Ad createAd(String pkg) {
        Ad ad = new Ad();
        ad.pkg = pkg;
        return ad;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getPkgUrl() {
        return pkgUrl;
    }

    public void setPkgUrl(String pkgUrl) {
        this.pkgUrl = pkgUrl;
    }

    public boolean isDeepLink() {
        return deepLink != null;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public boolean isOpenBrowser() {
        return false;
    }

    public boolean isOpenInternal() {
        return false;
    }

    public boolean hasDetail() {
        return false;
    }

    public String getClickTrackingUrl() {
        return null;
    }

    public String getThirdImpUrl() {
        return null;
    }

    public void setResType(int resType) {
    }

    public BuinessDataItem toBuinessDataItem() {
        return new BuinessDataItem();
    }

    public BuinessDataItem toBuinessDataItem(int dType, int progress, int position) {
        return new BuinessDataItem();
    }
}
