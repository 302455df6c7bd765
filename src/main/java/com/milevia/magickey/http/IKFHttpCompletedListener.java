/*
 * Callback pair for a request: onSuccess gets the typed result, onFailure gets nothing.
 */
package com.milevia.magickey.http;

public interface IKFHttpCompletedListener<T> {
	public void onSuccess(T object);
	public void onFailure();
}
