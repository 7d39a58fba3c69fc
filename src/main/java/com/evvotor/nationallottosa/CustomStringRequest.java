/*
 * Volley request that decodes the response body as text and delivers it together with the response
 * headers, so callers can read both. Decoding happens in parseNetworkResponse on Volley's worker
 * side, and the listener receives the finished result through deliverResponse.
 */
package com.evvotor.nationallottosa;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class CustomStringRequest extends Request<CustomStringRequest.ResponseM> {
    private final Response.Listener<ResponseM> mListener;

    public CustomStringRequest(int method, String url, Response.Listener<ResponseM> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
    }

    @Override
    protected void deliverResponse(ResponseM response) {
        this.mListener.onResponse(response);
    }

    @Override
    protected Response<ResponseM> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // The charset comes from the Content-Type header. If the named charset is unsupported,
            // the catch falls back to the platform default.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        ResponseM result = new ResponseM();
        result.headers = response.headers;
        result.response = parsed;
        // The cache entry is derived from the response headers, so Volley's caching follows the
        // server's directives.
        return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
    }

    public static class ResponseM {
        Map<String, String> headers;
        String response;
    }
}
