/*
 * Turns an API envelope with a "status" field into a BaseResponseApi for Gson. On "success" it
 * checks, in order, a numeric unreadCount, a string formUrl, an "item" object, then "pagination"
 * and "items", returning early at several of these shapes. Any other status builds a failure text
 * from "message" and "errorsString". Entities are flattened by format, which takes an entity's
 * "attributes" object and embeds its "relations" into it recursively; formattedJsonArray applies
 * this to a single object or to each element of an array.
 */
package ru.rentazo.ukclient.data.net.adapter;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.Map;

import ru.rentazo.ukclient.data.net.model.release.response.BaseResponseApi;

public class ReleaseResponseAdapter implements JsonDeserializer<BaseResponseApi> {
    private static final String SER_UNREAD_COUNT = "unreadCount";

    @Override
    public BaseResponseApi deserialize(JsonElement json, Type typeOfT,
                                       JsonDeserializationContext context)
            throws JsonParseException {

        // Logs the entire raw JSON at debug level on every call.
        Log.d("TAG " + this.getClass().getSimpleName(),
                "deserialize " + json);

        try {

            if (json.isJsonObject()) {
                JsonObject jsonResponseObject = json.getAsJsonObject();

                // status must be a primitive; only the exact string "success" takes the success
                // path.
                String result = jsonResponseObject.getAsJsonPrimitive("status").getAsString();

                if (result.equals("success")) {

                    // A numeric unreadCount short-circuits every other field, including message.
                    if (jsonResponseObject.has(SER_UNREAD_COUNT)
                            && jsonResponseObject.getAsJsonPrimitive(SER_UNREAD_COUNT).isNumber()) {
                        int unreadCount = jsonResponseObject.getAsJsonPrimitive(SER_UNREAD_COUNT)
                                .getAsInt();
                        return BaseResponseApi.successResponse(unreadCount);
                    }

                    String message = null;
                    JsonArray jsonArrayAttributes = null;
                    JsonObject jsonObjectAttributes = null;
                    boolean isPeriodReopend = false;

                    int pageCount = 0;
                    int page = 0;

                    // message is kept only when it is a JSON string; a number or boolean leaves it
                    // null.
                    if (jsonResponseObject.has("message")
                            && !jsonResponseObject.get("message").isJsonNull()) {
                        if (jsonResponseObject.getAsJsonPrimitive("message").isString()) {
                            message = jsonResponseObject.getAsJsonPrimitive("message")
                                    .getAsString();
                        }
                    }

                    // A string formUrl wins over item and items and is returned together with the
                    // message.
                    if (jsonResponseObject.has("formUrl")
                            && jsonResponseObject.get("formUrl").isJsonPrimitive()
                            && !jsonResponseObject.getAsJsonPrimitive("formUrl").isJsonNull()
                            && jsonResponseObject.getAsJsonPrimitive("formUrl").isString()) {

                        return BaseResponseApi.successResponse(message, jsonResponseObject
                                .getAsJsonPrimitive("formUrl").getAsString());

                    } else if (jsonResponseObject.has("item")
                            && jsonResponseObject.get("item").isJsonObject()) {
                        // An item whose attributes hold an "options" array does not return here:
                        // the options become the list and processing continues, so a later "items"
                        // field replaces them. Any other item is flattened and returned at once,
                        // as null when it has no attributes.
                        JsonObject jsonObject = jsonResponseObject.getAsJsonObject("item");

                        // options
                        if (checkArrayOptions(jsonObject)) {
                            jsonArrayAttributes = getArrayOptions(jsonObject);

                        } else {
                            jsonObjectAttributes = format(jsonObject);
                            return BaseResponseApi.successResponse(message, jsonObjectAttributes);
                        }
                    }

                    if (jsonResponseObject.has("pagination")
                            && !jsonResponseObject.get("pagination").isJsonNull()) {
                        // pageCount is read as a required integer, while a non-numeric page, such
                        // as null, leaves page at 0.
                        pageCount = jsonResponseObject
                                .getAsJsonObject("pagination")
                                .getAsJsonPrimitive("pageCount")
                                .getAsInt();

                        JsonPrimitive jsonPage = jsonResponseObject
                                .getAsJsonObject("pagination")
                                .getAsJsonPrimitive("page");
                        if (jsonPage.isNumber()) {
                            page = jsonPage.getAsInt();
                        }
                    }

                    if (jsonResponseObject.has("items")) {
                        JsonElement jsonElementItems = jsonResponseObject
                                .get("items");

                        // items may be one object or an array; either way it becomes an array of
                        // flattened entities.
                        jsonArrayAttributes = formattedJsonArray(jsonElementItems);
                        // если в списка есть флаг PeriodReopend то включаем его
                        if (jsonResponseObject.has("periodReopend")) {
                            // The five-argument response is used only when periodReopend is a JSON
                            // boolean; otherwise the flag is ignored and the four-argument form
                            // below is used.
                            JsonElement jsonElement = jsonResponseObject.get("periodReopend");
                            if (jsonElement.isJsonPrimitive()
                                    && jsonElement.getAsJsonPrimitive().isBoolean()) {

                                isPeriodReopend = jsonResponseObject.getAsJsonPrimitive("periodReopend")
                                        .getAsBoolean();

                                return BaseResponseApi.successResponse(message, jsonArrayAttributes,
                                        pageCount, page, isPeriodReopend);
                            }
                        }
                    }

                    // Reached with a null list when neither options nor items were present, and
                    // with pageCount and page at 0 when there was no pagination.
                    return BaseResponseApi.successResponse(message, jsonArrayAttributes,
                            pageCount, page);
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    if (jsonResponseObject.has("message")) {
                        // Values are appended with toString, so strings keep their JSON quotes:
                        // message "Bad" and errorsString "x" give the text "Bad" "x" with the
                        // quotes included, and errorsString alone starts with a space.
                        stringBuilder.append(jsonResponseObject.get("message").toString());
                    }
                    if (jsonResponseObject.has("errorsString")) {
                        stringBuilder.append(" ").append(jsonResponseObject
                                .get("errorsString"));
                    }
                    return BaseResponseApi.failResponse(stringBuilder.length() > 0
                            ? stringBuilder.toString() : "");
                }
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
            // Gson parse failures become a failure response that carries the exception's text.
            return BaseResponseApi.failResponse(String.valueOf(e));
        }
        // Reached when the top-level JSON is not an object, such as an array or a primitive.
        return BaseResponseApi.failResponse("");
    }

    /**
     * An object becomes a one-element array, an array is mapped element by element, and anything
     * else yields an empty array; entities without attributes are dropped.
     */
    private JsonArray formattedJsonArray(JsonElement jsonElement) {
        JsonArray array = new JsonArray();

        if (jsonElement.isJsonObject()) {
            JsonObject object = format(jsonElement.getAsJsonObject());
            if (object != null) {
                array.add(object);
            }
        } else if (jsonElement.isJsonArray()) {
            for (JsonElement obj : jsonElement.getAsJsonArray()) {
                JsonObject object = format(obj.getAsJsonObject());
                if (object != null) {
                    array.add(object);
                }
            }
        }
        return array;
    }

    /**
     * Returns the entity's own attributes object rather than a copy and adds relations into it, so
     * the parsed tree is modified in place; returns null when there are no attributes. For example
     * {"attributes":{"id":1},"relations":{"owner":{"attributes":{"name":"A"}}}} becomes
     * {"id":1,"owner":{"name":"A"}}.
     */
    private JsonObject format(JsonObject json) {
        JsonObject jsonItem = null;

        String key;
        JsonObject object;
        if (json.has("attributes")) {
            jsonItem = json.getAsJsonObject("attributes");

            // есть ссылки то добавляем в них объекты
            if (json.has("relations")
                    && json.get("relations").isJsonObject()) {
                for (Map.Entry<String, JsonElement> stringJsonElementEntry : json
                        .getAsJsonObject("relations").entrySet()) {
                    key = stringJsonElementEntry.getKey();

                    if (stringJsonElementEntry.getValue() != null
                            && !stringJsonElementEntry.getValue().isJsonNull()) {

                        // Object relations are flattened recursively and kept only if non-null,
                        // array relations become flattened arrays, and primitive relations are
                        // skipped.
                        if (stringJsonElementEntry.getValue().isJsonObject()) {
                            object = format(stringJsonElementEntry.getValue().getAsJsonObject());
                            if (object != null) {
                                jsonItem.add(key, object);
                            }
                        }

                        if (stringJsonElementEntry.getValue().isJsonArray()) {
                            jsonItem.add(key, formattedJsonArray(stringJsonElementEntry
                                    .getValue().getAsJsonArray()));
                        }
                    }
                }
            }
        }
        return jsonItem;
    }

    /**
     * True only when attributes.options exists and is an array, which getArrayOptions then
     * returns.
     */
    private boolean checkArrayOptions(JsonObject jsonObject) {
        return jsonObject.has("attributes")
                && jsonObject.get("attributes").isJsonObject()
                && jsonObject.getAsJsonObject("attributes").has("options")
                && jsonObject.getAsJsonObject("attributes").get("options").isJsonArray();
    }

    private JsonArray getArrayOptions(JsonObject jsonObject) {
        return jsonObject.getAsJsonObject("attributes").getAsJsonArray("options");
    }
}
