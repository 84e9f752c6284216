package com.dalbero.medicine_family.http.reftrofit;

/**
 * Screen states a presenter can switch its view between.
 */
public interface BaseViewInterface {

	/**
	 * 方便 P 层控制对应的 V层的变化
	 */
	void showContent();

	/**
	 * 请求返回为空等情况时调用
	 */
	void showNoData();

	void showNotWork();

	/**
	 * 用户未登录时调用
	 */
	void showNologin();
}
