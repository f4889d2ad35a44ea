/*
 * Collects request parameters in one map and attached files in another, both keyed by field name,
 * for a caller to turn into a body or query string. Adding an existing key replaces its earlier
 * value or file.
 */
package com.dranotra.service.remote;

import android.support.annotation.NonNull;

import com.dranotra.data.volley.SsCoder;

import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RequestParams {

    /**
     * Content types meant for the type argument of addFile.
     */
    public static final String PNG_FILE_TYPE = "image/png";
    public static final String JPEG_FILE_TYPE = "image/jpeg";
    public static final String NORMAL_FILE_TYPE = "application/octet-stream";
    @NonNull
    protected Map<String, Object> params = new HashMap<>();
    @NonNull
    protected Map<String, AttachFile> attachFile = new HashMap<>();

    public void addParam(String key, Object value) {
        params.put(key, value);
    }

    public void addFile(String key, String name, InputStream is, String type)
    {
        AttachFile file = new AttachFile();
        file.in = is;
        file.type = type;
        file.name = name;
        attachFile.put(key, file);
    }

    public Object value(String key) {
        return params.get(key);
    }

    @NonNull
    public Set<String> keys() {
        return params.keySet();
    }

    @NonNull
    public Collection<Object> values() {
        return params.values();
    }

    @NonNull
    public Map<String, Object> getParams() {
        return params;
    }

    @NonNull
    public Map<String, AttachFile> getAttachFile() {
        return attachFile;
    }

    public boolean hasFile() {
        return attachFile.size() > 0;
    }
    
    @NonNull
    public Map<String, String> getOutputParams(@NonNull Map<String, Object> result) {
        Map<String,String> output = new HashMap<>();
        for (Map.Entry<String, Object> entry : result.entrySet()) {
            String key = entry.getKey();
            if (key.equals("description") || key.equals("message") || key.equals("detail") || key.equals("email")) {
                output.put(key, SsCoder.encode(entry.getValue().toString()));
            } else output.put(key, entry.getValue().toString());
        }
        return output;
    }

    @Override
    public String toString() {
        // Joins key=value pairs with '&', passing keys and values through SsCoder.encode. Order
        // follows HashMap iteration, and no parameters give an empty string.
        String result = "";
        boolean isFirst = true;
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (isFirst) {
                result += String.format("%s=%s", SsCoder.encode(entry.getKey()), SsCoder.encode(entry.getValue().toString()));
                isFirst = false;
            }
            else result += String.format("&%s=%s", SsCoder.encode(entry.getKey()), SsCoder.encode(entry.getValue().toString()));
        }
        return result;
    }

    /**
     * Holds one attachment's stream, content type and file name; as an inner class, each instance
     * is tied to a RequestParams.
     */
    public class AttachFile {
        InputStream in;
        String type;
        String name;
    }
}
