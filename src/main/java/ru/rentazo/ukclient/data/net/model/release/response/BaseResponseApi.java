/*
 * Uniform result object for API calls, created through static factories that pick the constructor
 * matching the payload: a message only, a URL, a JSON object, a paged JSON array or a bare count.
 * Every constructor sets success, and the others chain through the two-argument one to set the
 * message. Fields a given constructor does not touch keep their defaults of null, 0 or false, so
 * callers must read only the getters that match the factory they used.
 */
package ru.rentazo.ukclient.data.net.model.release.response;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class BaseResponseApi {

    /**
     * The only factory that produces success == false. Its message is kept, but every payload
     * getter returns null or 0.
     */
    public static BaseResponseApi failResponse(String message){
        return new BaseResponseApi(false, message);
    }

    /**
     * Builds through the count-only constructor, so getMessage() returns null for this result.
     */
    public static BaseResponseApi successResponse(int count){
        return new BaseResponseApi(count);
    }

    public static BaseResponseApi successResponse(String message, String url){
        return new BaseResponseApi(true,message, url);
    }

    public static BaseResponseApi successResponse(String message, JsonObject jsonObject){
        return new BaseResponseApi(true, message, jsonObject);
    }

    /**
     * Delegates to the six-argument overload with periodReopend false. successResponse("ok", arr,
     * 5, 2) yields page 2 of 5 with the flag cleared.
     */
    public static BaseResponseApi successResponse(String message, JsonArray jsonArray, int pageCount, int page){
        return new BaseResponseApi(true, message, jsonArray, pageCount, page, false);
    }

    public static BaseResponseApi successResponse(String message, JsonArray jsonArray, int pageCount, int page, boolean periodReopend){
        return new BaseResponseApi(true, message, jsonArray, pageCount, page, periodReopend);
    }

    private final boolean success;
    public boolean isSuccess() {
        return success;
    }

    private String message;
    public String getMessage() {
        return message;
    }

    private String url;
    public String getUrl() {
        return url;
    }

    private JsonArray jsonArray;
    public JsonArray getJsonArray() {
        return jsonArray;
    }

    private JsonObject jsonObject;
    public JsonObject getJsonObject() {
        return jsonObject;
    }

    private int pageCount;

    public int getPageCount() {
        return pageCount;
    }

    private int page;

    public int getPage() {
        return page;
    }

    private int count;
    public int getCount() {
        return count;
    }

    private boolean periodReopend;
    public boolean isPeriodReopend() {
        return periodReopend;
    }

    public BaseResponseApi(boolean success, String message, JsonArray jsonArray, int pageCount, int page, boolean periodReopend) {
        this(success, message);
        this.jsonArray = jsonArray;
        this.pageCount = pageCount;
        this.page = page;
        this.periodReopend = periodReopend;
    }

    public BaseResponseApi(boolean success, String message, JsonObject jsonObject) {
        this(success, message);
        this.jsonObject = jsonObject;
    }

    public BaseResponseApi(boolean success, String message, String url) {
        this(success, message);
        this.url = url;
    }

    public BaseResponseApi(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    /**
     * Sets success directly instead of chaining, which is why message stays null here.
     */
    public BaseResponseApi(int count) {
        this.success = true;
        this.count = count;
    }
}
