package com.milevia.magickey.remake.generic.oss;

import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientConfiguration;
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

    private static final String BUCKET = "keyfree-video";

    private OSS oss;

    /** The app's server (its domain, as KFHttp reads it) gives the STS credentials and the storage endpoint. */
    private OSS getOss() {
        if (oss == null) {
            Uri domain = Uri.parse(Constant.userAccount.getDomain());
            ClientConfiguration conf = new ClientConfiguration();
            conf.setIpWithHeader(domain.getEncodedAuthority()); // the Host header the client sends when the endpoint is an address
            oss = new OSSClient(Utils.getApp(), domain.getScheme() + "://" + domain.getEncodedAuthority(),
                    new OSSAuthCredentialsProvider(domain + "v1/oss/sts"), conf);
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
