/*
 * Stand-in for the NoHttp library (com.yolanda.nohttp): a file part of a multipart request.
 */
package com.yolanda.nohttp;

import java.io.IOException;
import java.io.OutputStream;

public interface Binary {

    /**
     * False when there is nothing to send; such a part is left out of the request.
     */
    boolean isAvailable();

    String getFileName();

    String getMimeType();

    void writeTo(OutputStream out) throws IOException;
}
