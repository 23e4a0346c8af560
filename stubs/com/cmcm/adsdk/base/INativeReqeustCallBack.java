// Stand-in for the ad SDK's native request callback: no ad is ever requested, so it is never called.
package com.cmcm.adsdk.base;

public interface INativeReqeustCallBack {
}
