package com.milevia.magickey;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * On a phone Retrofit finds Android (java.vm.name "Dalvik") and calls back on the main thread; under Robolectric it
 * finds a plain JVM and would call back on OkHttp's threads. This gives it the phone's main-thread executor.
 * Registered for all tests in robolectric.properties.
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class PhoneShadowRetrofitPlatform {
    @Implementation
    protected Executor defaultCallbackExecutor() {
        return command -> new Handler(Looper.getMainLooper()).post(command);
    }
}
