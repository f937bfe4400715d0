/*
 * Reads loosely typed booleans for Gson: a primitive whose string form is exactly "1" or "true"
 * gives true, so JSON 1, "1", true and "true" all map to true. "TRUE", 1.0, objects and arrays
 * give false.
 */
package ru.rentazo.ukclient.data.net.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.apache.commons.lang.StringUtils;

public class BooleanAdapter implements JsonDeserializer<Boolean> {

    @Override
    public Boolean deserialize(JsonElement json, Type typeOfT,
                               JsonDeserializationContext context)
            throws JsonParseException {

        if (json.isJsonPrimitive()) {
            String asString = json.getAsJsonPrimitive().getAsString();

            return StringUtils.equals(asString, "1")
                    || StringUtils.equals(asString, "true");
        } else {
            return false;
        }
    }
}
