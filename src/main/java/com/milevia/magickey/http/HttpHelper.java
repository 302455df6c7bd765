/*
 * Sends form-encoded POSTs to message endpoints through one shared Retrofit service, and builds
 * the JSON payload those endpoints take. An OkHttp interceptor rebuilds every request body and
 * appends an access token to it. Responses come back as raw strings through the scalars converter.
 * init must run before service is read, because service stays null until then.
 */
package com.milevia.magickey.http;

import com.blankj.utilcode.util.Utils;
import com.milevia.magickey.R;
import com.milevia.magickey.access.AccessToken;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.remake.tools.helpers.SPHelper;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public enum  HttpHelper {

    INSTANCE;

    public static final String APPID = "1000";
    private static final String PARAM = "param";
    private static final String ACCESSTOKEN = "accesstoken";
    public static String baseUrl;
    public static final int TYPE_PHONE = 1;
    public static final int TYPE_TOKEN = 2;
    private static final String ANDROID = "Android";

   public void init() {
        // Retrofit rejects a base URL whose path does not end in '/', so the domain string
        // resource must keep that trailing slash.
        baseUrl = Utils.getApp().getString(R.string.domain);
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(new CommonParamInterceptor())
                .build();
        Retrofit retrofit = new Retrofit.Builder().client(httpClient).baseUrl(baseUrl).addConverterFactory(ScalarsConverterFactory.create()).build();
        service = retrofit.create(HttpHelper.Service.class);
    }

    public HttpHelper.Service service;

    public static final int VALIDTIME = 900;


    /**
     * Copies the form fields of every request and appends an access token.
     */
    class CommonParamInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request oringinRequest = chain.request();
            RequestBody body = oringinRequest.body();
            FormBody.Builder formBuilder = new FormBody.Builder();
            // Only form bodies have fields to copy; any other body, or none, is replaced by a form
            // that carries the access token alone.
            if (body instanceof FormBody) {
                FormBody formBody = (FormBody) body;
                for (int i = 0; i < formBody.size(); i++) {
                    String name = formBody.name(i);
                    String value = formBody.value(i);
                    formBuilder.add(name, value);
                }
            }
            // A new token is built on each request from the current user token, so a token change
            // takes effect on the next call without rebuilding the client.
            String accessToken = AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME,Constant.userAccount.getToken());
            formBuilder.add(ACCESSTOKEN, accessToken);
            Request.Builder requestBuilder = oringinRequest.newBuilder();
            // newBuilder keeps the original method, URL and headers, so only the body differs from
            // the request that came in.
            oringinRequest = requestBuilder.method(oringinRequest.method(), formBuilder.build()).build();
            return chain.proceed(oringinRequest);
        }
    }



    public interface Service {

        /**
         * Both endpoints take a single form field named param, such as the JSON string from
         * versionParam, and return the response body unparsed as a String.
         */
        @FormUrlEncoded
        @POST("v1/message/getMessageCategory")
        Call<String> getMessageCategory(
                @Field(PARAM) String auth
        );

        @FormUrlEncoded
        @POST("v1/message/getMessageRecords")
        Call<String> getMessageRecords(
                @Field(PARAM) String auth
        );
    }


    public String versionParam(String type) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("token", Constant.userAccount.getToken());
            // Stays -1 for any type other than the two keys below, and the stored value also
            // defaults to -1 when the key was never saved. Example: versionParam("messageversion")
            // with nothing stored gives {"token":<current token>,"version":-1}.
            long version = -1L;
            switch (type) {
                case "categotyversion":
                    version = SPHelper.INSTANCE.getSP().getLong("categotyversion", -1);
                    break;
                case "messageversion":
                    version = SPHelper.INSTANCE.getSP().getLong("messageversion", -1);
                    break;
            }
            obj.put("version", version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

}
