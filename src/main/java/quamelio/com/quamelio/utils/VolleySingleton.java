/*
 * Builds one Volley request queue on first use and hands it out from the synchronized getInstance,
 * so every caller shares the same queue and any listeners added to it.
 */
package quamelio.com.quamelio.utils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import quamelio.com.quamelio.QuamelioApplication;

public class VolleySingleton {

    /**
     * Singleton: one request queue for the whole app
     */
    private static VolleySingleton volleySingleton;
    private RequestQueue requestQueue;

    private VolleySingleton() {
        // The queue is built on the application context, not an activity, so it can outlive any
        // one screen.
        requestQueue = Volley.newRequestQueue(QuamelioApplication.getAppContext());
    }

    public static synchronized VolleySingleton getInstance() {
        if (volleySingleton == null) {
            volleySingleton = new VolleySingleton();
        }
        return volleySingleton;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
