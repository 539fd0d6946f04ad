package com.evnenor.scanpro.Helper;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts form fields to one of the Urls and hands the JSON reply to the screen that asked. A failed
 * request shows the app's usual "Check your internet connection" message. All requests share one
 * queue.
 */
public class ApiRequest {

    /**
     * Built by queue() on first use and null until then; every request shares it.
     */
    private static RequestQueue requestQueue;

    public interface JsonListener {
        void onResponse(JSONObject jsonObject) throws JSONException;
    }

    /**
     * Volley calls both callbacks on the main thread, so listeners may touch views.
     */
    public static void post(Context context, String url, Map<String, String> params, JsonListener listener) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    // Each raw reply is logged under the tag "API Response", which tests read when
                    // no view shows the reply.
                    Log.d("API Response", response);
                    try {
                        listener.onResponse(new JSONObject(response));
                    } catch (JSONException e) {
                        // A reply that isn't JSON, or a JSONException from the listener, ends here
                        // with no message to the user.
                        e.printStackTrace();
                    }
                },
                error -> Toast.makeText(context, "Check your internet connection and try again", Toast.LENGTH_SHORT).show()) {
            @Override
            protected Map<String, String> getParams() {
                // The caller's map is sent as given, form-encoded as the POST body.
                return params;
            }
        };
        queue(context).add(stringRequest);
    }

    /** The app's one request queue, started on first use and kept while the app runs. */
    public static synchronized RequestQueue queue(Context context) {
        if (requestQueue == null) {
            // The application context, so the shared queue never holds on to the activity that
            // asked first.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }
}
