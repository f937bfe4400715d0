/*
 * Parses dates for Gson by trying several patterns in turn, and throws JsonParseException listing
 * them when none matches.
 */
package ru.rentazo.ukclient.data.net.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class DateAdapter implements JsonDeserializer<Date> {

    /**
     * Longer patterns come first because SimpleDateFormat.parse(String) need not consume the whole
     * text, so "yyyy-MM-dd" would accept a full timestamp and drop its time. A time-only value
     * lands on the epoch day.
     */
    private static final String[] DATE_FORMATS = new String[]{
            "yyyy-MM-dd HH:mm:ssZ",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd",
            "HH:mm:ss",

    };

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws
            JsonParseException {

        for (String format : DATE_FORMATS) {
            try {
                // A new formatter per attempt avoids sharing SimpleDateFormat, which is not
                // thread-safe; Locale.US keeps parsing independent of the device locale.
                return new SimpleDateFormat(format, Locale.US).parse(json.getAsString());
            } catch (ParseException e) {
                // try the next format
            }
        }
        throw new JsonParseException("Unparselable date: \"" + json.getAsString()
                + "\". Supported formats: " + Arrays.toString(DATE_FORMATS));
    }
}
