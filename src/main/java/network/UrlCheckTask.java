/*
 * AsyncTask that checks a URL off the main thread. The url is fixed at construction, and the
 * result arrives as a Boolean.
 */
package network;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Checks that a site answers: true when an HTTP request to the URL gets a status below 400 within
 * a short timeout, false on any IOException.
 */
public final class UrlCheckTask extends AsyncTask<Void, Void, Boolean> {
    static final int TIMEOUT_MS = 3000;
    public final String url;

    public UrlCheckTask(String url) {
        this.url = url;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Both timeouts are 3000 ms, so a silent host fails within a few seconds of each phase
            // instead of hanging.
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            try {
                // Example: 200 or 301 gives true, and 404 or 503 gives false. disconnect runs in
                // finally on every path.
                return connection.getResponseCode() < 400;
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            // A malformed URL, an unknown host or a timeout all end up here as false.
            return false;
        }
    }
}
