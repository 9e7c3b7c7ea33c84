/*
 * Fetches a small key-value text document over HTTP once per process and gives the parsed update
 * details to each caller on the main thread. check queues callbacks under a shared lock and starts
 * one background fetch if none is running. When that fetch ends, its outcome is cached, null
 * included, so later callers get an immediate answer from the cache. fetchUpdateInfo makes the
 * request and reads the body, and parse turns the lines into an UpdateInfo or null.
 */
package ir.solvonix.Utils;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ir.solvonix.BuildConfig;

public final class UpdateChecker {
    public static final String UPDATE_INFO_URL = "https://updates.example/simba-old-update";

    private static final long CONNECT_TIMEOUT_MS = 8000;
    private static final long READ_TIMEOUT_MS = 8000;
    /**
     * Soft cap on body size: reading stops after the first line that takes the length past 65536
     * characters, so the body can be one line longer than this.
     */
    private static final int MAX_BODY_CHARS = 64 * 1024;

    public interface Callback {
        void onResult(UpdateInfo info);
    }

    /**
     * parse guarantees version is non-empty and description has text, while downloadUrl is null
     * when no url line was sent.
     */
    public static final class UpdateInfo {
        public final String version;
        public final String description;
        public final String downloadUrl;

        UpdateInfo(String version, String description, String downloadUrl) {
            this.version = version;
            this.description = description;
            this.downloadUrl = downloadUrl;
        }
    }

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static final Object LOCK = new Object();
    private static final List<Callback> PENDING = new ArrayList<>();

    /**
     * Once set, fetched stays true, so a failed fetch is never retried and cachedInfo stays null
     * for the rest of the process.
     */
    private static boolean fetched;
    private static boolean fetching;
    private static UpdateInfo cachedInfo;

    private UpdateChecker() { }

    public static void check(Callback callback) {
        if (callback == null) return;

        synchronized (LOCK) {
            // Answered on the caller's own thread, while LOCK is still held, rather than being
            // posted to the main thread.
            if (fetched) {
                callback.onResult(cachedInfo);
                return;
            }
            PENDING.add(callback);
            // A fetch is already running, and it will also deliver to the callback just queued.
            if (fetching) return;
            fetching = true;
        }

        new Thread(() -> {
            UpdateInfo info = null;
            try {
                info = fetchUpdateInfo();
            } catch (Throwable ignored) { }

            final UpdateInfo finalInfo = info;
            final List<Callback> callbacks;
            synchronized (LOCK) {
                fetched = true;
                fetching = false;
                cachedInfo = finalInfo;
                // Copied under the lock so the main-thread loop walks a snapshot, while any new
                // check call already sees fetched set to true.
                callbacks = new ArrayList<>(PENDING);
                PENDING.clear();
            }

            MAIN_HANDLER.post(() -> {
                for (Callback cb : callbacks) {
                    // Each callback is isolated, so one that throws does not stop the rest.
                    try { cb.onResult(finalInfo); } catch (Throwable ignored) { }
                }
            });
        }, "simba-update-check").start();
    }

    private static UpdateInfo fetchUpdateInfo() {
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        try {
            URL url = new URL(UPDATE_INFO_URL);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout((int) CONNECT_TIMEOUT_MS);
            connection.setReadTimeout((int) READ_TIMEOUT_MS);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Accept", "text/plain");
            connection.setRequestProperty("User-Agent", "Simba-Android/" + BuildConfig.VERSION_NAME);

            int code = connection.getResponseCode();
            // Any status outside 200 to 299 yields null, the same result as a network error.
            if (code < 200 || code >= 300) return null;

            reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
            StringBuilder body = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                if (body.length() > MAX_BODY_CHARS) break;
                body.append(line).append('\n');
            }
            return parse(body.toString());
        } catch (Throwable ignored) {
            return null;
        } finally {
            if (reader != null) { try { reader.close(); } catch (Throwable ignored) { } }
            if (connection != null) { try { connection.disconnect(); } catch (Throwable ignored) { } }
        }
    }

    private static UpdateInfo parse(String body) {
        if (body == null) return null;
        String version = null;
        String description = null;
        String downloadUrl = null;
        for (String rawLine : body.split("\\r?\\n")) {
            String line = rawLine.trim();
            if (line.length() == 0) continue;
            int colon = line.indexOf(':');
            // Lines without a colon, or starting with one, are skipped.
            if (colon <= 0) continue;
            String key = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
            String value = line.substring(colon + 1).trim();
            if (key.equals("version")) {
                version = value;
            } else if (key.equals("dec") || key.equals("description")) {
                description = value;
            } else if (key.equals("url")) {
                downloadUrl = value;
            }
        }
        if (version == null || version.length() == 0) return null;
        // Only an exact match with the running version name, ignoring case, hides the update,
        // because versions are not compared by order.
        if (version.equalsIgnoreCase(BuildConfig.VERSION_NAME)) return null;

        String desc = (description == null || description.length() == 0)
                ? "\u0646\u0633\u062e\u0647 \u062c\u062f\u06cc\u062f \u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 \u0633\u06cc\u0645\u0628\u0627 \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0627\u0633\u062a."
                : description;

        return new UpdateInfo(version, desc, downloadUrl);
    }
}
