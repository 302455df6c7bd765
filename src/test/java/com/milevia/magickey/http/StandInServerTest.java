/*
 * Signs in twice against a fresh StandIn server, once through KFHttp's listener API and once
 * through HttpHelper's Retrofit service, then uses the token for an admin check. Both layers
 * report to callbacks that push each reply onto the shared replies queue, and await runs the main
 * looper and takes the next reply, so each request here is followed by one await. setUp points the
 * app at the server and replaces the static user account, and tearDown stops the server.
 */
package com.milevia.magickey.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.global.UserAccount;
import com.milevia.magickey.http.result.ResultBase;
import com.milevia.magickey.remake.model.data.result.ResultKeyFreeAdmin;
import com.milevia.magickey.remake.network.HttpHelper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Sign-in through KFHttp (the login page) and through HttpHelper (LoginPresenter), against the stand-in server
 * (StandIn): a token only for the SMS code the server issued, then a call with that token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StandInServerTest {
    private static final String PHONE = "13800000001";
    private final BlockingQueue<Object> replies = new LinkedBlockingQueue<>();
    private StandIn server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        // A fresh account keeps a token left by another test out of the calls below.
        Constant.userAccount = new UserAccount();
        server = new StandIn();
        server.pointAppAt(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void smsCodeThenTokenThroughBothLayers() throws Exception {
        KFHttp.sendAuthCode(app, PHONE, listener());
        assertEquals(200, ((ResultBase) await()).getResult());
        // The code the server issued for this phone is read from its log by the line prefix, so
        // the test never has to know it.
        String code = server.line("SMS " + PHONE + " ");
        // The wrong code is chosen to differ from the real one: if the server issued 000000 the
        // test sends 000001, otherwise 000000, so the 503 can only come from a mismatch.
        KFHttp.getToken(app, PHONE, code.equals("000000") ? "000001" : "000000", listener());
        assertEquals(503, ((ResultBase) await()).getResult());
        KFHttp.getToken(app, PHONE, code, listener());
        ResultBase token = (ResultBase) await();
        assertEquals(200, token.getResult());
        assertNotNull(token.getResultInfo());

        HttpHelper.getService().sendMsgCode(PHONE, "2024-01-01 08:00:00", HttpHelper.TYPE_PHONE).enqueue(callback());
        assertEquals(200, ((ResultBase) await()).getResult());
        code = server.line("SMS " + PHONE + " ");
        HttpHelper.getService().getUserToken(PHONE, code, HttpHelper.TYPE_PHONE).enqueue(callback());
        // The token goes into the shared account while the admin check below is passed null, so
        // the result rests on the token held there.
        Constant.userAccount.setToken(((ResultBase) await()).getResultInfo());
        HttpHelper.service.checkKeyFreeAdmin(null).enqueue(callback());
        assertTrue(((ResultKeyFreeAdmin) await()).data);

        // A token the server never issued must come back as a ServiceException carrying the
        // relogin message rather than as a body.
        Constant.userAccount.setToken("unknown");
        HttpHelper.service.checkKeyFreeAdmin(null).enqueue(callback());
        assertEquals("错误：登录已失效，请重新登录", ((HttpHelper.ServiceException) await()).info);
    }

    /**
     * onFailure queues the string "failure", so a failed call makes the cast after await throw at
     * once instead of waiting out the timeout.
     */
    private <T> IKFHttpCompletedListener<T> listener() {
        return new IKFHttpCompletedListener<T>() {
            public void onSuccess(T result) {
                replies.add(result);
            }

            public void onFailure() {
                replies.add("failure");
            }
        };
    }

    private <T> HttpHelper.ServiceCallback<T> callback() {
        return new HttpHelper.ServiceCallback<T>() {
            public void onServiceResponse(Call<T> call, Response<T> response) {
                replies.add(response.body());
            }

            public void onServiceFailure(Call<T> call, HttpHelper.ServiceException e) {
                replies.add(e);
            }
        };
    }

    /** The next reply, running the main looper where both layers call back. */
    private Object await() throws InterruptedException {
        // Polls in 20 ms slices for up to 20 s of real time, idling the main looper before each
        // poll because both layers deliver on it and Robolectric runs posted callbacks only when
        // the looper is idled; with no reply it fails with AssertionError.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Object reply = replies.poll(20, TimeUnit.MILLISECONDS);
            if (reply != null) return reply;
        }
        throw new AssertionError("no reply");
    }
}
