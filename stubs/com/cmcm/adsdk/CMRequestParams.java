// Stand-in for the ad SDK's request parameters: no ad is ever requested.
package com.cmcm.adsdk;

public class CMRequestParams {
}
