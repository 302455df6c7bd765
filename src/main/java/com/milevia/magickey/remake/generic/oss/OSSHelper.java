package com.milevia.magickey.remake.generic.oss;

import android.net.Uri;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.Utils;
import com.milevia.magickey.global.Constant;

/**
 * Uploads subscription videos to Aliyun OSS. The app gets temporary (STS) credentials from the
 * app server; the object key of the upload is then sent with the subscription post.
 */
public enum OSSHelper {
    INSTANCE;

    private static final String ENDPOINT = "http://oss.example";
    private static final String BUCKET = "keyfree-video";
    private static final String STS_SERVER = "http://service.example/app-api/v1/oss/sts";

    private OSS oss;

    private OSS getOss() {
        if (oss == null) {
            oss = new OSSClient(Utils.getApp(), ENDPOINT, new OSSAuthCredentialsProvider(STS_SERVER));
        }
        return oss;
    }

    /**
     * Uploads the video behind uri; the request handed to the callback carries its object key.
     */
    public void uploadVideo(Uri uri, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        String type = Utils.getApp().getContentResolver().getType(uri);
        String ext = type != null && type.contains("/") ? "." + type.substring(type.indexOf('/') + 1) : "";
        String objectKey = "subscription/video/" + Constant.userAccount.getUsername() + "_" + System.currentTimeMillis() + ext;
        getOss().asyncPutObject(new PutObjectRequest(BUCKET, objectKey, uri), callback);
    }
}
