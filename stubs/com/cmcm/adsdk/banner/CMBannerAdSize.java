// Stand-in for the ad SDK's banner size: no banner is ever served.
package com.cmcm.adsdk.banner;

public class CMBannerAdSize {
}
