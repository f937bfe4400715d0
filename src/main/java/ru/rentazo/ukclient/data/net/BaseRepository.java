/*
 * Wraps OkHttp calls for repositories as RxJava Completables and turns every failure into an
 * exception whose text can be shown to the user. A request either completes or errors through
 * getError, for HTTP error codes, or takeErrorDomain, for transport failures. getError picks the
 * message by status code: a JSON "message" field, the text of HTML elements of class "message", or
 * a 422 list of field errors. Localized fallback texts are read once in the constructor.
 * createResponseError builds a synthetic 999 response that getError reads through the same path.
 */
package ru.rentazo.ukclient.data.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.reactivex.Completable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.manager.IRequested;
import ru.rentazo.ukclient.data.net.model.error.ErrorField;
import ru.rentazo.ukclient.data.net.model.error.FieldValidateException;
import ru.rentazo.ukclient.data.net.model.error.ServerErrorResponse;

abstract class BaseRepository implements IRequested {

    protected static final String USER_AGENT = "User-Agent";
    protected static final String AUTHORIZATION = "Authorization";
    /**
     * The trailing space lets callers append the token directly.
     */
    protected static final String BEARER = "Bearer ";

    protected static final String SEGMENT_APP = "app";
    protected static final String SEGMENT_API = "api";
    protected static final String SEGMENT_PERSON = "person";
    protected static final String SEGMENT_ACCOUNT = "account";

    protected static final MediaType mediaTypeJson =
        MediaType.parse("application/json; charset=utf-8");

    /**
     * Not assigned in this class; it must be set before createResponseError runs, because that
     * method serializes with it.
     */
    protected Gson gson;
    protected final String urlRemoteRepository;
    protected final String token;
    protected final String userAgent;
    private final String errNetwork;
    private final String errData;
    private final String errTimeOut;

