/*
 * Builds two shared Gson instances once, at class load, with adapters for epoch-millisecond dates,
 * market categories and a string-encoded error map. getDefaultGson returns the instance created
 * before the String adapter is added, so it leaves strings as received. getInstance also
 * URL-decodes every string through SsCoder.
 */
package com.dranotra.data.volley;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.dranotra.data.entity.MarketCategoryEntity;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class GsonFactory {
    private static Gson defaultInstance;
    private static Gson instance;

    static {
        // The map adapter is bound to this exact parameterized type, so only values declared as
        // Map<String, Error> go through it.
        Type mappingType = new TypeToken<Map<String, Error>>() {
        }.getType();

        GsonBuilder builder = new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateTypeAdapter())
                .registerTypeAdapter(MarketCategoryEntity.class, new MarketCategoryTypeAdapter())
                .registerTypeAdapter(mappingType, new MapTypeAdapter());

        defaultInstance = builder.create();

        instance = builder.registerTypeAdapter(String.class, new StringTypeAdapter())
                .create();

    }

    private static class MapTypeAdapter implements JsonDeserializer<Map<String, Error>> {

        @Override
        public Map<String, Error> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // The value holds JSON object text inside a string and is parsed a second time here.
            // An empty string gives null, and any failure, such as a non-string value or text that
            // is not an object, is printed and also gives null.
            Map<String, Error> map = null;
            try {
                String raw = json.getAsString();
                if (!TextUtils.isEmpty(raw)) {
                    JsonParser parser = new JsonParser();
                    JsonElement dest = parser.parse(raw);
                    JsonObject jsonObject = dest.getAsJsonObject();

                    map = new HashMap<>(jsonObject.entrySet().size());
                    for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                        // Each entry goes through the decoding instance, so the strings inside
                        // every error are URL-decoded too.
                        Error error = GsonFactory.getInstance().fromJson(entry.getValue(), Error.class);
                        map.put(entry.getKey(), error);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return map;
        }

    }

    /**
     * Json deserializer
     */
    private static class StringTypeAdapter implements JsonDeserializer<String> {
        @Override
        public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Numbers and booleans are taken as their text, and objects and arrays as raw JSON, so
            // 5 becomes "5" before decoding.
            String raw = json.isJsonPrimitive() ? json.getAsString() : json.toString();
            return SsCoder.decode(raw);
        }
    }

    private static class MarketCategoryTypeAdapter implements JsonSerializer<MarketCategoryEntity>, JsonDeserializer<MarketCategoryEntity> {
        Gson mNativeGson;

        public MarketCategoryTypeAdapter() {
            mNativeGson = new Gson();
        }

        @Override
        public MarketCategoryEntity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Objects are read with a plain Gson that has none of these adapters, which avoids
            // re-entering this adapter and skips string decoding. Any other value is treated as
            // encoded text and looked up through getMarketCategory.
            if (json.isJsonObject()) return mNativeGson.fromJson(json, MarketCategoryEntity.class);
            return MarketCategoryEntity.getMarketCategory(SsCoder.decode(json.getAsString()));
        }

        @Override
        public JsonElement serialize(MarketCategoryEntity src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject obj = new JsonObject();
            obj.addProperty("text", src.getCategoryType());
            obj.addProperty("keyword", src.getText());
            return obj;
        }
    }

    private static class DateTypeAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {
        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            if (!(json instanceof JsonPrimitive))
                throw new JsonParseException("The date should be a string or int value");
            // getAsLong accepts numbers and numeric strings, so 1000 and "1000" both give one
            // second after the epoch.
            return new Date(json.getAsLong());
        }

        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            // Dates are written as epoch milliseconds, the form deserialize reads back.
            return src == null ? null : new JsonPrimitive(src.getTime());
        }
    }

    public static Gson getInstance() {
        return instance;
    }

    public static Gson getDefaultGson() {
        return defaultInstance;
    }
}
