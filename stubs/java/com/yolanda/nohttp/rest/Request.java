/*
 * Stand-in for the NoHttp library (com.yolanda.nohttp.rest): one HTTP request with its headers,
 * form fields and file parts. It is sent by a RequestQueue (see NoHttp for the whole API).
 */
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class Request<T> {

    private final String mUrl;
    private final RequestMethod mMethod;
    // Kept in the order they were added; a key may appear more than once.
    private final List<String[]> mHeaders = new ArrayList<>();
    private final List<Object[]> mParams = new ArrayList<>();

    protected Request(String url, RequestMethod method) {
        mUrl = url;
        mMethod = method;
    }

    public void addHeader(String name, String value) {
        mHeaders.add(new String[]{name, value == null ? "" : value});
    }

    /**
     * A form field. A null value is left out.
     */
    public void add(String key, String value) {
        if (value != null) {
            mParams.add(new Object[]{key, value});
        }
    }

    public void add(String key, int value) {
        mParams.add(new Object[]{key, String.valueOf(value)});
    }

    /**
     * A file part; the request is then sent as multipart/form-data. A part with nothing to send
     * (see Binary.isAvailable) is left out.
     */
    public void add(String key, Binary binary) {
        if (binary != null) {
            mParams.add(new Object[]{key, binary});
        }
    }

    /**
     * Turns the answer body into the value handed to the listener.
     */
    protected abstract T parseResponse(byte[] body);

    /**
     * Sends the request and waits for the answer. Runs on a worker thread.
     */
    Response<T> execute() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(mUrl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod(mMethod.name());
            connection.setUseCaches(false);
            for (String[] header : mHeaders) {
                connection.addRequestProperty(header[0], header[1]);
            }

            byte[] body;
            if (hasFile()) {
                String boundary = "----NoHttpBoundary" + UUID.randomUUID().toString().replace("-", "");
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                body = multipartBody(boundary);
            } else {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                body = formBody();
            }
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }

            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] answer = in == null ? new byte[0] : readAll(in);
            T result = parseResponse(answer);
            if (code >= 200 && code < 300) {
                return new Response<>(result, code, null);
            }
            return new Response<>(result, code, new IOException("HTTP " + code + " from " + mUrl));
        } catch (Exception e) {
            return new Response<>(null, -1, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private boolean hasFile() {
        for (Object[] param : mParams) {
            if (param[1] instanceof Binary && ((Binary) param[1]).isAvailable()) {
                return true;
            }
        }
        return false;
    }

    private byte[] formBody() throws IOException {
        StringBuilder builder = new StringBuilder();
        for (Object[] param : mParams) {
            if (!(param[1] instanceof String)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(URLEncoder.encode((String) param[0], "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode((String) param[1], "UTF-8"));
        }
        return builder.toString().getBytes(StandardCharsets.UTF_8);
    }

    private byte[] multipartBody(String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object[] param : mParams) {
            String key = (String) param[0];
            if (param[1] instanceof Binary) {
                Binary binary = (Binary) param[1];
                if (!binary.isAvailable()) {
                    continue;
                }
                write(out, "--" + boundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + key + "\"; filename=\""
                        + binary.getFileName() + "\"\r\n"
                        + "Content-Type: " + binary.getMimeType() + "\r\n\r\n");
                binary.writeTo(out);
                write(out, "\r\n");
            } else {
                write(out, "--" + boundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + key + "\"\r\n"
                        + "Content-Type: text/plain; charset=utf-8\r\n\r\n"
                        + param[1] + "\r\n");
            }
        }
        write(out, "--" + boundary + "--\r\n");
        return out.toByteArray();
    }

    private static void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
