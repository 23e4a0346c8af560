/*
 * Base for request descriptions: subclasses supply the URL, HTTP method and final parameter map
 * for each ServerRegion, and the overloads without a region always use OVERSEAS. A static map of
 * device and app values is built once on first use and shared by every request. On each
 * getCommonParams call, net, app_lan and uuid are rewritten in that map.
 */
package com.cmcm.onews.network;

import android.content.Context;
import android.text.TextUtils;

import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.system.PackageUtils;
import com.cmcm.onews.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseRequest {
    private final static ServerRegion defaultRegion = ServerRegion.OVERSEAS;

    abstract protected String getUrl(ServerRegion region);

    protected String getUrl() {
        return getUrl(defaultRegion);
    }

    abstract protected Map buildParams(ServerRegion region, Context context, Map params, Map arrayParams);

    protected Map buildParams(Context context, Map params, Map arrayParams) {
        return buildParams(defaultRegion, context, params, arrayParams);
    }

    abstract protected HttpMethod getMethod(ServerRegion region);

    protected HttpMethod getMethod() {
        return getMethod(defaultRegion);
    }

    /**
     * Shared across all subclasses and built lazily. It is changed in place, so callers should
     * copy it with putAll, as DefaultRequest does, rather than add their own keys to it.
     */
    private static Map commonParams;

    /**
     * The first call fixes the static values for the life of the process; for example, the lan
     * value read then stays even if the device language changes later.
     */
    protected static Map getCommonParams(Context context) {
        if (commonParams == null) {
            commonParams = createCommonParams(context);
        }
        addDynamicParams(context);
        return commonParams;
    }

    private static HashMap createCommonParams(Context context) {
        final HashMap commonParams = new HashMap();

        // Only appv is read through the SDK's context; every other value uses the caller's
        // context.
        Context appContext = OnewsSdk.INSTAMCE.getContext();
        commonParams.put("v", 3);
        commonParams.put("pid", OnewsSdk.INSTAMCE.getProductId());
        commonParams.put("ch", OnewsSdk.INSTAMCE.getSource());
        commonParams.put("pf", "android");
        commonParams.put("lan", CommonUtil.getLanguage(context));
        commonParams.put("aid", CommonUtil.getAndroidId(context));
        commonParams.put("brand", CommonUtil.getBrand());
        commonParams.put("model", CommonUtil.getModel());
        commonParams.put("osv", CommonUtil.getOsVersion());
        commonParams.put("appv", OnewsSdk.INSTAMCE.getDeviceInfo().getPackageVersion(appContext));
        commonParams.put("mcc", CommonUtil.getMcc(context));
        commonParams.put("mnc", CommonUtil.getMnc(context));
        commonParams.put("nmcc", CommonUtil.getNetworkMcc(context));
        commonParams.put("nmnc", CommonUtil.getNetworkMnc(context));

        return commonParams;
    }

    // Values that may change between requests are refreshed every time
    private static void addDynamicParams(Context context) {
        if (commonParams != null) {
            commonParams.put("net", PackageUtils.getNetworkType(context));
            commonParams.put("app_lan", OnewsSdk.INSTAMCE.getUserKey());
            String legacyValue = OnewsSdk.INSTAMCE.getLegacyValue();
            // uuid is added only when the value is non-empty, and it is never removed afterwards,
            // so a later empty value keeps the earlier uuid.
            if (!TextUtils.isEmpty(legacyValue)) {
                commonParams.put("uuid", legacyValue);
            }
        }
    }
}
