/*
 * Volley error callback that runs when a request fails. Its body returns at once, so a failure
 * leaves no trace.
 */
package requesterrors;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Error listener whose error nothing uses. */
public final class RequestErrorListener implements Response.ErrorListener {
    public final int kind;

    public RequestErrorListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
