/*
 * Volley string request that sends a GET to a fixed address and passes both listeners straight to
 * StringRequest. Nothing is sent until it is added to a RequestQueue.
 */
package netcache;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/** The program's GET request on the host it checks elsewhere; the cache it fills is then wiped. */
public final class CachedRequest extends StringRequest {
    public CachedRequest(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, "https://google.com", listener, errorListener);
    }
}
