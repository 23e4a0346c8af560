/*
 * Maps the package-private productCode to a name through NewsTypeUtils; OnewsSdk.getProductKey
 * prefers this over productDefault when a holder is set.
 */
package com.cmcm.onews.hub;

import com.cmcm.onews.model.NewsTypeUtils;

/**
 * Product参数配置（可选）
 * 
 */
public class ProductRef {

	int productCode;
	
	/**
	 * 获取产品名
	 * 
	 * @return
	 */
	public String getProductName() {
		return NewsTypeUtils.toProductName(productCode);
	}
	
}
