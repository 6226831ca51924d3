/*
 * Volley success callback for string requests. onResponse returns at once, so the response body
 * goes nowhere.
 */
package responses;

import com.android.volley.Response;

/** Response listener whose answer nothing uses. */
public final class ResponseHandler implements Response.Listener<String> {
    public final int kind;
    public final Object target;

    public ResponseHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResponse(String response) {
    }
}