    /**
     * Error strings are read from resources here, so the later error paths need no Context.
     */
    BaseRepository(String url, String token, Context context) {
        this.urlRemoteRepository = url;
        this.token = token;
        this.errNetwork = context.getString(R.string.repo_err_network);
        this.errData = context.getString(R.string.repo_err_data);
        this.errTimeOut = context.getString(R.string.repo_err_timeout_server);
        // System.getProperty returns null when the property is unset, so this field can be null.
        this.userAgent = System.getProperty("http.agent");
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getUrl() {
        return urlRemoteRepository;
    }

    /**
     * Builds a fake response with the non-HTTP code 999, whose JSON body wraps the exception text
     * prefixed by the request URL, so getError handles it in its 999 branch like a server error. A
     * null exception message falls back to the literal "NoSuchElementException" in the body and to
     * ex.toString() in the status message.
     */
    protected Response createResponseError(Request request, Exception ex) {
        String msg = String.format("%s -> %s", request.url(),
                ex.getMessage() != null ? ex.getMessage() : "NoSuchElementException");

        ResponseBody body = ResponseBody.create(mediaTypeJson,
                gson.toJson(new ServerErrorResponse("NoSuchElementException", msg)));
        return new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(999)
                .message(ex.getMessage() != null ? ex.getMessage() : ex.toString())
                .body(body)
                .build();
    }

    /**
     * Completes on a successful (2xx) response after closing it; any other code errors with
     * getError, which reads or closes the body itself. Transport failures use tryOnError, so an
     * error arriving after disposal is dropped instead of being routed to RxJavaPlugins.
     */
    protected Completable getCompletable(OkHttpClient okHttpClient, Request request) {
        return Completable.create(create -> okHttpClient.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        create.tryOnError(takeErrorDomain(e));
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (!response.isSuccessful() && response.code() != 204) {
                            create.onError(getError(response));
                        } else {
                            response.close();
                            create.onComplete();
                        }
                    }
                }));
    }

    /**
     * Starts from the generic data-error text and replaces it by status: 400, 404, 401, 429, 500
     * and 999 take a message from the body, and 422 returns a FieldValidateException. Any other
     * code, a blank body or a null body keeps the generic text. The result reads "<code>
     * <message>", e.g. a 401 with body {"message":"Wrong password"} gives "401 Wrong password".
     */
    protected Throwable getError(Response response) {

        String msg = errData;

        if (response.body() != null) {
            String responseError = null;
            try {
                // string() reads the whole body and closes it, so the body can be read only once
                // here.
                responseError = response.body().string();
                if (StringUtils.isNotBlank(responseError)) {

                    switch (response.code()) {
                        // не верное тело запроса выводим ошибку на клиента
                        case 400:
                        case 404:
                            msg = takeMessageError(responseError);
                            break;
                        // ошибка авторизации - выводим ошибку на клиента
                        case 401:
                            msg = takeMessageError(responseError);
                            break;
                        case 429:
                            // много запросов с устройства - выводим ошибку на клиента
                        case 500:
                            // известная? 500 ошибка - выводм ошибку на клиента
                        case 999:
                            // ошибка, сформированная в createResponseError
                            msg = takeMessageError(responseError);
                            break;
                        case 422:
                            // ошибка валидации полей - анализируем ошибку
                            return checkFieldValidityError(responseError);
                    }
                }
            } catch (IOException e) {
                msg = e.getMessage();
                e.printStackTrace();
            } catch (Exception e) {
                // обычно такие исключения выдает разбор JSON ошибки
                msg = responseError;
            }
        } else {
            // There is nothing to read, but the response is still closed to release the
            // connection.
            response.close();
        }
        return new Exception(String.format(Locale.getDefault(),
                "%d %s", response.code(), msg));
    }

    /**
     * A socket timeout maps to the localized timeout text. Any other exception is returned as is
     * when it has a message; otherwise it is replaced by the localized network-error text.
     */
    protected Exception takeErrorDomain(Exception e) {
        if (e instanceof SocketTimeoutException) {
            return new Exception(errTimeOut);
        }
        return checkMessageException(e, errNetwork);
    }

    /**
     * Same rule as takeErrorDomain without the timeout case, falling back to the data-error text.
     */
    protected Exception takeErrorBodyResponse(Exception e) {
        return checkMessageException(e, errData);
    }

    /**
     * Null yields the data-error text; any other string is returned unchanged.
     */
    protected String takeErrorMessage(String s) {
        return s == null ? errData : s;
    }

    private Exception checkMessageException(Exception e, String msg) {
        if (e == null) {
            return new Exception(msg);
        } else {
            if (e.getMessage() == null) {
                return new Exception(msg);
            } else {
                return e;
            }
        }
    }

    /**
     * Expects a JSON array of objects, each holding string "field" and "message" keys. A missing
     * key or a non-array body throws JSONException, and getError's generic catch then returns a
     * plain exception with the raw body as its message.
     */
    private FieldValidateException checkFieldValidityError(String json)
            throws JSONException {
        JSONArray jsonArray = new JSONArray(json);

        List<ErrorField> listMessage = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            listMessage.add(new ErrorField(jsonArray.getJSONObject(i).getString("field"),
                    jsonArray.getJSONObject(i).getString("message")));
        }
        return new FieldValidateException(listMessage);
    }

    /**
     * Decodes the image at the URI's file path and re-encodes it as JPEG at quality 100. The
     * bitmap is recycled only after its bytes have been copied out of the stream.
     */
    protected byte[] makeBodyFile(Uri uri) {
        Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

        byte[] b = stream.toByteArray();
        bitmap.recycle();
        return b;
    }

    /**
     * Uses a non-null top-level "message" field when the body is a JSON object. In any other case,
     * including a null message or a JSON array, the body is treated as HTML; if parsing throws,
     * getError keeps the raw body.
     */
    private String takeMessageError(String responseError) {

        JsonElement element = JsonParser.parseString(responseError);

        if (element.isJsonObject()) {
            if (element.getAsJsonObject().has("message")
                    && !element.getAsJsonObject().get("message").isJsonNull()) {
                return element.getAsJsonObject().get("message").getAsString();
            }
        }
        return takeMessageHtml(responseError);
    }

    /**
     * Joins the text of every element with class "message", each followed by a newline, so
     * elements with texts A and B give "A\nB\n". With no such element, the input is returned
     * unchanged.
     */
    protected String takeMessageHtml(String htmlString) {
        Document page = Jsoup.parse(htmlString);

        Elements elements = page.getElementsByClass("message");

        if (elements.isEmpty()) {
            return htmlString;
        }

        StringBuilder message = new StringBuilder();
        elements.stream().forEach(element -> {
            message.append(element.text()).append("\n");
        });
        return message.toString();
    }
}
