// Stand-in for the Audience Network native ad: no such ad is ever served.
package com.facebook.ads;

/**
 * No members, unlike Audience Network's NativeAd, which loads and shows ads.
 */
public class NativeAd {
}
