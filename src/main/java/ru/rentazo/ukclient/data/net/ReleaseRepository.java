/*
 * Calls the resident-account REST API under api/v1906/appPerson on the configured base address.
 * Each public method builds a URL, wraps one OkHttp call in an RxJava Single or Completable, and
 * maps the reply to model objects. All calls share one OkHttpClient whose interceptor adds the
 * User-Agent and bearer-token headers, and the constructor also hands that client to
 * PicassoManager for image loading. JSON replies go through baseResponseApi into a
 * BaseResponseApi, and then takeReply, takeListOf, takeAnswer or takeListPaidService turn it into
 * a Reply, a List or an error. File downloads skip that parsing and emit the raw body bytes.
 */
package ru.rentazo.ukclient.data.net;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.core.util.Pair;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.picasso.OkHttp3Downloader;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import ru.rentazo.ukclient.data.manager.IRequestedRelease;
import ru.rentazo.ukclient.data.manager.PicassoManager;
import ru.rentazo.ukclient.data.net.adapter.BooleanAdapter;
import ru.rentazo.ukclient.data.net.adapter.DateAdapter;
import ru.rentazo.ukclient.data.net.adapter.ReleaseResponseAdapter;
import ru.rentazo.ukclient.data.net.model.error.HttpUrlParseException;
import ru.rentazo.ukclient.data.net.model.release.account.Account;
import ru.rentazo.ukclient.data.net.model.release.appeal.Appeal;
import ru.rentazo.ukclient.data.net.model.release.appeal.AppealTimeSettings;
import ru.rentazo.ukclient.data.net.model.release.appeal.Option;
import ru.rentazo.ukclient.data.net.model.release.appeal.PaidAppeal;
import ru.rentazo.ukclient.data.net.model.release.appeal.PaidService;
import ru.rentazo.ukclient.data.net.model.release.building.Building;
import ru.rentazo.ukclient.data.net.model.release.company.Uk;
import ru.rentazo.ukclient.data.net.model.release.docfile.DocFile;
import ru.rentazo.ukclient.data.net.model.release.meeting.Meeting;
import ru.rentazo.ukclient.data.net.model.release.meeting.MeetingAgenda;
import ru.rentazo.ukclient.data.net.model.release.meter.MeterValue;
import ru.rentazo.ukclient.data.net.model.release.meter.PersonalMeter;
import ru.rentazo.ukclient.data.net.model.release.navprefs.Settings;
import ru.rentazo.ukclient.data.net.model.release.pay.Payment;
import ru.rentazo.ukclient.data.net.model.release.request.appeal.PostAppealRequest;
import ru.rentazo.ukclient.data.net.model.release.request.appeal.RateAppealRequest;
import ru.rentazo.ukclient.data.net.model.release.request.meetings.MeetingPostVotesRequest;
import ru.rentazo.ukclient.data.net.model.release.response.BaseResponseApi;
import ru.rentazo.ukclient.data.net.model.release.response.Reply;
import ru.rentazo.ukclient.data.net.model.release.response.ReplyList;
import ru.rentazo.ukclient.data.net.model.release.serviceinvoice.ServicesInvoice;
import ru.rentazo.ukclient.data.net.model.release.shutdown.Shutdown;
import ru.rentazo.ukclient.data.net.model.release.sitearticle.SiteArticle;
import ru.rentazo.ukclient.ui.root.ls.LsFragment;

public class ReleaseRepository extends BaseRepository implements IRequestedRelease {

    /**
     * Удаленный репозиторий - "RELEASE"
     */

    private final OkHttpClient httpClientRelease;

    /**
     * Both photo uploads label their multipart part with this type, whatever the bytes read from
     * the Uri actually contain.
     */
    private static final String MEDIA_TYPE_IMAGE_JPEG = "image/jpeg";

    // Переменные для работы с Api
    private static final String SEGMENT_PAY = "pay";
    /**
     * These two names are always sent as a pair of query parameters with the caller's page number
     * and page size, as in page=2&perPage=20.
     */
    private static final String SEGMENT_PER_PAGE = "perPage";
    private static final String SEGMENT_PAGE = "page";
    private static final String SEGMENT_SETTINGS = "settings";
    private static final String SEGMENT_RESET_PASSWORD = "resetPassword";
    private static final String SEGMENT_APPEAL_TYPE = "appealType";
    private static final String SEGMENT_RATE = "rate";
    private static final String SEGMENT_SITE_ARTICLE = "siteArticle";
    private static final String SEGMENT_TYPOLOGY = "typology";
    private static final String SEGMENT_DATE = "date";
    private static final String SEGMENT_APPEAL = "appeal";
    private static final String SEGMENT_PAID_APPEAL = "paidAppeal";
    private static final String SEGMENT_CANCEL = "cancel";
    private static final String SEGMENT_DROPDOWN = "dropdown";
    private static final String SEGMENT_MY = "my";
    private static final String SEGMENT_UK = "uk";
    private static final String SEGMENT_BUILDING = "building";
    private static final String SEGMENT_DOCUMENT_FILE = "documentFile";
    private static final String SEGMENT_PAID_SERVICE = "paidService";
    private static final String SEGMENT_SHUTDOWN = "shutdown";
    private static final String SEGMENT_UNREAD_COUNT = "unreadCount";
    private static final String SEGMENT_METER = "meter";
    private static final String SEGMENT_FILE = "file";
    private static final String SEGMENT_VALUES = "values";
    private static final String SEGMENT_COMMON_MEETING = "commonMeeting";
    private static final String SEGMENT_SMS_CODE = "smsCode";
    private static final String SEGMENT_VOTE = "vote";
    private static final String SEGMENT_PAYMENTS = "payments";
    private static final String SEGMENT_SERVICES_INVOICE = "servicesInvoice";
    private static final String SEGMENT_PUSH_NOTIFY = "pushNotify";
    private static final String SEGMENT_PDF = "pdf";
    private static final String SEGMENT_BULLETIN = "bulletin";
    private static final String SEGMENT_DOWNLOAD = "download";
    private static final String SEGMENT_SEARCH = "search";

    /**
     * QUERY_WITH lists the related objects to embed in one reply, as a comma-separated value such
     * as "service,lastValue,place".
     */
    private static final String QUERY_WITH = "with";
    private static final String QUERY_TEXT = "text";
    /**
     * This name contains brackets. getAppealTypes passes it through addQueryParameter, which
     * percent-encodes them on the wire.
     */
    private static final String QUERY_FILTER_PARENT = "filter[parent]";

    /**
     * This becomes the second path segment added by urlV1906Builder, so every endpoint in this
     * class shares this API version.
     */
    private static final String API_VER = "v1906";

    /**
     * These are the root keys of the POST bodies. postAppeal wraps its fields as {"Appeal":{...}},
     * postPaidAppeal uses "PaidAppeal", patchAccountNotification uses "Person" and postMeterValues
     * uses "MeterValue".
     */
    private static final String SER_APPEAL = "Appeal";
    private static final String SER_PAID_APPEAL = "PaidAppeal";
    private static final String SER_PERSON = "Person";
    private static final String SER_METER_VALUE = "MeterValue";

