/*
 * Forwards ad view and click events to the PicksMob singleton. The three-argument overloads pass a
 * null map to the four-argument ones, which call the recommend-ad report methods. The six-argument
 * overloads pick a report by the runtime type of the ad object, and turn a NativeAd into a raw
 * JSON string first.
 */
package com.cmcm.adsdk;

import com.alterel.ui.app.market.Ad;
import com.cmcm.adsdk.utils.FaceBookInfomation;
import com.facebook.ads.NativeAd;
import com.picksinit.PicksMob;

import java.util.Map;

public final class AdReportHelper implements CMBaseFactory.ReportHelperBase {
    public AdReportHelper() {
    }

    @Override
    public final void reportShow(String adKey, int reportPos, String classNameForTag) {
        // PicksMob receives null here, not an empty map.
        this.reportShow(adKey, reportPos, classNameForTag, null);
    }

    @Override
    public final void reportShow(String adKey, int reportPos, String classNameForTag, Map map) {
        PicksMob.getInstance().doRecommendAdViewReport(classNameForTag,adKey,reportPos,map);
    }

    @Override
    public final void reportShow(String adKey, int reportPos, String classNameForTag, Object theObj, String tpAdKey, Map map) {
        // An Ad is reported with the PicksMob context but without position or tag; any object that
        // is neither an Ad nor a NativeAd, null included, sends nothing.
        if (theObj instanceof Ad) {
            PicksMob.getInstance().showReport(PicksMob.getInstance().getContext(), adKey, (Ad) theObj, map);
        } else if (theObj instanceof NativeAd) {
            String fbJson = FaceBookInfomation.getRawJson(1, (NativeAd) theObj);
            PicksMob.getInstance().doFaceBookViewReport(tpAdKey,fbJson,classNameForTag,adKey,reportPos,map);
        }
    }

    @Override
    public final void reportClick(String adKey, int reportPos, String classNameForTag) {
        this.reportClick(adKey, reportPos, classNameForTag, null);
    }

    @Override
    public final void reportClick(String adKey, int reportPos, String classNameForTag, Map map) {
        PicksMob.getInstance().doRecommendAdClickReport(classNameForTag,adKey,reportPos,map);
    }

    @Override
    public final void reportClick(String adKey, int reportPos, String classNameForTag, Object theObj, String tpAdKey, Map map) {
        // Only a NativeAd is reported on click; getRawJson gets 2 here and 1 on the view path.
        if (theObj instanceof NativeAd) {
            String fbJson = FaceBookInfomation.getRawJson(2, (NativeAd) theObj);
            PicksMob.getInstance().doFaceBookClickReport(tpAdKey,fbJson,classNameForTag,adKey,reportPos,map);
        }
    }
}
