package com.milevia.magickey.http;

/**
 * Success callback also reports the total and completed call counts.
 */
public interface IKFHttpSLCompletedListener<T> {
	/**
	 * 
	 * @param object 返回结果实例
	 * @param Total 总调用次数
	 * @param Called 被调用次数
	 */
	public void onSuccess(T object,int Total,int Called);
	/**
	 * 当前请求失败回调
	 */
	public void onFailure();
}
