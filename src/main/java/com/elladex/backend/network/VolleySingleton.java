package com.elladex.backend.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.elladex.backend.BackendApplication;

/**
 * The one Volley request queue of the process, made on first use from the application context.
 */
public class VolleySingleton {

    private static VolleySingleton instance;

    private final RequestQueue requestQueue;

    private VolleySingleton() {
        // The application context is used so the queue holds on to no screen. The queue's
        // dispatcher threads start here.
        requestQueue = Volley.newRequestQueue(BackendApplication.getAppContext());
    }

    /**
     * Synchronized so that two threads on first use can't create two queues.
     */
    public static synchronized VolleySingleton getInstance() {
        if (instance == null) {
            instance = new VolleySingleton();
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public void cancelAll(Object tag) {
        requestQueue.cancelAll(tag);
    }

    /**
     * Cancels every request in the queue, whatever its tag.
     */
    public void cancelAll() {
        // The filter accepts every request. Volley delivers neither a response nor an error for a
        // cancelled request.
        requestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
    }
}
