/*
 * Wraps the remote account and service HTTP API under the /api/v1911 path of a configurable base
 * URL, exposing RxJava Single and Completable results for phone confirmation, person profiles,
 * accounts, service forms, chat and support appeals. Every public method first builds its URL from
 * urlV1911Builder, then builds a GET, POST or DELETE request with bearer headers through one of
 * the three create*Request helpers, and runs it on the one OkHttp client built in the constructor.
 * takeEntity parses a response body as one JSON object, and takeListOf parses the array held under
 * an "items" key. The inherited getCompletable handles calls whose body is not needed. takeEntity,
 * takeListOf and deleteAppToken enqueue their calls, so their results are emitted from OkHttp
 * callback threads rather than the subscribing thread.
 */
package ru.rentazo.ukclient.data.net;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.commons.lang.StringUtils;

import ru.rentazo.ukclient.data.cache.model.LSAccount;
import ru.rentazo.ukclient.data.cache.model.Person;
import ru.rentazo.ukclient.data.manager.IRequestedACS;
import ru.rentazo.ukclient.data.net.model.acs.chat.ChatMessage;
import ru.rentazo.ukclient.data.net.model.acs.chat.ChatMessageBeingSent;
import ru.rentazo.ukclient.data.net.model.acs.company.Company;
import ru.rentazo.ukclient.data.net.model.acs.release.StatusDomain;
import ru.rentazo.ukclient.data.net.model.acs.request.addapartment.AddByAddress;
import ru.rentazo.ukclient.data.net.model.acs.request.addapartment.AddByLoginAndPass;
import ru.rentazo.ukclient.data.net.model.acs.request.addapartment.AddByQrCode;
import ru.rentazo.ukclient.data.net.model.acs.request.auth.PhoneConfirm;
import ru.rentazo.ukclient.data.net.model.acs.request.auth.PhoneConfirmValidate;
import ru.rentazo.ukclient.data.net.model.acs.request.support.AppealToSupport;
import ru.rentazo.ukclient.data.net.model.acs.request.userform.UserForm;
import ru.rentazo.ukclient.data.net.model.acs.subservice.Field;
import ru.rentazo.ukclient.data.net.model.acs.subservice.Option;
import ru.rentazo.ukclient.data.net.model.acs.subservice.SubService;
import ru.rentazo.ukclient.data.net.model.acs.succesform.SuccessMessage;
import ru.rentazo.ukclient.data.net.model.acs.terms.TermsOfUse;
import ru.rentazo.ukclient.data.net.model.error.HttpUrlParseException;
import ru.rentazo.ukclient.data.net.model.release.info.ImportantInfo;
import ru.rentazo.ukclient.data.net.model.release.request.ServiceFormRequest;
import ru.rentazo.ukclient.data.net.model.release.request.SubServicesRequest;
import ru.rentazo.ukclient.utils.Logger;

/**
 * Inherits urlRemoteRepository, token, gson, userAgent, mediaTypeJson and the error and file
 * helpers from BaseRepository; every request in this class goes through httpClientACS rather than
 * any client the base class may hold.
 */
public class ACSRepository extends BaseRepository implements IRequestedACS {

    /**
     * Built once in the constructor and shared by every call, so its timeouts and interceptors
     * apply to all endpoints here.
     */
    private final OkHttpClient httpClientACS;
    private final Logger logger = Logger.create(getClass());

    /**
     * Names of the extra headers that carry a second bearer token next to Authorization: the
     * account header in GET and POST requests, the person header in DELETE requests.
     */
    private static final String X_API_ACCOUNT = "X-Api-Account";
    private static final String X_API_PERSON = "X-Api-Person";
    /**
     * Path segments and query names joined onto the /api/v1911 base. Some literals such as
     * "person" and "account" are written inline instead of taken from these constants.
     */
    private static final String SEGMENT_PHONE_CONFIRM = "phone-confirm";
    private static final String SEGMENT_STATUS = "status";
    private static final String SEGMENT_VALIDATE = "validate";
    private static final String SEGMENT_RELEASE = "release";
    private static final String SEGMENT_SERVICE = "service";
    private static final String SEGMENT_TRANSFER = "transfer";
    private static final String SEGMENT_BY_ADDRESS = "by-address";
    private static final String SEGMENT_BY_QR_CODE = "by-qr-code";
    private static final String SEGMENT_BY_NUMBER = "by-number";
    private static final String SEGMENT_BY_LOGIN_PASSWORD = "by-login-password";
    private static final String QUERY_ADDRESS = "address";
    private static final String SEGMENT_ADDRESS = "address";
    private static final String SEGMENT_SUGGEST = "suggest";
    private static final String QUERY_NAME_TYPE = "type";
    private static final String QUERY_NAME_NUMBER = "number";
    private static final String QUERY_VALUE_HOUSE = "house";
    private static final String SEGMENT_PHONE = "phone";
    private static final String SEGMENT_COMPANY = "company";
    private static final String SEGMENT_AGREEMENT = "agreement";
    private static final String QUERY_EXPAND = "expand";
    private static final String QUERY_NAME_DOMAIN = "domain";
    private static final String SEGMENT_CHAT = "chat";
    private static final String SEGMENT_SUPPORT = "support";
    private static final String SEGMENT_MESSAGE = "message";
    private static final String SEGMENT_UNREAD_COUNT = "unread-count";
    private static final String QUERY_BEFORE = "before";
    private static final String QUERY_AFTER = "after";

