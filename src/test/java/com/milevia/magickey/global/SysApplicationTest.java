package com.milevia.magickey.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.milevia.magickey.SignedIn;
import com.milevia.magickey.db.DBHelper;
import com.milevia.magickey.model.Token;
import com.milevia.magickey.remake.tools.helpers.ObjectBoxDBHelper;
import com.milevia.magickey.security.AES;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class SysApplicationTest {

    @Test
    public void startRestoresStoredLogin() {
        SysApplication app = (SysApplication) RuntimeEnvironment.getApplication();
        // A phone has BLE, so onCreate ran to the end of its BLE branch; no login stored yet.
        assertTrue(SysApplication.bCreated);
        assertEquals("", Constant.userAccount.getToken());

        // Store a login as LoginModel.insertDBToken does: AES under the installation id's 16 bytes.
        String token = "k3yFr33-t0ken-0123456789abcdefghijklmnopqrs";
        UUID id = UUID.fromString(Installation.id(app));
        byte[] key = ByteBuffer.allocate(16).putLong(id.getMostSignificantBits()).putLong(id.getLeastSignificantBits()).array();
        Token row = new Token();
        row.set_realid(1);
        row.set_token(new String(new AES().encrypt(token.getBytes(StandardCharsets.ISO_8859_1), key), StandardCharsets.ISO_8859_1));
        Constant.tokenDao.startWritableDatabase(false);
        Constant.tokenDao.insert(row);
        Constant.tokenDao.closeDatabase();

        // The next start reads the token back and decrypts it.
        SysApplication.bCreated = false;
        ObjectBoxDBHelper.INSTANCE.boxStore.close(); // the last run's store closed with its process
        app.onCreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SysApplication.bCreated);
        assertEquals(token, Constant.userAccount.getToken());
    }

    @Test
    public void startAfterAnUpdateStoresTheNewVersion() throws Exception {
        SysApplication app = (SysApplication) RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("keyfree_prefs.xml", 0);
        SignedIn.await(() -> prefs.contains("DbVersion"));   // the first start's settings are written
        // The phone ran the last version, with the same database.
        prefs.edit().putInt("DbVersion", DBHelper.getVersion()).putString("AppVersion", "0.0.1").putBoolean("IsVersionUpdate", true).commit();

        SysApplication.bCreated = false;
        ObjectBoxDBHelper.INSTANCE.boxStore.close(); // the last run's store closed with its process
        app.onCreate();
        String installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        SignedIn.await(() -> !prefs.getBoolean("IsVersionUpdate", true));
        assertEquals(installed, prefs.getString("AppVersion", ""));
        assertEquals(installed, Constant.userAccount.getAppVersion());
    }
}
