/*
 * Stand-in for the NoHttp library (com.yolanda.nohttp): a file sent as a multipart part.
 * A missing file does not throw here (the app passes new File("") when there is no picture);
 * the part is then left out of the request.
 */
package com.yolanda.nohttp;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

public class FileBinary implements Binary {

    private final File mFile;

    public FileBinary(File file) {
        mFile = file;
        if (!isAvailable()) {
            Log.w("NoHttp", "FileBinary: no readable file at " + file + ", it will not be sent");
        }
    }

    @Override
    public boolean isAvailable() {
        return mFile != null && mFile.isFile() && mFile.canRead();
    }

    @Override
    public String getFileName() {
        return mFile.getName();
    }

    @Override
    public String getMimeType() {
        String type = URLConnection.guessContentTypeFromName(mFile.getName());
        return type != null ? type : "application/octet-stream";
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        InputStream in = new FileInputStream(mFile);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
    }
}
