/*
 * Builds a multipart/form-data body by hand for Volley. getBody writes each text field from
 * getParams and each file from getByteData between boundary lines, then a closing boundary.
 * Subclasses supply files by overriding getByteData, which returns null by default, so by default
 * there are no file parts. The listener receives the raw NetworkResponse, and the caller parses
 * the bytes itself.
 */
package com.evnenor.scanpro;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A Volley request whose body is multipart/form-data: one part for each getParams() entry and one
 * file part for each getByteData() entry. The raw NetworkResponse goes to the listener.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {
    private static final String LINE_END = "\r\n";
    /**
     * Made once per request object, so the header from getBodyContentType and every separator in
     * getBody use the same string.
     */
    private final String boundary = "scanpro-" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> mListener;

    public VolleyMultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            Map<String, String> params = getParams();
            if (params != null) {
                // Each field is written with CRLF line ends. For key "a" and value "1" this gives
                // four lines: --boundary, then Content-Disposition: form-data; name="a", then an
                // empty line, then 1.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    write(body, "--" + boundary + LINE_END
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END + LINE_END
                            + entry.getValue() + LINE_END);
                }
            }
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                    DataPart part = entry.getValue();
                    write(body, "--" + boundary + LINE_END
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + part.fileName + "\"" + LINE_END
                            + "Content-Type: application/octet-stream" + LINE_END + LINE_END);
                    // The file bytes go in unchanged, with no text encoding, and the CRLF written
                    // after them ends the part before the next boundary.
                    body.write(part.data);
                    write(body, LINE_END);
                }
            }
            // The closing boundary carries a trailing --. It is written even when there are no
            // parts, so a request with no fields and no files has this one line as its body.
            write(body, "--" + boundary + "--" + LINE_END);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return body.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        return null;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        mListener.onResponse(response);
    }

    public static class DataPart {
        private final String fileName;
        private final byte[] data;

        public DataPart(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }
}
