/*
 * Holds one app-wide Volley request queue behind a lazily created singleton, so every request
 * added through addToRequestQueue shares the same queue and its worker threads. The queue is built
 * on the first getRequestQueue call using that call's context, and contexts passed on later calls
 * are ignored.
 */
package com.telreDex.GalleryPhotoVideo.GooglePhotos;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class Volley {

    private static Volley mInstance = null;
 private RequestQueue mRequestQueue;
    private static String TAG= Volley.class.getSimpleName();

        private Volley() { }

        public static synchronized Volley getInstance() {
            if(null == mInstance) {
                Log.d(TAG, "getInstance creating VOLLEY instance ");
                mInstance = new Volley();
            }
            return mInstance;
        }

        public RequestQueue getRequestQueue(Context context) {
            if (mRequestQueue == null) {
                Log.d(TAG, "getRequestQueue creating VOLLEY queue");
                // The library factory is named in full because this class has the same simple
                // name.
                mRequestQueue = com.android.volley.toolbox.Volley.newRequestQueue(context);
            }
            return mRequestQueue;
        }

        public <T> void addToRequestQueue(Context context, Request<T> req) {
            getRequestQueue(context).add(req);
        }
}
