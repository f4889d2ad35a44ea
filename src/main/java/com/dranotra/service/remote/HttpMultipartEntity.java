/*
 * Builds a multipart/form-data body in an in-memory byte buffer and exposes it as bytes, a stream
 * or a length, along with the matching content type. Callers call addStart once, then add text and
 * file parts, then addEnd. Each part writes its headers and data and, except for a file part
 * marked last, a following separator line. addEnd strips a trailing separator before writing the
 * closing boundary.
 */
package com.dranotra.service.remote;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Random;

public class HttpMultipartEntity {
    private static final String NEW_LINE = "\r\n";
    private static final String BOUNDARY_SYMBOL = "--";
    private static final char[] MULTIPART_CHAR_RANDOM = "abcdefghijklmnopqrspuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
            .toCharArray();
    private ByteArrayOutputStream out = new ByteArrayOutputStream();
    private String boundary = "";

    public HttpMultipartEntity() {
        // Seeded with the current time; the 20 characters drawn here form the boundary that
        // separates every part.
        Random rand = new Random(Calendar.getInstance().getTimeInMillis());
        StringBuilder buf = new StringBuilder(20);
        int count = MULTIPART_CHAR_RANDOM.length;
        for (int i = 0; i < 20; i++) {
            buf.append(MULTIPART_CHAR_RANDOM[rand.nextInt(count)]);
        }

        this.boundary = buf.toString();
    }

    @NonNull
    public String getContentType() {
        // Must be sent as the request's content type so the receiver splits the body on the same
        // boundary.
        return "multipart/form-data;boundary=" + boundary;
    }

    public void writeTo(@NonNull OutputStream out) throws IOException {
        out.write(this.out.toByteArray());
        out.flush();
    }

    public void addPart(String key, String value) {
        // Null or empty values are skipped entirely, so neither a part nor a separator is written
        // for them.
        if (TextUtils.isEmpty(value))
            return;
        try {
            // Header lines and values are turned into bytes with the platform default charset
            // through getBytes.
            out.write(("Content-Disposition: form-data; name=\"" + key + "\"" + NEW_LINE).getBytes());
            out.write(("Content-Type: text/plain" + NEW_LINE + NEW_LINE).getBytes());
            out.write((value + NEW_LINE).getBytes());
            // A text part always ends with a separator; addEnd removes it if this turns out to be
            // the final part.
            out.write((BOUNDARY_SYMBOL + boundary + NEW_LINE).getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void addPart(String key, @NonNull File file, boolean isLast) {
        try {
            // If the file cannot be opened, the error is printed and no part is added.
            addPart(key, file.getName(), new FileInputStream(file), isLast);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void addPart(String key, String fileName, @NonNull InputStream is, boolean isLast) {
        addPart(key, fileName, is, "application/octet-stream", isLast);
    }

    public void addPart(String key, String fileName, @NonNull InputStream is, String type, boolean isLast) {
        try {
            out.write(("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + fileName + "\"" + NEW_LINE).getBytes());
            out.write(("Content-Type: " + type + NEW_LINE).getBytes());
            out.write(("Content-Transfer-Encoding: binary" + NEW_LINE + NEW_LINE).getBytes());

            // Copies in 4096-byte chunks until read returns -1; the finally block closes the
            // stream whether or not copying succeeded.
            byte[] bytes = new byte[4096];
            int size = -1;
            while ((size = is.read(bytes)) != -1) {
                out.write(bytes, 0, size);
            }
            out.write((NEW_LINE).getBytes());
            // With isLast true the separator is left out, so addEnd can append the closing
            // boundary directly.
            if (!isLast)
                out.write((BOUNDARY_SYMBOL + boundary + NEW_LINE).getBytes());
            out.flush();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    public void addStart() {
        try {
            out.write((BOUNDARY_SYMBOL + boundary + NEW_LINE).getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void addEnd() {
        try {
            // The closing boundary carries trailing dashes; closing a ByteArrayOutputStream has no
            // effect, so toByteArray still works afterwards. A separator left by the last part is
            // dropped so that no empty part comes before the closing boundary.
            byte[] separator = (BOUNDARY_SYMBOL + boundary + NEW_LINE).getBytes();
            // Worked case: the separator is 2 dashes, 20 boundary characters and CRLF, 24 bytes in
            // all. If the last 24 bytes of the body equal it, the buffer is rewritten without
            // them.
            byte[] body = out.toByteArray();
            int start = body.length - separator.length;
            // A body shorter than the separator cannot end with it, and this check also keeps
            // start from being used while negative.
            boolean trailing = start >= 0;
            for (int i = 0; trailing && i < separator.length; i++) {
                trailing = body[start + i] == separator[i];
            }
            if (trailing) {
                out.reset();
                out.write(body, 0, start);
            }
            out.write((BOUNDARY_SYMBOL + this.boundary + BOUNDARY_SYMBOL + NEW_LINE).getBytes());
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public int getContentLenght() {
        // Copies the buffer to measure it, so the length matches exactly what writeTo and
        // getContent produce.
        return out.toByteArray().length;
    }

    @NonNull
    public InputStream getContent() {
        return new ByteArrayInputStream(out.toByteArray());
    }

    public String getBoundary() {
        return boundary;
    }
}
