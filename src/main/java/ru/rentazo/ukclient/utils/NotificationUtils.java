/*
 * Turns a push notification's intent extras into an FcmApi. The item and account extras are parsed
 * as JSON. The item's metadata.class, refined by attributes.isPaid for tasks, picks the
 * notification class, and the item's attributes supply a guid or url. The account's
 * attributes.guid is required. Mass notices keep the title and body instead of an item, and any
 * missing required piece gives null.
 */
package ru.rentazo.ukclient.utils;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ru.rentazo.ukclient.data.net.model.fcm.FcmApi;

public class NotificationUtils {
    private static final String ITEM = "item";
    private static final String TITLE = "title";
    private static final String BODY = "body";
    private static final String ACCOUNT = "account";

    private static final String SER_METADATA = "metadata";
    private static final String SER_METADATA_CLASS = "class";
    private static final String SER_ATTRIBUTES = "attributes";
    private static final String SER_ATTRIBUTES_URL = "url";
    private static final String SER_ATTRIBUTES_GUID = "guid";
    private static final String SER_ATTRIBUTES_PAID = "isPaid";

    /**
     * Extras уведомления: item и account - JSON-строки с "metadata" и "attributes",
     * title и body - текст уведомления.
     * */
    public static FcmApi handleIntentFromSystemTray(@NotNull Intent intent){
        FcmApi pushMsg;
        String msgItem = null,
                msgAccount = null,
                msgTitle = null,
                msgBody = null;

        Bundle intentBundle = intent.getExtras();
        // Without extras there is nothing to read, so the result is null.
        if (intentBundle == null) return null;
        if (intentBundle.containsKey(ITEM)) msgItem = intentBundle.getString(ITEM);
        if (intentBundle.containsKey(ACCOUNT)) msgAccount = intentBundle.getString(ACCOUNT);
        // A title key holding null is replaced with default text, while an absent title key leaves
        // the value null and rejects the message below.
        if (intentBundle.containsKey(TITLE)) msgTitle = checkTitle(intentBundle.getString(TITLE));
        if (intentBundle.containsKey(BODY)) msgBody = intentBundle.getString(BODY);
        if (msgItem == null || msgAccount == null || msgTitle == null || msgBody == null) return null;

        // A malformed item string makes parseString throw JsonSyntaxException, which is not caught
        // here.
        JsonElement jeItem = JsonParser.parseString(msgItem);
        if (jeItem == null) return null;
        pushMsg = createFcmApi(jeItem,msgAccount,msgTitle,msgBody);
        return pushMsg;
    }

    public static FcmApi createFcmApi(@NotNull JsonElement jeItem,
                                      @NotNull String msgAccount,
                                      @NotNull String msgTitle,
                                      @NotNull String msgBody){
        // getClassItem always yields a name, falling back to "MassNoticeApi", so the enum is built
        // from a string in every case.
        FcmApi.NotifyClassName fcmClass = FcmApi.NotifyClassName.convertStringTypeToEnum(getClassItem(jeItem));
        JsonObject joAttrItem = getAttrObject(jeItem);
        String pushItem = takeItem(fcmClass, joAttrItem);
        // Only mass notices may lack an item value, since they carry title and body instead.
        if (pushItem == null && !fcmClass.equals(FcmApi.NotifyClassName.CLASS_MASS_NOTICE)) return null;

        // Account JSON is parsed only after the item checks pass; its attributes.guid identifies
        // the account.
        JsonElement jeAccount = JsonParser.parseString(msgAccount);
        if (jeAccount == null) return null;
        JsonObject joAttrAccount = getAttrObject(jeAccount);
        String pushAccount = takeAccountGuid(joAttrAccount);
        if (pushAccount == null) return null;

        // Mass notices keep title and body; every other class keeps the item value.
        if (fcmClass.equals(FcmApi.NotifyClassName.CLASS_MASS_NOTICE)) return new FcmApi(fcmClass, msgTitle, msgBody, pushAccount);
        return new FcmApi(fcmClass, pushItem, pushAccount);
    }

