/*
 * Runs the face screen's two actions against the view attached through LfBasePresenter. uploadFace
 * turns the bitmap into a JPEG Base64 string on a background scheduler, then on the main thread
 * sends it through KFHttp and calls either uploadSuccess with the same string or errorView.
 * deleteFace calls the delete endpoint, toasts the outcome and finishes the screen when it
 * succeeds. Both paths cast mView to Activity or Context, so the attached view must be an
 * Activity.
 */
package com.lf.keyfree.mine.presenter

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap

import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ToastUtils
import com.lf.android.base.common.ext.toast
import com.lf.android.base.ui.base.LfBasePresenter
import com.lf.keyfree.mine.contract.FaceDetectContract
import com.milevia.magickey.http.IKFHttpCompletedListener
import com.milevia.magickey.http.KFHttp
import com.milevia.magickey.http.result.ResultBase
import com.milevia.magickey.remake.network.HttpHelper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Call
import retrofit2.Response

class FaceDetectPresenter : LfBasePresenter<FaceDetectContract.View>(), FaceDetectContract.Presenter {

    /**
     * Holds only the encode subscription; disposing it does not cancel a KFHttp upload that has
     * already started.
     */
    private var disposable: Disposable? = null

    override fun deleteFace() {
        mView?.showProgress()
        // Progress is shown first and hidden on both the response path and the failure path.
        HttpHelper.getService().deleteFace(null).enqueue(object : HttpHelper.ServiceCallback<ResultBase>() {
            override fun onServiceResponse(call: Call<ResultBase>, response: Response<ResultBase>) {
                mView?.hideProgress()
                response.body()?.apply {
                    // A result of 200 means success: a toast is shown and the view, cast to
                    // Activity, is finished. Other codes toast resultInfo when it is present, and
                    // a null body shows nothing.
                    if (result == 200) {
                        toast("删除成功")
                        (mView as Activity).finish()
                    } else {
                        resultInfo?.let {
                            toast(it)
                        }
                    }
                }
            }

            override fun onServiceFailure(call: Call<ResultBase>, t: Throwable) {
                super.onServiceFailure(call, t)
                mView?.hideProgress()
                ToastUtils.showLong(t.message)
            }
        })
    }

    override fun uploadFace(bitmap: Bitmap) {
        disposable = Observable.just(bitmap).subscribeOn(Schedulers.single())
            .map {
                // Runs on Schedulers.single(), off the main thread; quality 100 keeps full JPEG
                // quality.
                EncodeUtils.base64Encode2String(
                    ImageUtils.bitmap2Bytes(it, Bitmap.CompressFormat.JPEG, 100)
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ s ->
                KFHttp.uploadFace(mView as Context, s, object : IKFHttpCompletedListener<ResultBase> {
                    override fun onSuccess(resultBase: ResultBase?) {
                        resultBase?.let {
                            // A null resultBase calls neither errorView nor uploadSuccess.
                            if (it.result != 200) {
                                mView?.errorView()
                            } else {
                                mView?.uploadSuccess(s)
                            }
                        }
                    }

                    override fun onFailure() {
                        mView?.errorView()
                    }
                })
            }, {
                // Errors thrown while compressing or encoding end up here, and no upload is sent.
                mView?.errorView()
            })
    }

    override fun detach() {
        super.detach()
        disposable?.apply {
            // A disposed subscription is skipped; otherwise dispose stops a pending encode so its
            // upload never starts.
            if (isDisposed) {
                return
            }
            dispose()
        }
    }
}