    /**
     * The base URL can be overridden through the acs.url system property and otherwise falls back
     * to the literal default. The token passed here becomes the Authorization bearer for the
     * phone-level calls that do not take a token argument.
     */
    public ACSRepository(String token, Context context) {
        super(System.getProperty("acs.url", "https://auth.portal.example"), token, context);
        // Assigns the inherited gson field, which takeEntity, takeListItems and the JSON request
        // bodies all read.
        gson = new Gson();
        HttpLoggingInterceptor interceptorLog = new HttpLoggingInterceptor();
        // Connect and write time out after 10 seconds and reads after 30 seconds, so a slow
        // response body gets more time than opening the connection.
        httpClientACS = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    // Application interceptors run in the order they are added, so the logging
                    // interceptor added after this one sees the request that already carries the
                    // User-Agent header.
                    Request interceptorRequest = chain.request().newBuilder()
                            .addHeader("User-Agent", userAgent + " AsuGsPerson")
                            .build();
                    // A NoSuchElementException from proceeding is turned into a response by
                    // createResponseError instead of propagating, so callers see it through the
                    // normal response path, such as the non-success branch of takeEntity, rather
                    // than as a thrown exception.
                    try {
                        return chain.proceed(interceptorRequest);
                    } catch (NoSuchElementException e) {
                        return createResponseError(interceptorRequest, e);
                    }
                })
                .addInterceptor(interceptorLog).build();
        logger.debug("url: " + urlRemoteRepository);
    }

    /**
     * Registers the push token under phone/phone, authorised with the constructor token rather
     * than a per-person token.
     */
    @Override
    public Completable postAppToken(String appToken, boolean fromHms) {
        HttpUrl.Builder urlBuilder = urlV1911Builder();
        if (urlBuilder == null) {
            return Completable.error(new HttpUrlParseException(urlRemoteRepository));
        }
        HttpUrl httpUrl = urlBuilder.addPathSegment(SEGMENT_PHONE).addPathSegment(SEGMENT_PHONE).build();
        JsonObject body = new JsonObject();
        // The flag is added only when true. With fromHms false the body is just {"token":"abc"};
        // with true it is {"hms":true,"token":"abc"}.
        if (fromHms) body.addProperty("hms", true);
        body.addProperty("token", appToken);
        RequestBody requestBody = RequestBody.create(mediaTypeJson, String.valueOf(body));
        Request request = createPostRequest(httpUrl, requestBody, token, null);
        return getCompletable(httpClientACS, request);
    }

    /**
     * Sends a multipart form to phone/support with the given phone token and returns the server's
     * SuccessMessage with the appeal's email copied into it.
     */
    @Override
    public Single<SuccessMessage> sendAppealToSupport(final AppealToSupport appealToSupport, String phoneToken) {
        HttpUrl.Builder urlBuilder = urlV1911Builder();
        if (urlBuilder == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }
        HttpUrl httpUrl = urlBuilder.addPathSegment(SEGMENT_PHONE).addPathSegment(SEGMENT_SUPPORT).build();
        MultipartBody.Builder requestBodyFileBuilder = new MultipartBody.Builder();
        requestBodyFileBuilder.setType(MultipartBody.FORM);

        // формирование тела запроса
        if (appealToSupport.getPath() != null && !appealToSupport.getPath().isEmpty()) {
            // Each attached Uri becomes its own "files[]" part named after its last path segment.
            // Every part is labelled image/jpeg whatever the file actually is, and makeBodyFile
            // supplies the bytes.
            List<Uri >uriList = appealToSupport.getPath();
            for (int j = 0; j < uriList.size(); j++) {
                byte[] bytesOfFile = makeBodyFile(uriList.get(j));
                String fileName = uriList.get(j).getLastPathSegment();
                requestBodyFileBuilder.addFormDataPart(
                        "files[]",
                        fileName,
                        RequestBody.create(MediaType.parse("image/jpeg"), bytesOfFile));
            }
        }

        // The four text fields are added after the files, so in the encoded form any file parts
        // come first.
        requestBodyFileBuilder
                .addFormDataPart("name", appealToSupport.getName())
                .addFormDataPart("phone", appealToSupport.getPhone())
                .addFormDataPart("email", appealToSupport.getEmail())
                .addFormDataPart("message", appealToSupport.getMessage());
        RequestBody body = requestBodyFileBuilder.build();

        Request requestPostFormDataForm = createPostRequest(httpUrl, body, phoneToken, null);
        // The email on the returned message is overwritten with the one the user entered,
        // replacing any email value parsed from the response.
        return takeEntity(requestPostFormDataForm, SuccessMessage.class)
                .flatMap((Function<SuccessMessage, SingleSource<SuccessMessage>>) successMessage -> {
                    successMessage.setEmail(appealToSupport.getEmail());
                    return Single.just(successMessage);
                });
    }

    /**
     * Deletes the push token at phone/phone, using the constructor token as Authorization and the
     * phone token, when non-null, in the person header.
     */
    @Override
    public Completable deleteAppToken(String phoneToken) {
        HttpUrl.Builder urlBuilder = urlV1911Builder();
        if (urlBuilder == null) {
            return Completable.error(new HttpUrlParseException(urlRemoteRepository));
        }
        HttpUrl httpUrl = urlBuilder.addPathSegment(SEGMENT_PHONE).addPathSegment(SEGMENT_PHONE).build();
        Request requestDelete = createDeleteRequest(httpUrl, token, phoneToken);
        // Uses its own callback instead of getCompletable because the status rules differ: both
        // 204 and 401 count as completion, and every other status becomes an error built by
        // getError.
        return Completable.create(emitter -> httpClientACS
                .newCall(requestDelete)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        // tryOnError is used for network failures so an error after the subscriber
                        // has disposed does not end up as an undeliverable error.
                        emitter.tryOnError(takeErrorDomain(e));
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) {
                        if (response.code() == 204 || response.code() == 401) emitter.onComplete();
                        else emitter.onError(getError(response));
                    }
                }));
    }

    /**
     * Removes one account with DELETE person/account/{guid}. Here the phone token itself is the
     * Authorization bearer and no person header is sent.
     */
    @Override
    public Completable deleteAccountBySwipe(String phoneToken, String guid) {
        HttpUrl.Builder urlBuilder = urlV1911Builder();
        if (urlBuilder == null) {
            return Completable.error(new HttpUrlParseException(urlRemoteRepository));
        }
        HttpUrl httpUrl = urlBuilder.addPathSegment("person")
                .addPathSegment("account").addPathSegment(guid).build();
        Request requestDel = createDeleteRequest(httpUrl, phoneToken, null);
        return getCompletable(httpClientACS, requestDel);
    }

    /**
     * Asks the server to start phone confirmation by posting the PhoneConfirm as JSON to
     * phone/phone-confirm, authorised with the constructor token. Only success or failure is
     * reported.
     */
    @Override
    public Completable getConfirmPhoneCode(final PhoneConfirm phoneToConfirmCode) {
        HttpUrl.Builder urlBuilder = urlV1911Builder();
        if (urlBuilder == null) {
            return Completable.error(new HttpUrlParseException(urlRemoteRepository));
        }
        HttpUrl httpUrl = urlBuilder.addPathSegment(SEGMENT_PHONE).addPathSegment(SEGMENT_PHONE_CONFIRM)
                .build();
        String json = gson.toJson(phoneToConfirmCode);
        RequestBody requestBody = RequestBody.create(mediaTypeJson, json);
        Request requestGetAccount = createPostRequest(httpUrl, requestBody, token, null);
        return getCompletable(httpClientACS, requestGetAccount);
    }

    /**
     * Posts the entered code to phone/phone-confirm/validate with the constructor token and parses
     * the reply as a Person.
     */
    @Override
    public Single<Person> sendValidateCode(final PhoneConfirmValidate validateCode) {
        HttpUrl.Builder urlBuilder = urlV1911Builder();
        if (urlBuilder == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }
        HttpUrl validatePath = urlBuilder.addPathSegment(SEGMENT_PHONE).addPathSegment(SEGMENT_PHONE_CONFIRM)
                .addPathSegment(SEGMENT_VALIDATE).build();
        String json = gson.toJson(validateCode);
        RequestBody requestBody = RequestBody.create(mediaTypeJson, json);
        Request requestGetAccount = createPostRequest(validatePath, requestBody, token, null);
        return takeEntity(requestGetAccount, Person.class);
    }

    /**
     * Posts the profile form to person/person and returns the parsed Person.
     */
    @Override
    public Single<Person> sendPersonProfile(String personToken, UserForm personForm) {
        HttpUrl.Builder urlBuilder = urlV1911Builder();
        if (urlBuilder == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }
        HttpUrl httpUrl = urlBuilder.addPathSegment("person").addPathSegment("person").build();
        String json = gson.toJson(personForm);
        RequestBody requestBody = RequestBody.create(mediaTypeJson, json);
        Request requestAddApartmentByAddress = createPostRequest(httpUrl, requestBody, personToken, null);
        return takeEntity(requestAddApartmentByAddress, Person.class)
                .flatMap((Function<Person, SingleSource<Person>>) person -> {
                    person.setToken(personToken);
                    return Single.just(person);
                });
    }

    /**
     * Gets house address suggestions, for example person/address/suggest?type=house&address=Main,
     * and reduces each item to its "value" string.
     */
    @Override
    public Single<List<String>> sendAddressFirstLetters(String personToken, String address) {
        HttpUrl.Builder urlBuilder = urlV1911Builder();
        if (urlBuilder == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }
        HttpUrl httpUrl = urlBuilder.addPathSegment("person").addPathSegment(SEGMENT_ADDRESS)
                .addPathSegment(SEGMENT_SUGGEST).addQueryParameter(QUERY_NAME_TYPE, QUERY_VALUE_HOUSE)
                .addQueryParameter(QUERY_ADDRESS, address).build();
        Request requestGet = createGetRequest(httpUrl, personToken, null);
        // Items come from the "items" array of the response, so a reply of
        // {"items":[{"value":"Main St 1"}]} yields ["Main St 1"], and a reply without that array
        // yields an empty list.
        return takeListOf(requestGet, JsonObject[].class)
                .flatMap((Function<List<JsonObject>, SingleSource<List<String>>>)
                        adressSuggest -> Single.just(adressSuggest.stream().map(jsonObject -> jsonObject.get("value").getAsString())
                                .collect(Collectors.toList())));
    }

    /**
     * Lists the companies that serve an address via person/company/by-address?address=...
     */
    @Override
    public Single<ArrayList<Company>> getCompanyByAddress(String personToken, String address) {
        HttpUrl.Builder urlBuilder = urlV1911Builder();
        if (urlBuilder == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }
        HttpUrl httpUrl = urlBuilder.addPathSegment("person").addPathSegment(SEGMENT_COMPANY)
                .addPathSegment(SEGMENT_BY_ADDRESS).addQueryParameter(QUERY_ADDRESS, address).build();
        Request requestGet = createGetRequest(httpUrl, personToken, null);
        // takeListOf returns the fixed-size list from Arrays.asList, so it is copied into a new
        // ArrayList to match the declared return type and give callers a list they can grow.
        return takeListOf(requestGet, Company[].class)
                .flatMap((Function<List<Company>, SingleSource<ArrayList<Company>>>)
                        companies -> Single.just(new ArrayList<>(companies)));
    }

    /**
     * Posts the address form as JSON to person/account/by-address and parses the added account.
     */
    @Override
    public Single<LSAccount> sendApartmentInfoToAdd(String personToken, AddByAddress addByAddress) {
        HttpUrl.Builder urlBuilder = urlV1911Builder();
        if (urlBuilder == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }
        HttpUrl httpUrl = urlBuilder.addPathSegment("person").addPathSegment("account")
                .addPathSegment(SEGMENT_BY_ADDRESS).build();
        String json = gson.toJson(addByAddress);
        RequestBody requestBody = RequestBody.create(mediaTypeJson, json);
        Request requestAddApartmentByAddress = createPostRequest(httpUrl, requestBody, personToken, null);
        return takeEntity(requestAddApartmentByAddress, LSAccount.class);
    }

    /**
     * Same flow as adding by address, but posts login and password JSON to
     * person/account/by-login-password.
     */
    @Override
    public Single<LSAccount> addApartmentByLoginAndPass(String personToken, AddByLoginAndPass loginAndPass) {
        HttpUrl.Builder urlBuilder = urlV1911Builder();
        if (urlBuilder == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }
        HttpUrl httpUrl = urlBuilder.addPathSegment("person").addPathSegment("account")
                .addPathSegment(SEGMENT_BY_LOGIN_PASSWORD).build();
        String json = gson.toJson(loginAndPass);
        RequestBody requestBody = RequestBody.create(mediaTypeJson, json);
        Request requestAddApartmentByAddress = createPostRequest(httpUrl, requestBody, personToken, null);
        return takeEntity(requestAddApartmentByAddress, LSAccount.class);
    }

    /**
     * Loads the top-level services from person/service, sending the account token in the account
     * header.
     */
    @Override
    public Single<Pair<List<SubService>, String>> getRootServices(String accountToken, String personToken) {
        HttpUrl.Builder urlBuilder = urlV1911Builder();
        if (urlBuilder == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }
        HttpUrl httpUrl = urlBuilder.addPathSegment("person").addPathSegment(SEGMENT_SERVICE).build();
        Request requestGet = createGetRequest(httpUrl, personToken, accountToken);
        // A successful list is returned as (list, null). A request or parse failure becomes (null,
        // message) through onErrorReturn, so those failures never reach onError. An unparseable
        // base URL still returns Single.error, because that check happens before the chain is
        // built.
        return takeListOf(requestGet, SubService[].class)
                .flatMap((Function<List<SubService>, SingleSource<Pair<List<SubService>, String>>>) subServiceList ->
                        Single.just(new Pair<>(subServiceList, null)))
                .onErrorReturn(throwable -> new Pair<>(null, throwable.getMessage()));
    }

    /**
     * Loads one service node at person/service/{serviceGuid}, with the account token from the
     * request object in the account header.
     */
    @Override
    public Single<SubService> getSubServices(String personToken, SubServicesRequest request) {
        HttpUrl.Builder urlBuilder = urlV1911Builder();
        if (urlBuilder == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }
        urlBuilder.addPathSegment("person").addPathSegment(SEGMENT_SERVICE).addPathSegment(request.getServiceGuid());
        // When a navigation field is set, its param name and the chosen item's value become one
        // query pair. A field with param p and an item with value v gives ...?p=v. Without a field
        // the plain service URL is used.
        if (request.getSubServicesNavigationField() != null) {
            urlBuilder.addQueryParameter(request.getSubServicesNavigationField().getParam(),
                    request.getSubServicesNavigationItem().getValue());
        }
        final HttpUrl path = urlBuilder.build();
        return takeEntity(createGetRequest(path, personToken,  request.getAccountToken()), SubService.class);
    }

    /**
     * Gets important information from person/app/transfer, with expand=release as a query
     * parameter, using both the person and account tokens.
     */
    @Override
    public Single<ImportantInfo> getImportantInfo(String accountToken, String personToken) {
        HttpUrl.Builder urlBuilder = urlV1911Builder();
        if (urlBuilder == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }
        urlBuilder.addPathSegment("person").addPathSegment("app").addPathSegment(SEGMENT_TRANSFER)
                .addQueryParameter(QUERY_EXPAND, SEGMENT_RELEASE);
        return takeEntity(createGetRequest(urlBuilder.build(), personToken, accountToken), ImportantInfo.class);
    }

    /**
     * Encodes the filled-in service form as multipart and posts it to person/service/{guid} with
     * the account header set from the request.
     */
    @Override
    public Single<SuccessMessage> sendServiceForm(String phoneToken, final ServiceFormRequest request) {
        HttpUrl.Builder urlBuilder = urlV1911Builder();
        if (urlBuilder == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }
        HttpUrl httpUrl = urlBuilder.addPathSegment("person").addPathSegment(SEGMENT_SERVICE)
                .addPathSegment(request.getGuid()).build();
        List<Field> list = request.getListFieldsForm();
        MultipartBody.Builder requestBodyFileBuilder = new MultipartBody.Builder();
        requestBodyFileBuilder.setType(MultipartBody.FORM);
        // Field types with no matching case add no part at all. Within each case, blank or
        // unchecked values are skipped, except boolean fields, which are always sent.
        for (int i = 0; i < list.size(); i++) {
            switch (list.get(i).getType()) {
                // Both branches of the dropdown case end in break. Without it, control would fall
                // through into the file case and try to read the dropdown's paths.
                case "dropdown": {
                    // A multiple dropdown sends one part per checked option, all under the same
                    // name. A field named tags with a and c checked and b unchecked yields two
                    // parts, tags=a and tags=c. With nothing checked, the field is omitted.
                    if (list.get(i).isMultiple()) {
                        List<Option> options = list.get(i).getOptions();
                        List<String> selectedOption = options.stream().filter(Option::isChecked)
                                .map(Option::getValue).collect(Collectors.toList());
                        if (!selectedOption.isEmpty()) {
                            for (int j = 0; j < selectedOption.size(); j++) {
                                requestBodyFileBuilder.addFormDataPart(
                                        list.get(i).getName(),
                                        selectedOption.get(j));
                            }
                        }
                        break;
                    } else {
                        // A single-choice dropdown sends its string value only when
                        // StringUtils.isNotBlank holds, so null, empty or whitespace-only values
                        // are left out.
                        if (StringUtils.isNotBlank(list.get(i).getStringFieldValue())) {
                            requestBodyFileBuilder.addFormDataPart(
                                    list.get(i).getName(),
                                    list.get(i).getStringFieldValue());
                        }
                        break;
                    }
                }
                case "photo":
                case "file": {
                    // Photo and file fields append "[]" to the field name and add one image/jpeg
                    // part per Uri. A null path list adds nothing, and an empty list also adds
                    // nothing.
                    if (list.get(i).getPath() != null) {
                        List<Uri> uriList = list.get(i).getPath();
                        for (int j = 0; j < uriList.size(); j++) {
                            byte[] bytesOfFile = makeBodyFile(uriList.get(j));
                            String fileName = uriList.get(j).getLastPathSegment();
                            requestBodyFileBuilder.addFormDataPart(
                                    list.get(i).getName() + "[]",
                                    fileName,
                                    RequestBody.create(MediaType.parse("image/jpeg"), bytesOfFile));
                        }
                    }
                    break;
                }
                case "boolean": {
                    // Booleans are encoded as "1" or "0", and this case adds its part
                    // unconditionally.
                    String bool = list.get(i).isBooleanFieldValue() ? "1" : "0";
                    requestBodyFileBuilder.addFormDataPart(
                            list.get(i).getName(), bool);
                    break;
                }
                case "text":
                case "integer":
                case "number":
                case "textarea":
                case "date":
                case "time":
                case "datetime":
                case "coordinates":
                case "phone":
                case "email":
                case "password": {
                    // Every plain text-like type shares one rule: the raw string value is sent
                    // only when it is not blank.
                    if (StringUtils.isNotBlank(list.get(i).getStringFieldValue()))
                        requestBodyFileBuilder.addFormDataPart(
                                list.get(i).getName(),
                                list.get(i).getStringFieldValue());
                    break;
                }
            }
        }
        RequestBody requestBody = requestBodyFileBuilder.build();
        Request requestPostFormDataNoFileForm = createPostRequest(httpUrl, requestBody, phoneToken, request.getAccountToken());
        return takeEntity(requestPostFormDataNoFileForm, SuccessMessage.class);
    }

    /**
     * Adds an account from a scanned code by posting to person/account/by-qr-code. The parsed
     * account is paired with the person token used, so the caller receives both together.
     */
    @Override
    public Single<Pair<String, LSAccount>> requestAddApartmentByQr(String personToken, final AddByQrCode addByQrCode) {
        HttpUrl.Builder urlBuilder = urlV1911Builder();
        if (urlBuilder == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }
        HttpUrl httpUrl = urlBuilder.addPathSegment("person").addPathSegment("account")
                .addPathSegment(SEGMENT_BY_QR_CODE).build();
        String json = gson.toJson(addByQrCode);
        RequestBody requestBody = RequestBody.create(mediaTypeJson, json);
        Request requestAddApartmentByQr = createPostRequest(httpUrl, requestBody, personToken, null);
        return takeEntity(requestAddApartmentByQr, LSAccount.class)
                .flatMap((Function<LSAccount, SingleSource<Pair<String, LSAccount>>>) lsAccount -> Single.just(
                        new Pair<>(personToken, lsAccount)));
    }

    /**
     * Checks the release status for the account's domain at person/release/status?domain=... The
     * domain is read from account.getRelease() while the URL is built, before subscription.
     */
    @Override
    public Single<Pair<LSAccount, StatusDomain>> checkStatusDomainLSAccount(
            String personToken, LSAccount account) {
        HttpUrl.Builder urlBuilder = urlV1911Builder();
        if (urlBuilder == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }
        final HttpUrl path =
                urlBuilder.addPathSegment("person").addPathSegment(SEGMENT_RELEASE)
                .addPathSegment(SEGMENT_STATUS).addQueryParameter(QUERY_NAME_DOMAIN, account.getRelease().getDomain())
                .build();
        // On success the result is (account, status). Any failure of the call or the parsing
        // becomes (account, null), so the caller always gets the account back and checks the
        // second value for null.
        return takeEntity(createGetRequest(path, personToken, null), StatusDomain.class)
                .flatMap((Function<StatusDomain, SingleSource<Pair<LSAccount, StatusDomain>>>) statusDomain
                        -> Single.just(new Pair<>(account, statusDomain)))
                .onErrorReturn(throwable -> new Pair<>(account, null));
    }

    /**
     * Re-fetches a single account at person/account/{guid}, so the caller can compare it with the
     * stored copy.
     */
    @Override
    public Single<LSAccount> checkRelevanceLSAccount(String personToken, String guid) {
        HttpUrl.Builder urlBuilder = urlV1911Builder();
        if (urlBuilder == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }
        final HttpUrl path = urlBuilder.addPathSegment("person").addPathSegment("account")
                .addPathSegment(guid).build();
        return takeEntity(createGetRequest(path, personToken, null), LSAccount.class);
    }

    /**
     * Fetches the terms of use from phone/agreement, authorised with the constructor token.
     */
    @Override
    public Single<TermsOfUse> showTermsOfUse() {
        HttpUrl.Builder urlBuilder = urlV1911Builder();
        if (urlBuilder == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }
        HttpUrl httpUrl = urlBuilder.addPathSegment(SEGMENT_PHONE).addPathSegment(SEGMENT_AGREEMENT).build();
        Request requestAgreement = createGetRequest(httpUrl, token, null);
        return takeEntity(requestAgreement, TermsOfUse.class);

    }

    /**
     * The token parameter shadows the inherited token field, so this request is authorised with
     * the argument, not the constructor token.
     */
    @Override
    public Single<List<LSAccount>> getAccountList(String token) {
        HttpUrl.Builder urlBuilder = urlV1911Builder();
        if (urlBuilder == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }
        // GET person/account. The accounts are read from the "items" array, and a reply without
        // that array gives an empty list.
        HttpUrl httpUrl = urlBuilder.addPathSegment("person").addPathSegment("account").build();
        Request requestGetAccount = createGetRequest(httpUrl, token, null);
        return takeListOf(requestGetAccount, LSAccount[].class);
    }

    /**
     * Looks up accounts by number at person/account/by-number?number=... The token parameter again
     * shadows the inherited field.
     */
    @Override
    public Single<List<LSAccount>> getAccountListRootByQr(String token, String persAcc) {
        HttpUrl.Builder urlBuilder = urlV1911Builder();
        if (urlBuilder == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }
        HttpUrl httpUrl = urlBuilder.addPathSegment("person").addPathSegment("account")
                .addPathSegment(SEGMENT_BY_NUMBER).addQueryParameter(QUERY_NAME_NUMBER, persAcc).build();
        Request requestGetAccount = createGetRequest(httpUrl, token, null);
        return takeListOf(requestGetAccount, LSAccount[].class);
    }

    /**
     * Loads chat messages from person/chat/message, using at most one paging parameter.
     */
    @Override
    public Single<List<ChatMessage>> getChatMessages(
            String token, String before, String after, String accountToken) {
        HttpUrl.Builder urlBuilder = urlV1911Builder();
        if (urlBuilder == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }
        HttpUrl httpUrl = urlBuilder.addPathSegment("person").addPathSegment(SEGMENT_CHAT).
                addPathSegment(SEGMENT_MESSAGE).build();
        // after takes precedence. With after="m5" and before="m2" only ?after=m5 is sent. With
        // both null the URL has no query. The already built URL is reopened with newBuilder to add
        // the parameter.
        if (after != null) {
            HttpUrl.Builder newBuilder = httpUrl.newBuilder();
            newBuilder.addQueryParameter(QUERY_AFTER, after);
            httpUrl = newBuilder.build();
        } else if (before != null) {
            HttpUrl.Builder newBuilder = httpUrl.newBuilder();
            newBuilder.addQueryParameter(QUERY_BEFORE, before);
            httpUrl = newBuilder.build();
        }
        Request requestGetChat = createGetRequest(httpUrl, token, accountToken);
        return takeListOf(requestGetChat, ChatMessage[].class);
    }

    /**
     * With a service guid the count comes from person/service/{service}/unread-count, otherwise
     * from person/chat/unread-count. The account token goes in the account header when it is
     * non-null.
     */
    @Override
    public Single<Integer> getUnreadCount(String token, String account, String service) {
        HttpUrl.Builder urlBuilder = urlV1911Builder();
        if (urlBuilder == null) {
            return Single.error(new HttpUrlParseException(urlRemoteRepository));
        }
        final HttpUrl path = service != null
                ? urlBuilder.addPathSegment("person").addPathSegment(SEGMENT_SERVICE).
                addPathSegment(service).addPathSegment(SEGMENT_UNREAD_COUNT).build()
                : urlBuilder.addPathSegment("person").addPathSegment(SEGMENT_CHAT).
                addPathSegment(SEGMENT_UNREAD_COUNT).build();
        // The reply is parsed as a generic JsonObject and its "unreadCount" member is read as an
        // int. A reply of {"unreadCount":3} emits 3.
        return takeEntity(createGetRequest(path, token, account), JsonObject.class)
                .flatMap((Function<JsonObject, SingleSource<Integer>>) jsonObject ->
                        Single.just(jsonObject.get("unreadCount").getAsInt()));

    }

    /**
     * Posts the message as JSON to person/chat/message with both the phone and account tokens.
     * Only success or failure is reported.
     */
    @Override
    public Completable sendUserChatMessage(String phoneToken, ChatMessageBeingSent messageToSend,
                                           String accountToken) {
        HttpUrl.Builder urlBuilder = urlV1911Builder();
        if (urlBuilder == null) {
            return Completable.error(new HttpUrlParseException(urlRemoteRepository));
        }
        HttpUrl httpUrl = urlBuilder.addPathSegment("person").
                addPathSegment(SEGMENT_CHAT).addPathSegment(SEGMENT_MESSAGE).build();
        String json = gson.toJson(messageToSend);
        RequestBody requestBody = RequestBody.create(mediaTypeJson, json);
        Request requestPostChat = createPostRequest(httpUrl, requestBody, phoneToken, accountToken);
        return getCompletable(httpClientACS, requestPostChat);
    }

    /**
     * Enqueues the request and parses a successful body as one tClass instance. A non-success
     * status, or a null body, is turned into an error by getError. The body is read to a string
     * once, because a response body can be consumed only a single time.
     */
    private <T> Single<T> takeEntity(final @NonNull Request request, final Class<T> tClass) {
        return Single.create(emitter -> httpClientACS
                .newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        emitter.tryOnError(takeErrorDomain(e));
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        if (response.isSuccessful() && response.body() != null) {
                            final String bodyString = response.body().string();
                            Log.d("TAG " + getClass().getSimpleName(),
                                    tClass.getSimpleName() + " " + bodyString);
                            T t;
                            try {
                                // A malformed body raises JsonParseException, which is routed to
                                // the Single as an error instead of escaping the callback thread.
                                t = gson.fromJson(bodyString, tClass);
                            } catch (JsonParseException e) {
                                emitter.tryOnError(e);
                                return;
                            }
                            emitter.onSuccess(t);
                        } else emitter.onError(getError(response));
                    }
                }));
    }

    /**
     * Same flow as takeEntity, except the body is read as an envelope whose "items" array is
     * converted to T. tClass must be the array type, for example LSAccount[].class.
     */
    private <T> Single<List<T>> takeListOf(final @NonNull Request request, final @NonNull Class<T[]> tClass) {
        return Single.create(emitter -> httpClientACS
                .newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        emitter.tryOnError(takeErrorDomain(e));
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        if (response.isSuccessful() && response.body() != null) {
                            final String bodyString = response.body().string();
                            Log.d("TAG " + getClass().getSimpleName(),
                                    tClass.getSimpleName() + " " + bodyString);
                            List<T> list;
                            try {
                                // takeListItems also covers malformed JSON: JsonParser throws
                                // JsonSyntaxException, a subclass of JsonParseException, so it is
                                // caught here too.
                                list = takeListItems(bodyString, tClass);
                            } catch (JsonParseException e) {
                                emitter.tryOnError(e);
                                return;
                            }
                            emitter.onSuccess(list);
                        } else emitter.onError(getError(response));
                    }
                })
        );
    }

    private HttpUrl.Builder urlV1911Builder() {
        HttpUrl httpUrl = HttpUrl.parse(urlRemoteRepository);
        if (httpUrl == null) return null;
        return httpUrl.newBuilder().addPathSegment("api")
                .addPathSegment("v1911");
    }

    /**
     * Returns the "items" array only when the body is a JSON object holding that member as an
     * array. A top-level array such as [{...}], a missing "items" member, or "items":{} all yield
     * an empty JsonArray, so the list is empty rather than an error.
     */
    private JsonArray takeJsonArray(String bodyString) {
        JsonElement takeObject = JsonParser.parseString(bodyString);
        if (!takeObject.isJsonObject() || !takeObject.getAsJsonObject().has("items")
                || !takeObject.getAsJsonObject().get("items").isJsonArray()) return new JsonArray();
        return takeObject.getAsJsonObject().getAsJsonArray("items");
    }

    /**
     * The phone or person token always goes into Authorization as "Bearer " plus the token. The
     * account header is added only for a non-null accountToken.
     */
    private Request createGetRequest(HttpUrl url, String phoneToken, String accountToken) {
        Request.Builder builder = new Request.Builder()
                .addHeader("Authorization", "Bearer " + phoneToken)
                .get().url(url);
        if (accountToken != null)
            builder.addHeader(X_API_ACCOUNT, "Bearer " + accountToken);
        return builder.build();
    }

    /**
     * Same header rules as createGetRequest, with the given body sent as a POST.
     */
    private Request createPostRequest(HttpUrl url, RequestBody body, String phoneToken,
                                      String accountToken) {
        Request.Builder builder = new Request.Builder()
                .addHeader("Authorization", "Bearer " + phoneToken)
                .post(body).url(url);
        if (accountToken != null)
            builder.addHeader(X_API_ACCOUNT, "Bearer " + accountToken);
        return builder.build();
    }

    /**
     * For DELETE requests the first token is the Authorization bearer and the optional second
     * token goes into the person header, not the account header.
     */
    private Request createDeleteRequest(HttpUrl url, String asuToken, String phoneToken) {
        Request.Builder builder = new Request.Builder()
                .addHeader("Authorization", "Bearer " + asuToken)
                .delete().url(url);
        if (phoneToken != null)
            builder.addHeader(X_API_PERSON, "Bearer " + phoneToken);
        return builder.build();
    }

    /**
     * Gson converts the extracted array into T[], and Arrays.asList wraps it as a fixed-size list.
     * An empty "items" array, or a missing one, gives an empty list.
     */
    private <T> List<T> takeListItems(String bodyString, Class<T[]> tClass) {
        return Arrays.asList(gson.fromJson(takeJsonArray(bodyString), tClass));
    }
}
