package com.zenranor;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** The host's part for tests: the song web service's stand-in, and the app's background work. */
public class HostSupport {

    /** Starts stubs/SongServer.java on port and returns once it listens. */
    public static Process startStandIn(int port) throws IOException {
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/SongServer.java", String.valueOf(port)).redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        if (line == null || !line.contains("listening")) {
            server.destroy();
            throw new IOException("the stand-in did not start: " + line);
        }
        return server;
    }

    public static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** Waits for the AsyncTasks started so far, which run one after another, then runs what they posted. */
    public static void awaitBackground() throws Exception {
        awaitBackgroundThread();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the AsyncTasks started so far, leaving what they posted to the main thread unrun. */
    public static void awaitBackgroundThread() throws Exception {
        FutureTask<Void> done = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(done);
        done.get(20, TimeUnit.SECONDS);
    }
}
