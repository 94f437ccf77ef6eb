/*
 * Reads a stream fully into memory in 4 KB chunks and decodes the bytes as UTF-8. The stream is
 * closed only on success; an IOException prints the error and returns null.
 */
package com.peldevik.thumb.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamTools {

    /**
     * 把输入流读成 UTF-8 字符串，读完关闭流
     */
    public static String readStream(InputStream is) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            int len;
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            is.close();
            return baos.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
