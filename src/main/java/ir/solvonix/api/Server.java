/*
 * get builds an OkHttp request and reports OnError through the main-thread handler if the builder
 * rejects the URL; otherwise it queues the request on the shared client. On the network thread,
 * the response callback takes the success flag and reads the whole body. It then posts deliver to
 * the main looper, which parses the body and dispatches the result by its type.
 */
package ir.solvonix.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Fetches a JSON URL off the main thread and answers on the main thread: OnSuccess(JSONArray) or
 * OnSuccess(JSONObject) by the reply's form; OnError() for a bad URL, a failed request, an HTTP
 * error or a reply that is not JSON.
 */
public class Server {
    /**
     * A single static client serves every Server instance, so they all share its connection pool
     * and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Server(Context context) {
    }

    public void get(String url, ServerListener listener) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            // Even this immediate failure is posted, so OnError runs on the main thread after get
            // has returned.
            handler.post(listener::OnError);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(listener::OnError);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                boolean ok = response.isSuccessful();
                String body;
                // try-with-resources closes the body; string() reads all of it here, off the main
                // thread.
                try (ResponseBody b = response.body()) {
                    // A missing body becomes "", which fails to parse and ends in OnError.
                    body = b == null ? "" : b.string();
                }
                handler.post(() -> deliver(ok, body, listener));
            }
        });
    }

    private static void deliver(boolean ok, String body, ServerListener listener) {
        Object json = null;
        // A non-2xx status skips parsing, so an HTTP error with a JSON body still gives OnError.
        if (ok) {
            try {
                // nextValue reads only the first value: "[1,2]" gives a JSONArray and "{}" a
                // JSONObject, while "42" gives a number and ends in OnError.
                json = new JSONTokener(body).nextValue();
            } catch (JSONException ignored) {
            }
        }
        if (json instanceof JSONArray) listener.OnSuccess((JSONArray) json);
        else if (json instanceof JSONObject) listener.OnSuccess((JSONObject) json);
        else listener.OnError();
    }

    public interface ServerListener {
        void OnSuccess(JSONArray response);

        void OnSuccess(JSONObject response);

        void OnError();
    }
}
