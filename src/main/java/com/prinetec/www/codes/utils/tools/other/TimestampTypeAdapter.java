/*
 * Gson adapter for Date. It writes the date-time pattern in the default time zone, and it reads
 * numbers as epoch milliseconds and empty text as null. A new SimpleDateFormat is made on each
 * call, so no formatter is shared between threads.
 */
package com.prinetec.www.codes.utils.tools.other;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date fields as JSON: written as "yyyy-MM-dd HH:mm:ss"; read from that form, from "yyyy-MM-dd",
 * from a number of milliseconds or from "/Date(milliseconds)/".
 */
public class TimestampTypeAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE = "yyyy-MM-dd";

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(new SimpleDateFormat(DATE_TIME).format(src));
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // Anything other than a string or a number is rejected, including a JSON null that reaches
        // here.
        if (!json.isJsonPrimitive()) {
            throw new JsonParseException("The date should be a string or a number: " + json);
        }
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isNumber()) {
            return new Date(primitive.getAsLong());
        }
        String text = primitive.getAsString().trim();
        if (text.isEmpty()) {
            return null;
        }
        if (text.startsWith("/Date(")) {
            // /Date(1500000000000+0800)/ gives 1500000000000+0800, and the zone is then cut away.
            // In /Date(-1000)/ the sign is kept, because only a sign after index 0 counts.
            String millis = text.substring(6, text.indexOf(')'));
            // A time zone suffix such as +0800 does not change the instant.
            int zone = Math.max(millis.lastIndexOf('+'), millis.lastIndexOf('-'));
            if (zone > 0) millis = millis.substring(0, zone);
            return new Date(Long.parseLong(millis));
        }
        try {
            // Text longer than the ten characters of yyyy-MM-dd uses the date-time pattern after
            // every T becomes a space. parse ignores trailing text such as fractional seconds.
            return new SimpleDateFormat(text.length() > DATE.length() ? DATE_TIME : DATE)
                    .parse(text.replace('T', ' '));
        } catch (ParseException e) {
            throw new JsonParseException("Unparseable date: " + text, e);
        }
    }
}