    /**
     * The hash is captured by the interceptor lambda and sent as the bearer token on every
     * request. A repository instance is therefore bound to one token, and a new token needs a new
     * instance.
     */
    public ReleaseRepository(String releaseUrl, final String hash, Context context) {
        super(releaseUrl, hash, context);

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

        // Connect and write give up after 10 seconds and reads after 30. A timeout reaches the
        // callbacks' onFailure as an IOException.
        httpClientRelease = new OkHttpClient()
                .newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    // The headers are added here, at call time, rather than in createGetRequest or
                    // createPostRequest. Requests built anywhere, including the absolute URLs in
                    // sendToServer and Picasso image loads, therefore carry the same User-Agent
                    // suffix and Authorization header.
                    Request request = chain.request().newBuilder()
                            .addHeader("User-Agent", userAgent + " " + "AsuGsPerson")
                            .addHeader("Authorization", "Bearer " + hash)
                            .build();

                    // A NoSuchElementException thrown further down the chain is not let through.
                    // createResponseError turns it into a Response, so the caller's onResponse
                    // runs instead of the call failing.
                    try {
                        return chain.proceed(request);
                    } catch (NoSuchElementException ex) {
                        return createResponseError(request, ex);
                    }
                })
                // logging goes last
                .addInterceptor(logging)
                .build();

        // Boolean.TYPE registers BooleanAdapter only for primitive boolean fields, not for the
        // Boolean wrapper. Request bodies here are built with toJsonTree and JsonObject.toString,
        // which do not use this Gson's pretty printing.
        gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateAdapter())
                .registerTypeAdapter(BaseResponseApi.class, new ReleaseResponseAdapter())
                .registerTypeAdapter(Boolean.TYPE, new BooleanAdapter())
                .setPrettyPrinting()
                .create();


        // PicassoManager
        PicassoManager.sharedInstance().setReleaseDownloader(context, new OkHttp3Downloader(httpClientRelease));
    }


    /**
     * Asks the server for a payment URL. It POSTs to account/<segment from saldoMode> and emits a
     * Reply that holds the URL on success. Otherwise the Reply holds a null value and an error
     * message.
     */
    @Override
    public Single<Reply<String>> getAllPayUrlApi(final String invoiceDecimal, final LsFragment.SaldoMode saldoMode) {
        // urlV1906Builder returns null when urlRemoteRepository cannot be parsed. Every endpoint
        // method checks this first and fails with HttpUrlParseException before any network call is
        // made.
        final HttpUrl.Builder urlBuilderRelease = urlV1906Builder();

        if (urlBuilderRelease == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }

        // Builder
        final HttpUrl urlGetPayUrlApi = urlBuilderRelease
                .addPathSegment("account")
                .addPathSegment(saldoMode.getPathSegment())
                .build();

        // The amount goes out as a JSON string, not a number. For example, "1500.00" gives the
        // body {"amount":"1500.00"}.
        JsonObject jsonAmount = new JsonObject();
        jsonAmount.addProperty("amount", invoiceDecimal);

        final Request request = createPostRequest(urlGetPayUrlApi, RequestBody.create(mediaTypeJson, String.valueOf(jsonAmount)));

        // enqueue runs the call asynchronously, and the Single is completed from OkHttp's callback
        // thread, so subscribers receive results on that thread unless they switch schedulers.
        return Single.create(create -> httpClientRelease.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // tryOnError drops the error, rather than routing it to the global RxJava
                        // handler, when the subscriber has already disposed.
                        create.tryOnError(takeErrorDomain(e));
                    }

                    @Override
                    public void onResponse(final Call call, final Response response) {

                        // baseResponseApi reads the body with string(), so the body can be
                        // consumed only once per response.
                        final BaseResponseApi baseResponseApi = baseResponseApi(response);

                        // A success flag alone is not enough: the reply must also carry a URL, and
                        // otherwise the server message is returned as an error message with a null
                        // value.
                        if (baseResponseApi.isSuccess() && baseResponseApi.getUrl() != null) {
                            create.onSuccess(new Reply<>(baseResponseApi.getUrl(), baseResponseApi.getMessage()));
                        } else {
                            create.onSuccess(new Reply<>(null, takeErrorMessage(baseResponseApi.getMessage())));
                        }
                    }
                }));
    }

    /**
     * Fetches the current account. The with parameter asks the server to embed the flat, owner,
     * company and the debt documents with their files, so one request fills the whole Account.
     */
    @Override
    public Single<Reply<Account>> getAccount() {
        final HttpUrl.Builder urlBuilderRelease = urlV1906Builder();

        if (urlBuilderRelease == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }

        // Builder
        final HttpUrl url = urlBuilderRelease
                .addPathSegment("account")
                .addPathSegment(SEGMENT_MY)
                .addQueryParameter(QUERY_WITH,
                        "flat,owner,company,debtNotice.files,debtPetition.files,debtOrder.files"
                )
                .build();

        // takeReply reports server-side failures inside the Reply, as a null value plus a message,
        // and not as a Single error. Callers must check the value.
        return takeReply(createGetRequest(url), Account.class);
    }

    /**
     * Loads the navigation settings under settings.
     */
    @Override
    public Single<Reply<Settings>> getNavigationPrefs() {
        final HttpUrl.Builder urlBuilderRelease = urlV1906Builder();

        if (urlBuilderRelease == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }

        // Builder
        final HttpUrl url = urlBuilderRelease
                .addPathSegment(SEGMENT_SETTINGS)
                .build();


        // onErrorReturn also turns network failures into a Reply with a null value and the
        // exception's message, so this Single emits an error only when the URL cannot be built.
        return takeReply(createGetRequest(url), Settings.class)
                .onErrorReturn((throwable -> new Reply<>(null, throwable.getMessage())));
    }

    /**
     * Fetches appeal time settings for a date and, optionally, an appeal type id.
     */
    @Override
    public Single<Reply<AppealTimeSettings>> getAppealTimeSettings(final String date, final Long id) {
        final HttpUrl.Builder urlBuilderRelease = urlV1906Builder();

        if (urlBuilderRelease == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }

        // Builder
        HttpUrl.Builder urlBuilder = urlBuilderRelease
                .addPathSegment(SEGMENT_SETTINGS)
                .addPathSegment(SEGMENT_APPEAL)
                .addEncodedQueryParameter(SEGMENT_DATE, date);

        // With a null id the typology parameter is left out entirely. With id 7, ...&typology=7 is
        // appended.
        if (id != null) {
            urlBuilder.addEncodedQueryParameter(SEGMENT_TYPOLOGY, String.valueOf(id));
        }
        HttpUrl url = urlBuilder.build();

        return takeReply(createGetRequest(url), AppealTimeSettings.class)
                .onErrorReturn((throwable -> new Reply<>(null, throwable.getMessage())));
    }

    /**
     * Calls account/resetPassword and returns the resulting Account through takeReply.
     */
    @Override
    public Single<Reply<Account>> resetAccountPass() {

        final HttpUrl.Builder urlBuilderRelease = urlV1906Builder();

        if (urlBuilderRelease == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }

        // Builder
        HttpUrl url = urlBuilderRelease
                .addPathSegment("account")
                .addPathSegment(SEGMENT_RESET_PASSWORD)
                .build();

        // POST needs a body in OkHttp, so an empty string typed as JSON is sent.
        final Request request = createPostRequest(url, RequestBody.create(mediaTypeJson, ""));

        return takeReply(request, Account.class);
    }

    /**
     * Turns push notifications on or off by POSTing to person/pushNotify.
     */
    @Override
    public Completable patchAccountNotification(final boolean checked) {
        final HttpUrl.Builder urlBuilderRelease = urlV1906Builder();

        if (urlBuilderRelease == null) {
            return Completable.error(new HttpUrlParseException(urlRemoteRepository));
        }

        // Builder
        HttpUrl url = urlBuilderRelease
                .addPathSegment("person")
                .addPathSegment(SEGMENT_PUSH_NOTIFY)
                .build();


        JsonObject jsonObject = new JsonObject();
        // The boolean is sent as a number, so true gives {"Person":{"pushNotify":1}} and false
        // gives 0.
        jsonObject.addProperty(SEGMENT_PUSH_NOTIFY, checked ? 1 : 0);


        JsonObject jsonAppealPost = new JsonObject();
        jsonAppealPost.add(SER_PERSON, jsonObject);

        String json = String.valueOf(jsonAppealPost);

        final Request request = createPostRequest(url, RequestBody.create(mediaTypeJson, json));

        // getCompletable (from BaseRepository) runs the request on the shared client and maps its
        // outcome to the Completable.
        return getCompletable(httpClientRelease, request);
    }

    /**
     * Lists shutdowns with their buildings, status and service embedded, one page at a time.
     */
    @Override
    public Single<List<Shutdown>> getShutdownList(final int page, final int count) {
        final HttpUrl.Builder urlBuilderRelease = urlV1906Builder();

        if (urlBuilderRelease == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }

        // Builder
        final HttpUrl url = urlBuilderRelease
                .addPathSegment(SEGMENT_SHUTDOWN)
                .addEncodedQueryParameter(QUERY_WITH, "buildings,status,service")
                .addEncodedQueryParameter(SEGMENT_PAGE, String.valueOf(page))
                .addEncodedQueryParameter(SEGMENT_PER_PAGE, String.valueOf(count))
                .build();

        // takeListOf turns a failed reply into an error of this Single, unlike takeReply, which
        // reports it inside the value.
        return takeListOf(createGetRequest(url), Shutdown[].class);
    }

    /**
     * addPathSegment percent-encodes the guid, so characters such as "/" inside it cannot add
     * extra path levels.
     */
    @Override
    public Single<Reply<Shutdown>> getShutdown(final String shutDownGuid) {
        final HttpUrl.Builder urlBuilderRelease = urlV1906Builder();

        if (urlBuilderRelease == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }

        // Builder
        final HttpUrl url = urlBuilderRelease
                .addPathSegment(SEGMENT_SHUTDOWN)
                .addPathSegment(shutDownGuid)
                .addEncodedQueryParameter(QUERY_WITH, "buildings,status,service")
                .build();

        return takeReply(createGetRequest(url), Shutdown.class);
    }

    /**
     * isPaid picks the paidAppeal or appeal collection, and both share the same with and paging
     * parameters.
     */
    @Override
    public Single<List<Appeal>> getAppealList(final boolean isPaid, final int page, final int count) {
        final HttpUrl.Builder urlBuilderRelease = urlV1906Builder();

        if (urlBuilderRelease == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }

        // Builder
        final HttpUrl url = urlBuilderRelease
                .addPathSegment(isPaid ? SEGMENT_PAID_APPEAL : SEGMENT_APPEAL)
                .addQueryParameter(QUERY_WITH, "status, type")
                .addQueryParameter(SEGMENT_PAGE, String.valueOf(page))
                .addQueryParameter(SEGMENT_PER_PAGE, String.valueOf(count))
                .build();

        return takeListOf(createGetRequest(url), Appeal[].class);
    }

    /**
     * Fetches the unread badge count for a menu item and emits it as an Integer. A server failure
     * fails the Single.
     */
    @Override
    public Single<Integer> getMenuItemUnreadCount(final int currentItemId) {
        final HttpUrl.Builder urlBuilderRelease = urlV1906Builder();

        if (urlBuilderRelease == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }

        // Only ids 1, 2 and 3 are mapped, to shutdown, appeal and paidAppeal respectively, each
        // followed by unreadCount. Any other id adds no segments, so the GET goes to the bare
        // appPerson path.
        switch (currentItemId) {

            case 1:
                // Shutdown
                urlBuilderRelease.addPathSegment(SEGMENT_SHUTDOWN);
                urlBuilderRelease.addPathSegment(SEGMENT_UNREAD_COUNT);
                break;

            case 2:
                // Appeal
                urlBuilderRelease.addPathSegment(SEGMENT_APPEAL);
                urlBuilderRelease.addPathSegment(SEGMENT_UNREAD_COUNT);
                break;

            case 3:
                // PaidAppeal
                urlBuilderRelease.addPathSegment(SEGMENT_PAID_APPEAL);
                urlBuilderRelease.addPathSegment(SEGMENT_UNREAD_COUNT);
                break;
        }

        // The URL is built only after the switch, because the switch appends its segments to the
        // same builder.
        final Request request = createGetRequest(urlBuilderRelease.build());

        return Single.create(create -> httpClientRelease.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        create.tryOnError(takeErrorDomain(e));
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        final BaseResponseApi baseResponseApi = baseResponseApi(response);

                        if (baseResponseApi.isSuccess()) {
                            // getCount supplies the value, so the reply must carry the count for
                            // the Single to emit a usable number.
                            create.onSuccess(baseResponseApi.getCount());
                        } else {
                            // takeErrorBodyResponse (from BaseRepository) receives an Exception
                            // that carries the server's message.
                            create.onError(takeErrorBodyResponse(new Exception(baseResponseApi.getMessage())));
                        }
                    }
                }));
    }

    @Override
    public Single<Reply<Appeal>> getAppeal(final String appealGuid) {
        final HttpUrl.Builder urlBuilderRelease = urlV1906Builder();

        if (urlBuilderRelease == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }

        final HttpUrl url = urlBuilderRelease
                .addPathSegment(SEGMENT_APPEAL)
                .addPathSegment(appealGuid)
                .addQueryParameter(QUERY_WITH, "status,tasks.doer,task.doer,type")
                .build();

        return takeReply(createGetRequest(url), Appeal.class);

    }

    /**
     * Fetches the files attached to an appeal and emits them in a Pair. The Pair holds the list on
     * success and the throwable on failure, never both.
     */
    @Override
    public Single<Pair<List<DocFile>, Throwable>> getAppealFile(final String appealGuid, final boolean isPaidAppeal) {
        final HttpUrl.Builder urlBuilderRelease = urlV1906Builder();

        if (urlBuilderRelease == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }

        // The file list comes from appeal/<guid>/file or paidAppeal/<guid>/file, depending on
        // isPaidAppeal.
        final HttpUrl url = urlBuilderRelease
                .addPathSegment(isPaidAppeal ? SEGMENT_PAID_APPEAL : SEGMENT_APPEAL)
                .addPathSegment(appealGuid)
                .addPathSegment(SEGMENT_FILE)
                .build();

        // takeListOf errors on a failed reply. onErrorReturn below catches those errors and
        // converts them into Pair(null, throwable), so this Single does not error once the URL has
        // been built.
        return takeListOf(createGetRequest(url), DocFile[].class)
                .flatMap(docFiles -> {
                    // Preview URLs are built only when there are files, and an empty list passes
                    // through unchanged.
                    if (!docFiles.isEmpty()) {
                        // A fresh builder is created because the one above was already extended.
                        // Its toString gives the base API URL without a trailing slash, such as
                        // <base>/api/v1906/appPerson.
                        final String urlApi = String.valueOf(urlV1906Builder());
                        for (DocFile docFile : docFiles) {
                            // Every file gets documentFile/<guid>/preview under the API base, for
                            // both paid and unpaid appeals. For example, guid ab12 gives
                            // <base>/api/v1906/appPerson/documentFile/ab12/preview.
                            docFile.setFullUrl(String.format("%s/documentFile/%s/%s", urlApi, docFile.getGuid(), "preview"));
                        }
                    }

                    return Single.just(new Pair<List<DocFile>, Throwable>(docFiles, null));
                })
                .onErrorReturn(throwable -> new Pair<>(null, throwable));
    }

    /**
     * Creates an appeal, or edits one when isEdit is true, and returns the server's Appeal.
     */
    @Override
    public Single<Reply<Appeal>> postAppeal(final PostAppealRequest request, final boolean isEdit) {
        final HttpUrl.Builder urlBuilderRelease = urlV1906Builder();

        if (urlBuilderRelease == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }

        HttpUrl url;
        // An edit targets appeal/<guid> and asks for status, task doer and type to be embedded in
        // the reply. A create POSTs to the collection URL appeal.
        if (isEdit) {
            url = urlBuilderRelease
                    .addPathSegment(SEGMENT_APPEAL)
                    .addPathSegment(request.getAppealGuid())
                    .addQueryParameter(QUERY_WITH, "status,task.doer,type")
                    .build();
        } else {
            url = urlBuilderRelease
                    .addPathSegment(SEGMENT_APPEAL)
                    .build();
        }

        // The whole request object is serialized with this class's Gson and then nested, giving
        // {"Appeal":{...request fields...}}.
        final JsonElement jsonElement = gson.toJsonTree(request);
        final JsonObject jsonAppealPost = new JsonObject();
        jsonAppealPost.add(SER_APPEAL, jsonElement);

        final RequestBody requestBody = RequestBody.create(mediaTypeJson, String.valueOf(jsonAppealPost));
        final Request r = createPostRequest(url, requestBody);

        return takeReply(r, Appeal.class);
    }

    /**
     * Uploads one photo to appeal/<guid>/file or paidAppeal/<guid>/file as a multipart form.
     */
    @Override
    public Completable postAppealPhoto(final Uri uri, final String appealGuid, final boolean isPaidAppeal) {
        final HttpUrl.Builder urlBuilderRelease = urlV1906Builder();

        if (urlBuilderRelease == null) {
            return Completable.error(new HttpUrlParseException(urlRemoteRepository));
        }

        // Builder
        final HttpUrl url = urlBuilderRelease
                .addPathSegment(isPaidAppeal ? SEGMENT_PAID_APPEAL : SEGMENT_APPEAL)
                .addPathSegment(appealGuid)
                .addPathSegment(SEGMENT_FILE)
                .build();

        // The Uri's last path segment becomes the uploaded file name in the form part.
        final String fileName = uri.getLastPathSegment();
        // makeBodyFile (from BaseRepository) reads the content behind the Uri into memory as a
        // whole, so the entire image is buffered before the upload.
        final byte[] b = makeBodyFile(uri);

        // Zero bytes means nothing could be read, so the Completable fails and no request is sent.
        if (b.length == 0) {
            return Completable.error(takeErrorBodyResponse(null));
        }

        // The form holds a single part named "file" with the JPEG media type.
        RequestBody requestBody =
                new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart(SEGMENT_FILE, fileName, RequestBody.create(MediaType.parse(MEDIA_TYPE_IMAGE_JPEG), b))
                        .build();


        final Request request = createPostRequest(url, requestBody);

        return getCompletable(httpClientRelease, request);
    }

    /**
     * Fetches one paid appeal with its paid services, task doer and status embedded.
     */
    @Override
    public Single<Reply<PaidAppeal>> getPaidAppeal(final String appealGuid) {
        final HttpUrl.Builder urlBuilderRelease = urlV1906Builder();

        if (urlBuilderRelease == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }

        final HttpUrl url = urlBuilderRelease
                .addPathSegment(SEGMENT_PAID_APPEAL)
                .addPathSegment(appealGuid)
                .addQueryParameter(QUERY_WITH, "paidServices,task.doer,status")
                .build();

        return takeReply(createGetRequest(url), PaidAppeal.class);
    }

    /**
     * Lists paid services under a parent, with children and parent embedded in each item.
     */
    @Override
    public Single<List<PaidService>> getPaidServiceList(final long parentPaidServiceId) {
        final HttpUrl.Builder urlBuilderRelease = urlV1906Builder();

        if (urlBuilderRelease == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }

        final HttpUrl url = urlBuilderRelease
                .addPathSegment(SEGMENT_PAID_SERVICE)
                .addPathSegment(parentPaidServiceId > 0 ? String.valueOf(parentPaidServiceId) : "")
                .addQueryParameter(QUERY_WITH, "children, parent")
                .build();

        return takeListPaidService(createGetRequest(url));
    }

    /**
     * Searches paid services. The search text is percent-encoded by addQueryParameter into the
     * text parameter of paidService/search.
     */
    @Override
    public Single<List<PaidService>> searchPaidService(final String search) {
        final HttpUrl.Builder urlBuilderRelease = urlV1906Builder();

        if (urlBuilderRelease == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }

        final HttpUrl url = urlBuilderRelease
                .addPathSegment(SEGMENT_PAID_SERVICE)
                .addPathSegment(SEGMENT_SEARCH)
                .addQueryParameter(QUERY_TEXT, search)
                .build();

        return takeListPaidService(createGetRequest(url));
    }

    /**
     * Shared by the paid-service list and search. It accepts either a JSON array or a single
     * object in a successful reply.
     */
    private Single<List<PaidService>> takeListPaidService(final Request request) {
        return Single.create(create -> httpClientRelease.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        create.tryOnError(takeErrorDomain(e));
                    }

                    @Override
                    public void onResponse(Call call, final Response response) {

                        final BaseResponseApi baseResponseApi = baseResponseApi(response);

                        if (baseResponseApi.isSuccess()) {
                            // An array is deserialized through a TypeToken, because a plain List
                            // class would lose the element type and yield untyped objects.
                            if (baseResponseApi.getJsonArray() != null) {
                                final Type type = new TypeToken<ArrayList<PaidService>>() {
                                }.getType();
                                create.onSuccess(gson.fromJson(baseResponseApi.getJsonArray(), type));
                            } else if (baseResponseApi.getJsonObject() != null) {

                                // A single object is wrapped in a one-element list, so callers
                                // always receive a List.
                                final List<PaidService> list = new ArrayList<>(1);
                                final PaidService paidService = gson.fromJson(baseResponseApi.getJsonObject(), PaidService.class);
                                list.add(paidService);

                                create.onSuccess(list);
                            } else {
                                // A successful reply that holds neither an array nor an object
                                // still fails the Single, with the server's message.
                                create.onError(takeErrorBodyResponse(new Exception(baseResponseApi.getMessage())));
                            }
                        } else {
                            create.onError(takeErrorBodyResponse(new Exception(baseResponseApi.getMessage())));
                        }
                    }
                }));
    }

    /**
     * Creates or edits a paid appeal. Unlike postAppeal, an edit here sends no with parameter.
     */
    @Override
    public Single<Reply<PaidAppeal>> postPaidAppeal(final PostAppealRequest request, final boolean isEdit) {
        final HttpUrl.Builder urlBuilderRelease = urlV1906Builder();

        if (urlBuilderRelease == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }

        HttpUrl url;
        if (isEdit) {
            url = urlBuilderRelease
                    .addPathSegment(SEGMENT_PAID_APPEAL)
                    .addPathSegment(request.getAppealGuid())
                    .build();
        } else {
            url = urlBuilderRelease
                    .addPathSegment(SEGMENT_PAID_APPEAL)
                    .build();
        }

        final JsonElement jsonAppealElement = gson.toJsonTree(request);
        final JsonObject jsonAppealPost = new JsonObject();
        jsonAppealPost.add(SER_PAID_APPEAL, jsonAppealElement);

        // The selected paid service is serialized separately and placed beside the appeal, giving
        // {"PaidAppeal":{...},"PaidService":{...}}.
        final JsonElement jsonPaidServElement = gson.toJsonTree(request.getPaidService());
        jsonAppealPost.add("PaidService", jsonPaidServElement);

        final String json = String.valueOf(jsonAppealPost);

        final Request requestPostAppeal = createPostRequest(url, RequestBody.create(mediaTypeJson, json));

        return takeReply(requestPostAppeal, PaidAppeal.class);
    }

    /**
     * POSTs an empty JSON body to <collection>/<guid>/cancel. On success the Reply's value is the
     * literal "canceled".
     */
    @Override
    public Single<Reply<String>> cancelAppeal(final String guid, final boolean isPaidAppeal) {
        final HttpUrl.Builder urlBuilderRelease = urlV1906Builder();

        if (urlBuilderRelease == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }

        final HttpUrl url = urlBuilderRelease
                .addPathSegment(isPaidAppeal ? SEGMENT_PAID_APPEAL : SEGMENT_APPEAL)
                .addPathSegment(guid)
                .addPathSegment(SEGMENT_CANCEL)
                .build();

        final Request request = createPostRequest(url, RequestBody.create(mediaTypeJson, ""));

        return takeAnswer(request, "canceled");
    }

    /**
     * Posts a rating to appeal/<guid>/rate or paidAppeal/<guid>/rate, depending on
     * request.isPaid().
     */
    @Override
    public Single<Reply<String>> rateAppeal(final RateAppealRequest request) {
        final HttpUrl.Builder urlBuilderRelease = urlV1906Builder();

        if (urlBuilderRelease == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }

        HttpUrl url = urlBuilderRelease
                .addPathSegment(request.isPaid() ? SEGMENT_PAID_APPEAL : SEGMENT_APPEAL)
                .addPathSegment(request.getAppealGuid())
                .addPathSegment(SEGMENT_RATE)
                .build();

        final JsonElement jsonRateElement = gson.toJsonTree(request);
        final JsonObject jsonAppealPost = new JsonObject();
        // The root key follows the same isPaid flag as the URL, so a paid rating is sent as
        // {"PaidAppeal":{...}}.
        jsonAppealPost.add(request.isPaid() ? SER_PAID_APPEAL : SER_APPEAL, jsonRateElement);

        final String json = String.valueOf(jsonAppealPost);

        final Request requestPostRate = createPostRequest(url, RequestBody.create(mediaTypeJson, json));

        return takeAnswer(requestPostRate, "success answer");
    }

    /**
     * Used by actions that return no data. On success it emits Reply(okMessage, server message).
     * On failure it emits Reply(null, error message), so only network failures reach the Single as
     * errors.
     */
    private Single<Reply<String>> takeAnswer(final Request request, final String okMessage) {
        return Single.create(create -> httpClientRelease.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        create.tryOnError(takeErrorDomain(e));
                    }

                    @Override
                    public void onResponse(Call call, final Response response) {

                        final BaseResponseApi baseResponseApi = baseResponseApi(response);

                        if (baseResponseApi.isSuccess()) {
                            create.onSuccess(new Reply<>(okMessage, baseResponseApi.getMessage()));
                        } else {
                            create.onSuccess(new Reply<>(null, takeErrorMessage(baseResponseApi.getMessage())));
                        }
                    }
                }));
    }

    /**
     * Fetches the user's company from uk/my.
     */
    @Override
    public Single<Reply<Uk>> getCompany() {
        final HttpUrl.Builder urlBuilderRelease = urlV1906Builder();

        if (urlBuilderRelease == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }

        final HttpUrl url = urlBuilderRelease
                .addPathSegment(SEGMENT_UK)
                .addPathSegment(SEGMENT_MY)
                .build();

        return takeReply(createGetRequest(url), Uk.class);
    }

    /**
     * Fetches the user's building from building/my.
     */
    @Override
    public Single<Reply<Building>> getBuilding() {
        final HttpUrl.Builder urlBuilderRelease = urlV1906Builder();

        if (urlBuilderRelease == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }

        final HttpUrl url = urlBuilderRelease
                .addPathSegment(SEGMENT_BUILDING)
                .addPathSegment(SEGMENT_MY)
                .build();

        return takeReply(createGetRequest(url), Building.class);

    }

    /**
     * Lists service invoices page by page and also reports the reply's period-reopened flag.
     */
    @Override
    public Single<ReplyList<ServicesInvoice>> getServicesInvoiceList(final int page, final int count) {
        final HttpUrl.Builder urlBuilderRelease = urlV1906Builder();

        if (urlBuilderRelease == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }

        // Builder
        final HttpUrl url = urlBuilderRelease
                .addPathSegment(SEGMENT_SERVICES_INVOICE)
                .addQueryParameter(SEGMENT_PAGE, String.valueOf(page))
                .addQueryParameter(SEGMENT_PER_PAGE, String.valueOf(count))
                .build();

        final Request request = createGetRequest(url);

        return Single.create(create -> httpClientRelease.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        create.tryOnError(takeErrorDomain(e));
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        final BaseResponseApi baseResponseApi = baseResponseApi(response);

                        if (baseResponseApi.isSuccess()) {

                            final Type listType = new TypeToken<ArrayList<ServicesInvoice>>() {
                            }.getType();
                            // If a successful reply carries no array, Gson returns null for the
                            // null element and the list is null.
                            List<ServicesInvoice> listServicesInvoice = gson.fromJson(baseResponseApi.getJsonArray(), listType);

                            // The list and the isPeriodReopend flag from the same reply are
                            // combined into one ReplyList.
                            final ReplyList<ServicesInvoice> replyList = new ReplyList<>(listServicesInvoice, baseResponseApi.isPeriodReopend());

                            create.onSuccess(replyList);
                        } else {
                            create.onError(takeErrorBodyResponse(new Exception(baseResponseApi.getMessage())));
                        }
                    }
                }));
    }

    /**
     * Lists site articles, page by page.
     */
    @Override
    public Single<List<SiteArticle>> getSiteArticleList(final int page, final int perPage) {
        final HttpUrl.Builder urlBuilderRelease = urlV1906Builder();

        if (urlBuilderRelease == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }

        // Builder
        final HttpUrl url = urlBuilderRelease
                .addPathSegment(SEGMENT_SITE_ARTICLE)
                .addQueryParameter(SEGMENT_PAGE, String.valueOf(page))
                .addQueryParameter(SEGMENT_PER_PAGE, String.valueOf(perPage))
                .build();

        return takeListOf(createGetRequest(url), SiteArticle[].class);
    }

    /**
     * Lists all personal meters in one request, with no paging parameters, each with service, last
     * value and place embedded.
     */
    @Override
    public Single<List<PersonalMeter>> getPersonalMeterList() {
        final HttpUrl.Builder urlBuilderRelease = urlV1906Builder();

        if (urlBuilderRelease == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }

        // Builder
        final HttpUrl url = urlBuilderRelease
                .addPathSegment(SEGMENT_METER)
                .addQueryParameter(QUERY_WITH, "service,lastValue,place")
                .build();

        return takeListOf(createGetRequest(url), PersonalMeter[].class);
    }

    /**
     * Fetches one meter with the same embedded relations as the list.
     */
    @Override
    public Single<Reply<PersonalMeter>> getPersonalMeter(final String personalMeterGuid) {
        final HttpUrl.Builder urlBuilderRelease = urlV1906Builder();

        if (urlBuilderRelease == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }

        final HttpUrl url = urlBuilderRelease
                .addPathSegment(SEGMENT_METER)
                .addPathSegment(personalMeterGuid)
                .addQueryParameter(QUERY_WITH, "service,lastValue,place")
                .build();

        return takeReply(createGetRequest(url), PersonalMeter.class);
    }

    /**
     * Lists a meter's past readings from meter/<guid>/values, page by page.
     */
    @Override
    public Single<List<MeterValue>> getPersonMeterValueList(final String personalMeterGuid, final int page, final int perPage) {
        final HttpUrl.Builder urlBuilderRelease = urlV1906Builder();

        if (urlBuilderRelease == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }

        final HttpUrl url = urlBuilderRelease
                .addPathSegment(SEGMENT_METER)
                .addPathSegment(personalMeterGuid)
                .addPathSegment(SEGMENT_VALUES)
                .addQueryParameter(SEGMENT_PAGE, String.valueOf(page))
                .addQueryParameter(SEGMENT_PER_PAGE, String.valueOf(perPage))
                .build();

        return takeListOf(createGetRequest(url), MeterValue[].class);
    }

    /**
     * Posts new readings for one meter as numbered fields.
     */
    @Override
    public Completable postMeterValues(final String personalMeterGuid, final List<Float> meterValueList) {
        final HttpUrl.Builder urlBuilderRelease = urlV1906Builder();

        if (urlBuilderRelease == null) {
            return Completable.error(new HttpUrlParseException(urlRemoteRepository));
        }

        final HttpUrl url = urlBuilderRelease
                .addPathSegment(SEGMENT_METER)
                .addPathSegment(personalMeterGuid)
                .addPathSegment(SEGMENT_VALUES)
                .build();

        // Keys are numbered from 1: value1, value2, ...
        JsonObject jsonMeterNewValue = new JsonObject();
        // i is incremented inside the body. Java evaluates arguments left to right, so
        // "value"+(++i) uses the new i and get(i - 1) reads the matching element. [12.5, 3.0]
        // gives {"MeterValue":{"value1":12.5,"value2":3.0}}, and an empty list sends
        // {"MeterValue":{}}.
        for (int i = 0; i < meterValueList.size(); ) {
            jsonMeterNewValue.addProperty("value" + (++i), meterValueList.get(i - 1));
        }

        JsonObject jsonObjectPost = new JsonObject();
        jsonObjectPost.add(SER_METER_VALUE, jsonMeterNewValue);

        final RequestBody requestBody = RequestBody.create(mediaTypeJson, jsonObjectPost.toString());
        final Request request = createPostRequest(url, requestBody);

        return getCompletable(httpClientRelease, request);
    }

    /**
     * Uploads a meter photo to meter/<guid>/file, following the same steps as postAppealPhoto.
     */
    @Override
    public Completable postMeterPhoto(final String guid, final Uri uri) {
        final HttpUrl.Builder urlBuilderRelease = urlV1906Builder();

        if (urlBuilderRelease == null) {
            return Completable.error(new HttpUrlParseException(urlRemoteRepository));
        }

        final HttpUrl url = urlBuilderRelease
                .addPathSegment(SEGMENT_METER)
                .addPathSegment(guid)
                .addPathSegment(SEGMENT_FILE)
                .build();

        // File
        final String fileName = uri.getLastPathSegment();
        final byte[] b = makeBodyFile(uri);

        // An empty read fails the Completable at once, without contacting the server.
        if (b.length == 0) {
            return Completable.error(takeErrorBodyResponse(null));
        }

        RequestBody requestBody =
                new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart(SEGMENT_FILE, fileName, RequestBody.create(MediaType.parse(MEDIA_TYPE_IMAGE_JPEG), b))
                        .build();

        final Request request = createPostRequest(url, requestBody);

        return getCompletable(httpClientRelease, request);
    }

    /**
     * Lists payments page by page, with the sell and sellRefund records embedded.
     */
    @Override
    public Single<List<Payment>> getPaymentList(final int page, final int count) {
        final HttpUrl.Builder urlBuilderRelease = urlV1906Builder();

        if (urlBuilderRelease == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }

        final HttpUrl urlPayment = urlBuilderRelease
                .addPathSegment(SEGMENT_PAYMENTS)
                .addQueryParameter(SEGMENT_PAGE, String.valueOf(page))
                .addQueryParameter(SEGMENT_PER_PAGE, String.valueOf(count))
                .addQueryParameter(QUERY_WITH, "sell,sellRefund")
                .build();

        return takeListOf(createGetRequest(urlPayment), Payment[].class);
    }

    /**
     * Lists common meetings, page by page.
     */
    @Override
    public Single<List<Meeting>> getMeetingList(final int page, final int perPage) {
        final HttpUrl.Builder urlBuilderRelease = urlV1906Builder();

        if (urlBuilderRelease == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }

        // Builder
        final HttpUrl url = urlBuilderRelease
                .addPathSegment(SEGMENT_COMMON_MEETING)
                .addQueryParameter(SEGMENT_PAGE, String.valueOf(page))
                .addQueryParameter(SEGMENT_PER_PAGE, String.valueOf(perPage))
                .build();
        return takeListOf(createGetRequest(url), Meeting[].class);

    }

    /**
     * Fetches one meeting with building, status, type, form, initiators and agendas embedded. The
     * agendas are what postMeetingVotes later iterates.
     */
    @Override
    public Single<Reply<Meeting>> getMeeting(final String meetingGuid) {
        final HttpUrl.Builder urlBuilderRelease = urlV1906Builder();

        if (urlBuilderRelease == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }

        // Builder
        final HttpUrl url = urlBuilderRelease
                .addPathSegment(SEGMENT_COMMON_MEETING)
                .addPathSegment(meetingGuid)
                .addQueryParameter(QUERY_WITH, "building,status,type,form,initiators,agendas")
                .build();

        return takeReply(createGetRequest(url), Meeting.class);
    }

    /**
     * Asks the server to send a voting SMS code by POSTing to commonMeeting/<guid>/smsCode.
     */
    @Override
    public Completable getMeetingVoteSms(final String meetingGuid) {
        final HttpUrl.Builder urlBuilderRelease = urlV1906Builder();

        if (urlBuilderRelease == null) {
            return Completable.error(new HttpUrlParseException(urlRemoteRepository));
        }

        // Url
        final HttpUrl url = urlBuilderRelease
                .addPathSegment(SEGMENT_COMMON_MEETING)
                .addPathSegment(meetingGuid)
                .addPathSegment(SEGMENT_SMS_CODE)
                .build();

        // The body is zero bytes with no media type, because the endpoint needs only the POST
        // itself.
        final Request request = createPostRequest(url, RequestBody.create(null, new byte[0]));

        return getCompletable(httpClientRelease, request);
    }

    /**
     * Submits the user's votes together with the SMS code received after getMeetingVoteSms.
     */
    @Override
    public Completable postMeetingVotes(final MeetingPostVotesRequest request) {
        final HttpUrl.Builder urlBuilderRelease = urlV1906Builder();

        if (urlBuilderRelease == null) {
            return Completable.error(new HttpUrlParseException(urlRemoteRepository));
        }

        // Url
        final HttpUrl url = urlBuilderRelease
                .addPathSegment(SEGMENT_COMMON_MEETING)
                .addPathSegment(request.getMeeting().getGuid())
                .addPathSegment(SEGMENT_VOTE)
                .build();

        // Json votes
        final JsonArray jsonArray = new JsonArray();
        // request.getMeeting().getAgendas() must not be null here, or the loop throws before any
        // request is built.
        for (final MeetingAgenda meetingAgenda : request.getMeeting().getAgendas()) {
            // Agendas the user did not vote on have no person-votes object and are left out of the
            // array.
            if (meetingAgenda.getMeetingPersonVotes() != null) {
                JsonObject jsonVote = new JsonObject();
                // Each vote becomes {"agenda":id,"voteYes":b,"voteNo":b,"voteAbstained":b} with
                // the three flags taken as they are.
                jsonVote.addProperty("agenda", meetingAgenda.getId());
                jsonVote.addProperty("voteYes", meetingAgenda.getMeetingPersonVotes().isVoteYes());
                jsonVote.addProperty("voteNo", meetingAgenda.getMeetingPersonVotes().isVoteNo());
                jsonVote.addProperty("voteAbstained", meetingAgenda.getMeetingPersonVotes().isVoteAbstained());

                jsonArray.add(jsonVote);
            }
        }

        // Json sms
        final JsonObject jsonSms = new JsonObject();
        jsonSms.addProperty(SEGMENT_SMS_CODE, request.getSmsCode());

        // Json list json sms + list markers
        final JsonObject jsonObject = new JsonObject();
        // The final body is
        // {"CommonMeetingPersonApi":{"smsCode":...},"CommonMeetingPersonVotesApi":[...]}.
        jsonObject.add("CommonMeetingPersonApi", jsonSms);
        jsonObject.add("CommonMeetingPersonVotesApi", jsonArray);

        // Post request
        final Request requestPost = createPostRequest(url, RequestBody.create(mediaTypeJson, jsonObject.toString()));
        return getCompletable(httpClientRelease, requestPost);
    }

    /**
     * Downloads a document as raw bytes, choosing the endpoint from the extension.
     */
    @Override
    public Single<byte[]> getRemoteFile(final String guid, final String docExt) {
        final HttpUrl.Builder urlBuilderRelease = urlV1906Builder();

        if (urlBuilderRelease == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }

        // Url
        HttpUrl url = null;
        // The extension must match exactly, case included. ".pdf" gives servicesInvoice/<guid>/pdf
        // and ".docx" gives commonMeeting/<guid>/bulletin.
        if (docExt.equals(".pdf")) {
            // Invoice
            url = urlBuilderRelease
                    .addPathSegment(SEGMENT_SERVICES_INVOICE)
                    .addPathSegment(guid)
                    .addPathSegment(SEGMENT_PDF)
                    .build();
        } else if (docExt.equals(".docx")) {
            // Meeting Bulletin
            url = urlBuilderRelease
                    .addPathSegment(SEGMENT_COMMON_MEETING)
                    .addPathSegment(guid)
                    .addPathSegment(SEGMENT_BULLETIN)
                    .build();
        }

        // Any other extension leaves url null, so the Single fails without a request.
        if (url == null) {
            return Single.error(new Exception("HttpUrl url == null"));
        }

        final Request request = createGetRequest(url);

        return Single.create(create -> httpClientRelease.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Unlike the JSON endpoints, the raw IOException is passed on without
                        // takeErrorDomain.
                        create.tryOnError(e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        // The body is read whole into memory with bytes(), and no BaseResponseApi
                        // parsing happens, because the reply is a binary file.
                        if (response.isSuccessful() && response.body() != null) {
                            try {
                                create.onSuccess(response.body().bytes());
                            } catch (IOException e) {
                                create.onError(takeErrorBodyResponse(e));
                            }
                        } else {
                            // For a non-2xx status or a missing body, getError (from
                            // BaseRepository) builds the error from the response.
                            create.onError(getError(response));
                        }
                    }
                }));
    }

    /**
     * Downloads an appeal document's bytes from documentFile/<guid>/download.
     */
    public Single<byte[]> getRemoteAppealFile(final String appealGuid) {
        final HttpUrl.Builder urlBuilderRelease = urlV1906Builder();

        if (urlBuilderRelease == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }

        final HttpUrl url = urlBuilderRelease
                .addPathSegment(SEGMENT_DOCUMENT_FILE)
                .addPathSegment(appealGuid)
                .addPathSegment(SEGMENT_DOWNLOAD)
                .build();

        if (url == null) {
            return Single.error(new Exception("HttpUrl url == null"));
        }

        // Request
        final Request request = createGetRequest(url);

        return Single.create(create -> httpClientRelease.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        create.tryOnError(e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        // Success here is OkHttp's isSuccessful, meaning any 2xx status, not the
                        // 200/201 check used in baseResponseApi.
                        if (response.isSuccessful() && response.body() != null) {
                            try {
                                create.onSuccess(response.body().bytes());
                            } catch (IOException e) {
                                create.onError(takeErrorBodyResponse(e));
                            }
                        } else {
                            create.onError(getError(response));
                        }
                    }
                }));
    }

    /**
     * Requests the same documentFile/<guid>/download path as getRemoteAppealFile and handles the
     * reply the same way.
     */
    @Override
    public Single<byte[]> getRemoteBaseFile(final String appealGuid) {
        final HttpUrl.Builder urlBuilderRelease = urlV1906Builder();

        if (urlBuilderRelease == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }

        final HttpUrl url = urlBuilderRelease
                .addPathSegment(SEGMENT_DOCUMENT_FILE)
                .addPathSegment(appealGuid)
                .addPathSegment(SEGMENT_DOWNLOAD)
                .build();

        if (url == null) {
            return Single.error(new Exception("HttpUrl url == null"));
        }

        // Request
        final Request request = createGetRequest(url);

        return Single.create(create -> httpClientRelease.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        create.tryOnError(e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response.isSuccessful() && response.body() != null) {
                            try {
                                create.onSuccess(response.body().bytes());
                            } catch (IOException e) {
                                create.onError(takeErrorBodyResponse(e));
                            }
                        } else {
                            create.onError(getError(response));
                        }
                    }
                }));
    }

    /**
     * GETs an absolute URL through the shared client, so it also carries the User-Agent and bearer
     * headers. The reply content is not read here.
     */
    @Override
    public Completable sendToServer(String url) {
        // Here the caller's URL is parsed, not urlRemoteRepository, so a malformed argument fails
        // with HttpUrlParseException naming that URL.
        final HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return Completable.error(new HttpUrlParseException(url));
        }

        final Request request = createGetRequest(httpUrl);

        return getCompletable(httpClientRelease, request);
    }

    /**
     * Lists the appeal-type options under a parent id from appealType/dropdown.
     */
    @Override
    public Single<List<Option>> getAppealTypes(int parentId) {
        final HttpUrl.Builder urlBuilderRelease = urlV1906Builder();

        if (urlBuilderRelease == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }

        final HttpUrl url = urlBuilderRelease
                .addPathSegment(SEGMENT_APPEAL_TYPE)
                .addPathSegment(SEGMENT_DROPDOWN)
                .addQueryParameter(QUERY_FILTER_PARENT, String.valueOf(parentId))
                .build();

        return takeListOf(createGetRequest(url), Option[].class);
    }

    /**
     * Take some object {@link T}. Data into object.
     *
     * @param request HTTP request
     * @param tClass  Class of the object model
     * @param <T>     Object model
     * @return If success: return <T>. If failure: return error message.
     */
    private <T> Single<Reply<T>> takeReply(final Request request, final Class<T> tClass) {
        // The network call starts only when the Single is subscribed, so each subscription sends
        // the request again.
        return Single.create(create -> httpClientRelease.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Transport failures such as timeouts or no connection are the only case
                        // where this Single errors.
                        create.tryOnError(takeErrorDomain(e));
                    }

                    @Override
                    public void onResponse(Call call, final Response response) {

                        final BaseResponseApi baseResponseApi = baseResponseApi(response);

                        if (baseResponseApi.isSuccess()) {
                            // A null object in a successful reply makes Gson return null, so the
                            // Reply can hold a null value with a success message.
                            final T t = gson.fromJson(baseResponseApi.getJsonObject(), tClass);
                            create.onSuccess(new Reply<>(t, baseResponseApi.getMessage()));
                        } else {
                            // takeErrorMessage (from BaseRepository) receives the failure text
                            // that baseResponseApi or the server provided.
                            create.onSuccess(new Reply<>(null, takeErrorMessage(baseResponseApi.getMessage())));
                        }
                    }
                }));
    }

    /**
     * Take array of some object {@link T}. Data array into List<T>.
     *
     * @param request GET request
     * @param tClass  Array class of the object model
     * @param <T>     Object model
     * @return If success: return List<T>. If failure: emit an error.
     */
    private <T> Single<List<T>> takeListOf(final Request request, final Class<T[]> tClass) {
        // Used by the paged list endpoints.
        return Single.create(create -> httpClientRelease.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        create.tryOnError(takeErrorDomain(e));
                    }

                    @Override
                    public void onResponse(Call call, final Response response) {

                        final BaseResponseApi baseResponseApi = baseResponseApi(response);

                        if (baseResponseApi.isSuccess()) {
                            // If a success reply has no JSON array, gson returns null, and the
                            // Single errors. The list returned is fixed in size.
                            T[] array = gson.fromJson(baseResponseApi.getJsonArray(), tClass);
                            if (array == null) {
                                create.onError(takeErrorBodyResponse(new Exception(baseResponseApi.getMessage())));
                                return;
                            }
                            List<T> list = Arrays.asList(array);
                            create.onSuccess(list);
                        } else {
                            // A failed reply fails the Single, wrapping the message in an
                            // Exception for takeErrorBodyResponse.
                            create.onError(takeErrorBodyResponse(new Exception(baseResponseApi.getMessage())));
                        }
                    }
                }));
    }

    /**
     * Parse the response body into {@link BaseResponseApi}.
     *
     * @param response - JSON from Api
     * @return class {@link BaseResponseApi}
     */
    private BaseResponseApi baseResponseApi(final Response response) {
        // Every failure path returns BaseResponseApi.failResponse rather than throwing, so callers
        // can always branch on isSuccess.
        final ResponseBody responseBody = response.body();
        try {
            if (responseBody != null) {
                final MediaType mediaType = responseBody.contentType();
                // string() consumes and closes the body, so the response cannot be read again
                // after this call.
                final String strResponse = responseBody.string();
                // The whole reply body is written to the debug log.
                Log.d("TAG baseResponseApi ", strResponse);

                if (mediaType != null) {
                    // Equality compares the full media type, parameters included, so the reply's
                    // Content-Type must match mediaTypeJson exactly to be parsed as JSON.
                    if (mediaType.equals(mediaTypeJson)) {
                        final BaseResponseApi baseRes = gson.fromJson(strResponse, BaseResponseApi.class);
                        // Only HTTP 200 and 201 keep the parsed object. Any other status with a
                        // JSON body becomes a failure such as "Ошибка 404\n<server message>".
                        if (response.code() == 200 || response.code() == 201) {
                            return baseRes;
                        } else {
                            return BaseResponseApi.failResponse(String.format("Ошибка %s\n%s", response.code(), baseRes.getMessage()));
                        }
                    } else if (mediaType.equals(MediaType.parse("text/html; charset=utf-8"))) {
                        // An HTML reply, such as a server error page, is reduced by
                        // takeMessageHtml to text for the failure message.
                        return BaseResponseApi.failResponse(String.format("Ошибка %s", takeMessageHtml(strResponse)));
                    } else {
                        // Any other media type yields "Ошибка Media type = <type>".
                        return BaseResponseApi.failResponse(String.format("Ошибка %s%s", "Media type = ", mediaType));
                    }
                } else {
                    return BaseResponseApi.failResponse(String.format("Ошибка %s", "Media type = null"));
                }
            } else {
                return BaseResponseApi.failResponse(String.format("Ошибка %s", "Response body = null"));
            }
        } catch (IOException | JsonParseException | NullPointerException e) {
            e.printStackTrace();
            // String.valueOf guards against a null exception message, giving the text "null".
            return BaseResponseApi.failResponse(String.valueOf(e.getMessage()));
        }
    }

    /**
     * No headers are set here, because the client interceptor adds them to every request.
     */
    private Request createGetRequest(final HttpUrl url) {
        return new Request.Builder()
                .get()
                .url(url)
                .build();
    }

    /**
     * The caller's body is used as given, so the caller sets the JSON or multipart type.
     */
    private Request createPostRequest(final HttpUrl url, final RequestBody body) {
        return new Request.Builder()
                .post(body)
                .url(url)
                .build();
    }


    /**
     * The base URL is re-parsed on every call, so each endpoint gets a fresh builder that it can
     * extend without affecting others.
     */
    private HttpUrl.Builder urlV1906Builder() {
        final HttpUrl httpUrl = HttpUrl.parse(urlRemoteRepository);
        if (httpUrl == null) {
            return null;
        }
        // addPathSegment replaces an empty trailing segment, so a base with path / becomes
        // /api/v1906/appPerson and not //api/v1906/appPerson.
        return httpUrl.newBuilder()
                .addPathSegment("api")
                .addPathSegment(API_VER)
                .addPathSegment("appPerson");
    }
}
