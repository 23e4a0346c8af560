/*
 * Supplies the app's version code, package name, language and channel id as strings to the cloud
 * config library through AppInfoCallback.
 */
package com.cmcm.push;

import com.cm.ChannelUtil;
import com.cmcm.onews.AppContext;
import com.cmcm.onews.MainEntry;
import com.cmcm.onews.util.CacheManager;
import com.cmcm.onews.util.FeatureFlags;
import com.cmcm.onews.util.Language;
import com.cmcm.onews.util.AppVersion;
import com.cmcm.onews.util.CommonUtil;
import com.ijinshan.cloudconfig.callback.AppInfoCallback;

final class AppInfoProvider implements AppInfoCallback {
    @Override
    public String getVersionCode() {
        // If the version lookup throws, the stack trace is printed and "0" is reported.
        long verCode = 0;

        try {
            verCode = AppVersion.getVersionCode(AppContext.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return String.valueOf(verCode);
    }

    @Override
    public String getPackageName() {

        // 判断是否是国内版本
        if (FeatureFlags.isCnVersion()) {
            // The CN build reports this fixed package name, whatever the installed package is.
            return "com.ijinshan.news_cn";
        }

        // 国际版
        return AppContext.getContext().getPackageName();
    }

    @Override
    public String getLanguage() {

        // A language saved in CacheManager takes precedence; otherwise the device language from
        // CommonUtil is used.
        Language language = CacheManager.getInstance(MainEntry.getContext()).getLanguage(MainEntry.getContext());
        if (null != language) {
            return language.getLanguageCode();
        }

        return CommonUtil.getLanguage(MainEntry.getContext());
    }

    @Override
    public String getChannelId() {
        return String.valueOf(ChannelUtil.getChannelId());
    }

}
