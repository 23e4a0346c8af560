/*
 * Returns device and app details as strings, one method per detail. Each method delegates to
 * CommonUtil, except getChannel, which asks PackageUtils. The methods that take a Context pass the
 * caller's context straight through, and the others need none. OnewsSdk keeps one instance and
 * returns it from getDeviceInfo.
 */
package com.cmcm.onews.hub;

import android.content.Context;

import com.cmcm.onews.system.PackageUtils;
import com.cmcm.onews.util.CommonUtil;

/**
 * 设备信息提供者
 *
 */
public class DeviceInfoProvider {
	
	public String getImei(Context context) {
		 return CommonUtil.getImei(context);
	}
	
	public String getModel() {
		return CommonUtil.getModel();
	}
	
	public String getOsVersion() {
		return CommonUtil.getOsVersion();
	}

	public String getLanguage() {
		return CommonUtil.getLanguage();
	}
	
	public String getNetworkType(Context context) {
		return CommonUtil.getNetworkType(context);
	}
	
	public String getCarrier(Context context) {
		return CommonUtil.getCarrier(context);
	}
	
	public String getScreenSize(Context context) {
		return CommonUtil.getScreenSize(context);
	}
	
	public String getPackageVersion(Context context) {
		return CommonUtil.getPackageVersion(context);
	}
	
	public String getUserAgent(Context context) {
		return CommonUtil.getUserAgent(context);
	}

	public String getChannel(Context context) {
		return PackageUtils.getChannel(context);
	}
	
}
