/*
 * Wraps a Volley JSON object request so that every send carries a fixed header set holding the
 * session auth token. The token is stored by the constructor and read each time Volley asks for
 * headers, and createHeaders builds a new map on each call.
 */
package com.telreDex.GalleryPhotoVideo.GooglePhotos;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/*
 * This class represents the Asynchronous Request to the backend service.
 * It appends the auth token of the session to the request headers.
*/
public class PicasaRequest extends JsonObjectRequest {
    /* The auth token */
    private String mAuthToken;

    public PicasaRequest(String token, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener,
                         Response.ErrorListener errorListener) {
        // With this constructor Volley uses GET when jsonRequest is null and POST otherwise.
        super(url, jsonRequest, listener, errorListener);
        mAuthToken = token;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return createHeaders(mAuthToken);
    }

    /*
     * method creates the set of headers sent with the request
    */
    private Map<String, String> createHeaders(String authKey) {
        Map<String, String> params = new HashMap<>();
        // The token follows the fixed prefix unchanged; a null token becomes the literal text null
        // in the header.
        params.put("Authorization", "GoogleLogin auth=" + authKey);
        params.put("Content-Type", "application/json");
        params.put("User-Agent", "lh2 GData-Java/0.0");
        params.put("GData-Version", "2.0");
        return params;
    }
}
