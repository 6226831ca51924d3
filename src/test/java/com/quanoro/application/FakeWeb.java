/*
 * Replaces the JVM's https handling for tests, so every https URL opens a fake HttpsURLConnection
 * that answers with the status stored for its host. Tests call install in setup to reset the map
 * and reopen the gate, then add statuses. They can call close before building a screen and open
 * afterwards, which holds every answer while the screen comes up. Other protocols fall back to the
 * JVM's built-in handlers.
 */
package com.quanoro.application;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.security.cert.Certificate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

/**
 * The web as the app's reachability checks see it, in place of this machine's closed network: a
 * host given a status answers with it, any other host is unreachable, and while the gate is
 * closed every answer waits for it (5 s at most). Installed once per test JVM; surefire forks one
 * per test class.
 */
final class FakeWeb {
    /**
     * Maps a host to an HTTP status. It is concurrent because worker threads read it while the
     * test thread edits it. A host missing from the map makes the connection throw
     * UnknownHostException.
     */
    static final Map<String, Integer> statuses = new ConcurrentHashMap<>();
    /**
     * A latch whose count is 0 lets every answer through at once; it is volatile so that worker
     * threads see a latch swapped in by close.
     */
    static volatile CountDownLatch gate = new CountDownLatch(0);
    /**
     * Guards the factory call, which the JVM accepts only once per process; a second call throws
     * an Error.
     */
    private static boolean installed;

    private FakeWeb() {}

    static void install() {
        statuses.clear();
        gate = new CountDownLatch(0);
        // The reset above runs before this check, so every install clears the statuses and the
        // gate even when the factory is already in place.
        if (installed) {
            return;
        }
        installed = true;
        // Returning null for any protocol other than https lets URL use its default handler for
        // it.
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) {
                return new HttpsURLConnection(url) {
                    @Override
                    public int getResponseCode() throws IOException {
                        try {
                            // The await result is ignored, so after 5 s without open() the answer
                            // goes ahead anyway.
                            gate.await(5, TimeUnit.SECONDS);
                        } catch (InterruptedException e) {
                            // Rethrown as an IOException subtype so that callers which catch only
                            // IOException still see the interruption.
                            throw new InterruptedIOException();
                        }
                        // Only the host is looked up, so the port, path and query never change the
                        // answer.
                        Integer status = statuses.get(url.getHost());
                        if (status == null) {
                            throw new UnknownHostException(url.getHost());
                        }
                        return status;
                    }

                    @Override
                    public void connect() throws IOException {
                        // Delegating here makes a bare connect wait at the gate too, and fail for
                        // unknown hosts.
                        getResponseCode();
                    }

                    @Override
                    public void disconnect() {}

                    @Override
                    public boolean usingProxy() {
                        return false;
                    }

                    // There is no TLS session, so the cipher and certificate queries return null.
                    @Override
                    public String getCipherSuite() {
                        return null;
                    }

                    @Override
                    public Certificate[] getLocalCertificates() {
                        return null;
                    }

                    @Override
                    public Certificate[] getServerCertificates() {
                        return null;
                    }
                };
            }
        });
    }

    /** Holds every answer until open(). */
    static void close() {
        // Each call installs a fresh latch with a count of one; answers already released by the
        // previous latch are not held back.
        gate = new CountDownLatch(1);
    }

    static void open() {
        // Releases every waiting answer and every later one until the next close.
        gate.countDown();
    }
}
