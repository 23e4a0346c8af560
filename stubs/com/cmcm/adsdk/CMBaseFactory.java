// Stand-in for the ad SDK's ad factory base: it keeps the adapter names and loads no adapter, so no ad is served.
package com.cmcm.adsdk;

import android.content.Context;

import com.cmcm.adsdk.base.CMBaseNativeAd;

import java.util.HashMap;
import java.util.Map;

public abstract class CMBaseFactory {
    protected Map mNativeAdLoaderClassMap = new HashMap();

    public abstract CMBaseNativeAd.InnerClickListener getDefaultPicksInnerClickListener(Context context);

    public interface ReportHelperBase {
        void reportShow(String adKey, int reportPos, String classNameForTag);

        void reportShow(String adKey, int reportPos, String classNameForTag, Map map);

        void reportShow(String adKey, int reportPos, String classNameForTag, Object theObj, String tpAdKey, Map map);

        void reportClick(String adKey, int reportPos, String classNameForTag);

        void reportClick(String adKey, int reportPos, String classNameForTag, Map map);

        void reportClick(String adKey, int reportPos, String classNameForTag, Object theObj, String tpAdKey, Map map);
    }
}