    // Если класс не определен, то возвращается "MassNoticeApi".
    @NotNull
    private static String getClassItem(@NotNull JsonElement jsonElement) {
        // Any shape other than an object with object metadata and a primitive class falls back to
        // "MassNoticeApi".
        if (!jsonElement.isJsonObject()) return "MassNoticeApi";
        JsonObject item = jsonElement.getAsJsonObject();
        if (!item.has(SER_METADATA)) return "MassNoticeApi";
        // get object "metadata":{ ... }:
        if (!item.get(SER_METADATA).isJsonObject()) return "MassNoticeApi";
        JsonObject metadata = item.getAsJsonObject(SER_METADATA);
        // get "class":"..."
        String className;
        if (!metadata.has(SER_METADATA_CLASS)) return "MassNoticeApi";
        if (!metadata.get(SER_METADATA_CLASS).isJsonPrimitive()) return "MassNoticeApi";
        // getAsString also accepts numbers and booleans, so "class": 5 yields "5".
        className = metadata.get(SER_METADATA_CLASS).getAsString();
        // Класс может быть обычной (AppealApi) или платной заявкой (PaidAppealApi).
        if (className.equals("Task")) {
            JsonObject attributes = checkPaidAttr(item); // get "attribute":{ ... }
            // Example: metadata.class "Task" with attributes.isPaid true gives "PaidAppealApi",
            // false gives "AppealApi", and no isPaid gives "MassNoticeApi".
            if (attributes != null) return isPaid(attributes) ? "PaidAppealApi" : "AppealApi";
            return "MassNoticeApi";
        }
        return className;
    }

    @SuppressWarnings({"NewApi", "ConstantConditions"}) /* наличие атрибута проверяется в checkPaidAttr() */
    private static boolean isPaid(@NotNull JsonObject attributes) {
        // For a string primitive getAsBoolean parses the text, so "true" is true while "1" or
        // "yes" are false.
        return attributes.get(SER_ATTRIBUTES_PAID).getAsBoolean();
    }

    private static JsonObject checkPaidAttr(@NotNull JsonObject jsonObject){
        // Returns the attributes object only when isPaid is present as a primitive, which is what
        // lets isPaid read it without checks.
        JsonObject attributesObject = getAttrObject(jsonObject);
        if (attributesObject == null) return null;
        if (!attributesObject.has(SER_ATTRIBUTES_PAID)) return null;
        if (!attributesObject.get(SER_ATTRIBUTES_PAID).isJsonPrimitive()) return null;
        return attributesObject;
    }

    /**
     * Used for both item and account JSON; null when the element is not an object or attributes is
     * missing or not an object.
     */
    public static JsonObject getAttrObject(@NotNull JsonElement jsonElement) {
        if (!jsonElement.isJsonObject()) return null;
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        if (!jsonObject.has(SER_ATTRIBUTES)) return null;
        // get "attribute":{ ... }:
        if (!jsonObject.get(SER_ATTRIBUTES).isJsonObject()) return null;
        return jsonObject.get(SER_ATTRIBUTES).getAsJsonObject();
    }

    @Contract("null -> null")
    private static String takeAccountGuid(@Nullable JsonObject attributesObject) {
        if (attributesObject == null) return null;
        if (attributesObject.has(SER_ATTRIBUTES_GUID)
                && attributesObject.get(SER_ATTRIBUTES_GUID).isJsonPrimitive()) {
            // Only a primitive guid is accepted; a guid that is an object, array or JSON null
            // gives null.
            return attributesObject.get(SER_ATTRIBUTES_GUID).getAsString();
        }
        return null;
    }

    @Contract("_, null -> null")
    private static String takeItem(@NotNull FcmApi.NotifyClassName classItem, @Nullable JsonObject attributesObject) {
        if (attributesObject == null) return null;
        // Classes tied to a record return its guid and articles return their url; any other
        // constant, including CLASS_MASS_NOTICE, gives null.
        switch (classItem) {
            case CLASS_SHUTDOWN:
            case CLASS_APPEAL:
            case CLASS_PAID_APPEAL:
            case CLASS_SERVICES_INVOICE:
            case CLASS_FLAT_METER:
            case CLASS_PERSONAL_METER:
            case CLASS_MEETING:
            case OTHER:
                return getAttribute(attributesObject, SER_ATTRIBUTES_GUID);
            case CLASS_ARTICLE:
                return getAttribute(attributesObject, SER_ATTRIBUTES_URL);
            default: return null;
        }
    }

    /**
     * Возвращает примитивное значение атрибута, либо null, если атрибут отсутствует.
     */
    private static String getAttribute(JsonObject attributesObject, String attr){
        if (attributesObject.has(attr)
                && attributesObject.get(attr).isJsonPrimitive()
                && !attributesObject.get(attr).isJsonNull()) {
            // Numbers and booleans come back as text, so 42 becomes "42".
            return attributesObject.get(attr).getAsString();
        }
        return null;
    }

    @NotNull
    private static String checkTitle(String title){
        return (title == null) ? "Что-то пришло" : title;
    }

}
