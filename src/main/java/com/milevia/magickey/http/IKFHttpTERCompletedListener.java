package com.milevia.magickey.http;

/**
 * Same contract as IKFHttpSLCompletedListener, but a distinct type.
 */
public interface IKFHttpTERCompletedListener<T> {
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
