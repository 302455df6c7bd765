/*
 * Single-method callback that hands a typed result to onSuccess, with no failure method.
 */
package com.lf.keyfree.http.callback

interface DataCallBack <T> {

    fun onSuccess(data: T)
}
