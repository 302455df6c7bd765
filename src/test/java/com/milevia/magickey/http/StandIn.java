package com.milevia.magickey.http;

import android.content.Context;

import com.milevia.magickey.global.Constant;
import com.milevia.magickey.remake.tools.helpers.ObjectBoxDBHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Runs the stand-in server (stubs/server/stub/server/StandInServer.java, seeded from stubs/server/standin-data.json)
 * as a separate JVM on 127.0.0.1, for the tests and the start command. Not a test.
 */
public class StandIn {
    private final BlockingQueue<String> out = new LinkedBlockingQueue<>();
    private final Process process;
    /** The app's domain for this server, e.g. http://127.0.0.1:PORT/app-api/. */
    public final String domain;

    private static StandIn shared;

    /**
     * One server on a free port for all the tests that run in one Robolectric sandbox: the app's HttpHelper reads the
     * domain once and keeps it (as the app keeps it for its process), so a later test must find the same server.
     */
    public static synchronized StandIn shared() throws Exception {
        if (shared == null) {
            shared = new StandIn();
            Runtime.getRuntime().addShutdownHook(new Thread(shared.process::destroy));
        }
        return shared;
    }

    /** On a free port, for tests. */
    public StandIn() throws Exception {
        this(0);
    }

    /** On port, e.g. 8765 for the start command: the login page's server list holds http://127.0.0.1:8765/app-api/. */
    public StandIn(int port) throws Exception {
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/stub/server/StandInServer.java", String.valueOf(port))
                .redirectErrorStream(true).start();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = in.readLine()) != null; ) out.add(line);
            } catch (Exception ignored) {
            }
        });
        reader.setDaemon(true);
        reader.start();
        domain = line("LISTENING ");
    }

    /** Points both layers at this server: the stored domain (prefs "Domain"), which KFHttp and HttpHelper read.
     *  Each test's app is a new process on a phone, with a new files dir and ObjectBox store: the store's helper
     *  forgets the rows it cached from the last test's store (Robolectric keeps the app's statics). */
    public void pointAppAt(Context context) throws ReflectiveOperationException {
        context.getSharedPreferences("keyfree_prefs.xml", 0).edit().putString("Domain", domain).commit();
        if (Constant.userAccount != null) {
            Constant.userAccount.setDomain(domain);
        }
        for (String cached : new String[] {"appEntity", "messageEntityList"}) {
            Field field = ObjectBoxDBHelper.class.getDeclaredField(cached);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** The rest of the server's next output line that starts with prefix, e.g. the code of "SMS <phone> <code>". */
    public String line(String prefix) throws InterruptedException {
        for (String line; (line = out.poll(60, TimeUnit.SECONDS)) != null; ) {
            if (line.startsWith(prefix)) return line.substring(prefix.length()).trim();
        }
        throw new AssertionError("the stand-in server printed no " + prefix);
    }

    /** Like line, among the lines printed so far only (null if none), for tests that keep the main looper running meanwhile. */
    public String printed(String prefix) {
        for (String line; (line = out.poll()) != null; ) {
            if (line.startsWith(prefix)) return line.substring(prefix.length()).trim();
        }
        return null;
    }

    /** A line to the server's input, e.g. "MONITOR {json}": a monitor update it sends over the monitors' WebSocket. */
    public void send(String line) throws java.io.IOException {
        process.getOutputStream().write((line + "\n").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        process.getOutputStream().flush();
    }

    public void stop() {
        process.destroy();
    }
}
