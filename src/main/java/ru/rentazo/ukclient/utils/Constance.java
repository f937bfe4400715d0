package ru.rentazo.ukclient.utils;

/**
 * Holds only compile-time constants shared across the client: type codes, bundle keys, JSON field
 * names, fragment tags and formats. Because they are static final primitives or strings, the
 * compiler inlines them into each using class. Changing a value here therefore needs a rebuild of
 * every user, not just this file. Many values travel outside the app, as server JSON names, intent
 * actions and stored keys, so renaming a value breaks parsing or existing data even where the Java
 * name stays the same.
 */
public class Constance {
    /**
     * Code for the dropdown TYPE.
     */
    public final static String TYPE_DROPDOWN = "dropdown";
    /**
     * Code for integer TYPE.
     */
    public final static String TYPE_INTEGER = "integer";
    /**
     * Code for file TYPE.
     */
    public final static String TYPE_FILE = "file";
    /**
     * Code for photo TYPE. It is distinct from TYPE_FILE, so code that compares against one code
     * will not match the other.
     */
    public final static String TYPE_PHOTO = "photo";
    /**
     * Code for text TYPE.
     */
    public final static String TYPE_TEXT = "text";
    /**
     * Code for coordinate TYPE.
     */
    public final static String TYPE_COORDINATES = "coordinates";
    /**
     * Code for boolean TYPE.
     */
    public final static String TYPE_BOOLEAN = "boolean";
    /**
     * Code for number TYPE.
     */
    public final static String TYPE_NUMBER = "number";
    /**
     * Code for text area TYPE.
     */
    public final static String TYPE_TEXT_AREA = "textarea";
    /**
     * Code for email TYPE.
     */
    public final static String TYPE_EMAIL = "email";
    /**
     * Code for phone TYPE.
     */
    public final static String TYPE_PHONE = "phone";
    /**
     * Code for password(pin...) TYPE.
     */
    public final static String TYPE_PASSWORD = "password";
    /**
     * Code for date TYPE.
     */
    public final static String TYPE_DATE = "date";
    /**
     * Code for html TYPE.
     */
    public final static String TYPE_HTML = "html";
    /**
     * Code for hyper link TYPE.
     */
    public final static String TYPE_LINK = "link";
    /**
     * Code for date and time TYPE.
     */
    public final static String TYPE_DATE_TIME = "datetime";
    /**
     * Code for time TYPE.
     */
    public final static String TYPE_TIME = "time";
    /**
     * Key in a bundle of an item's index.
     */
    public final static String ARG_INDEX = "index";
    /**
     * Key in a bundle of the appeal's guid.
     */
    public final static String ARG_APPEAL_GUID = "ARG_APPEAL_GUID";
    /**
     * Key in a bundle of the appeal's number.
     */
    public final static String ARG_APPEAL_NUMBER = "ARG_APPEAL_NUMBER";
    /**
     * Key in a bundle of the paid appeal flag.
     */
    public final static String ARG_APPEAL_PAID = "ARG_APPEAL_PAID";
    /**
     * Key in a bundle of the meeting's guid.
     */
    public final static String ARG_MEETING_GUID = "ARG_MEETING Guid";
    /**
     * Key in a bundle of the meeting.
     */
    public final static String ARG_MEETING = "ARG_MEETING";
    /**
     * Key in a bundle of the personal account properties.
     */
    public final static String ARG_LS_PROPERTIES = "ARG LS PROPERTIES";
    /**
     * Key in a bundle of the mode.
     */
    public final static String ARG_MODE = "ARG_MODE";
    /**
     * Key in a bundle of the appeal.
     */
    public final static String ARG_APPEAL = "ARG APPEAL";
    /**
     * Key in a bundle of the personal meter.
     */
    public final static String ARG_PERSONAL_METER = "key personalMeter";
    /**
     * Key in a bundle of the personal meter's guid.
     */
    public final static String ARG_PERSONAL_METER_GUID = "arg personalMeter guid";
    /**
     * Key in a bundle of the personal meters list.
     */
    public final static String ARG_PERSONAL_METERS_LIST = "arg personalMeters list";
    /**
     * Key in a bundle of the paid appeal.
     */
    public final static String ARG_PAID_APPEAL = "arg paidAppeal";
    /**
     * Key in a bundle of the paid flag.
     */
    public final static String ARG_IS_PAID = "arg isPaid";
    /**
     * Key in a bundle of the time.
     */
    public final static String ARG_TIME = "arg time";
    /**
     * Key in a bundle of the date.
     */
    public final static String ARG_DATE = "arg date";
    /**
     * Key in a bundle of the notice.
     */
    public final static String ARG_NOTICE = "arg fcm";
    /**
     * Key in a bundle of the files.
     */
    public final static String ARG_FILES = "ARG_FILES";
    /**
     * Key in a bundle of the images uri.
     */
    public final static String ARG_IMAGES_URI = "ARG_IMAGES_URI";

    /**
     * Index in a bundle of token.
     */
    public final static String ARG_TOKEN = "token";
    /**
     * Key in a bundle of the request key.
     */
    public static final String ARG_REQUEST_KEY = "requestKey";

    /**
     * Code for confirm intent.
     */
    public final static String CANCELED = "canceled";
    /**
     * Code for confirm intent time values were deleted.
     */
    public final static String DELETED = "deleted";
    /**
     * Code for confirm intent time values were updated.
     */
    public final static String UPDATED = "updated";
    /**
     * Code for confirm intent time values were created.
     */
    public final static String CREATED = "created";
    /**
     * Code for confirm intent time values were performed.
     */
    public final static String PERFORMED = "performed";
    /**
     * Code for confirm intent time values were opened again.
     */
    public final static String PERIOD_REOPENED = "periodReopend";
    /**
     * Code for Intent Action with New Chat Message from a Session Member
     */
    public final static String NEW_CHAT_MESSAGE = "ru.rentazo.ukclient.action.NEW_CHAT_MESSAGE";
    /**
     * Code for Intent Action with New FCM Message
     */
    public final static String ACTION_FCM = "ru.rentazo.ukclient.utils.ACTION_FCM";
    /**
     * Code of a successful server answer.
     */
    public final static String SUCCESS = "success";
    /**
     * Code for only digital symbols.
     */
    public final static String ONLY_DIGITAL = "\\d+";
    /**
     * Code of notification chat android.
     */
    public final static int ID_NOTICE_CHAT = 1;
    /**
     * Indication logout without delete local firebase token.
     */
    public final static String DELETED_LOCAL_TOKEN = "deleted local fcm token";
    /**
     * Indication logout with delete local and firebase token.
     */
    public final static String DELETED_FIREBASE_TOKEN = "deleted firebase fcm token";
    /**
     * Plus separator.
     */
    public final static String DIV = "+";
    /**
     * Prefix of the local fcm token.
     */
    public final static String LOCAL_FCM_TOKEN = "local_fcm_token=";


    /**
     * Back stack name of the apartments fragment.
     */
    public final static String BACK_STACK_MY_APARTMENTS = "MY_APARTMENTS_FRAGMENT";
    /**
     * Constance for new construction of single fragment overlap
     */
    public final static String BACK_STACK_ENTER_APP = "BACK_STACK_EnterAppFragment";
    /**
     * Back stack name of the appeal type list fragment.
     */
    public final static String BACK_STACK_APPEAL_TYPE_LIST_FRAGMENT = "AppealSubTypeListFragment";
    /**
     * Constance for field convenientDate from the json server answer.
     */
    public final static String SER_CONVENIENT_DATE = "convenientDate";
    /**
     * Constance for field convenientTimeFrom from the json server answer.
     */
    public final static String SER_CONVENIENT_TIME_FROM = "convenientTimeFrom";
    /**
     * Constance for field convenientTimeTo from the json server answer.
     */
    public final static String SER_CONVENIENT_TIME_TO = "convenientTimeTo";
    /**
     * Constance for new construction of single fragment overlap
     */
    public final static String BACK_STACK_PAID_APPEAL_LIST_FRAGMENT = "back stack PaidAppealListFragment";
    /**
     * Constance for new construction of single fragment overlap
     */
    public final static String BACK_STACK_APPEAL_LIST_FRAGMENT = "back stack NewAppealListFragment";
    /**
     * Constance for new construction of single fragment overlap
     */
    public final static String BACK_STACK_APPEAL_CREATE_UPDATE_FRAGMENT = "APPEAL_NEW_FRAGMENT_UPDATED_DESIGN_FRAGMENT";
    /**
     * Constance for new construction of single fragment overlap
     */
    public final static String BACK_STACK_USER_INFO_FRAGMENT = "back stack UserInfoFragment";
    /**
     * Constance for new construction of single fragment overlap
     */
    public final static String BACK_STACK_USER_FORM_FRAGMENT = "back stack UserFormFragment";
    /**
     * Constance for new construction of single fragment overlap
     */
    public final static String BACK_STACK_MEETING_LIST_FRAGMENT = "back stack MeetingListFragment";
    /**
     * Host and path of the first server's API.
     */
    public final static String IT_UK_RU_API = "api-first.example/api/";
    /**
     * Host and path of the second server's API.
     */
    public final static String SMART_UK_RU_API = "api-second.example/api/";
    /**
     * The code of version server's API.
     */
    public final static String API_VER_19 = "v1911";
    /**
     * Back stack name of the root menu fragment.
     */
    public final static String BACK_STACK_ROOT_MENU_FRAGMENT = "BACK STACK ROOT MENU FRAGMENT";
    /**
     * Tag of the root menu fragment.
     */
    public final static String TAG_ROOT_MENU_FRAGMENT = "TAG rootMenuFragment";
    /**
     * Code of connect timeout.
     */
    public final static int CONNECT_TIMEOUT = 10;
    /**
     * Code of write timeout.
     */
    public final static int WRITE_TIMEOUT = 10;
    /**
     * Code of read timeout.
     */
    public final static int READ_TIMEOUT = 30;
    /**
     * Prefix of a network error message.
     */
    public static final String NETWORK_ERROR = "NETWORK ERROR:";
    /**
     * @@@Html.
     */
    public final static String SER_HTML = "html";
    /**
     * @@@Level in the server's JSON answer.
     */
    public final static String SER_LEVEL = "level";
    /**
     * @@@Place in the server's JSON answer.
     */
    public final static String SER_PLACE = "place";
    /**
     * @@@HasQRCode in the server's JSON answer.
     */
    public final static String SER_HAS_QR = "hasQRCode";
    /**
     * @@@HasPDF in the server's JSON answer.
     */
    public final static String SER_HAS_PDF = "hasPdf";
    /**
     * @@@Right in the server's JSON answer.
     */
    public final static String SER_RIGHT = "right";
    /**
     * @@@Left in the server's JSON answer.
     */
    public final static String SER_LEFT = "left";
    /**
     * @@@Login in the server's JSON answer.
     */
    public final static String SER_LOGIN = "login";
    /**
     * @@@Code in the server's JSON answer.
     */
    public final static String SER_CODE = "code";
    /**
     * @@@Password in the server's JSON answer.
     */
    public final static String SER_PASSWORD = "password";
    /**
     * @@@Long for bundle.
     */
    public final static String SER_LNG = "lng";
    /**
     * @@@Lat for bundle.
     */
    public final static String SER_LAT = "lat";
    /**
     * @@@Alert in the server's JSON answer.
     */
    public final static String SER_ALERT = "alert";
    /**
     * @@@Confirm in the server's JSON answer.
     */
    public final static String SER_CONFIRM = "confirm";
    /**
     * @@@Body in the server's JSON answer.
     */
    public final static String SER_BODY = "body";
    /**
     * @@@Status in the server's JSON answer.
     */
    public final static String SER_STATUS = "status";
    /**
     * @@@Fields in the server's JSON answer.
     */
    public final static String SER_FIELDS = "fields";
    /**
     * @@@Options in the server's JSON answer.
     */
    public final static String SER_OPTIONS = "options";
    /**
     * @@@Field in the server's JSON answer.
     */
    public final static String SER_FIELD = "field";
    /**
     * @@@Parent in the server's JSON answer.
     */
    public final static String SER_PARENT = "parent";
    /**
     * @@@Required in the server's JSON answer.
     */
    public final static String SER_REQUIRED = "required";
    /**
     * @@@Multiple in the server's JSON answer.
     */
    public final static String SER_MULTIPLE = "multiple";
    /**
     * @@@Value in the server's JSON answer.
     */
    public final static String SER_VALUE = "value";
    /**
     * @@@Label in the server's JSON answer.
     */
    public final static String SER_LABEL = "label";
    /**
     * @@@Number in the server's JSON answer.
     */
    public final static String SER_NUMBER = "number";
    /**
     * @@@OGRN in the server's JSON answer.
     */
    public final static String SER_OGRN = "ogrn";
    /**
     * @@@INN in the server's JSON answer.
     */
    public final static String SER_INN = "inn";
    /**
     * @@@KPP in the server's JSON answer.
     */
    public final static String SER_KPP = "kpp";
    /**
     * @@@OKPO in the server's JSON answer.
     */
    public final static String SER_OKPO = "okpo";
    /**
     * @@@Person guid in the server's JSON answer.
     */
    public final static String SER_PERSON_GUID = "person_guid";
    /**
     * @@@App in the server's JSON answer.
     */
    public final static String SER_APP = "app";
    /**
     * Site in the server's JSON answer.
     */
    public final static String SER_SITE = "site";
    /**
     * @@@GisUrl in the server's JSON answer.
     */
    public final static String SER_GIS_SITE = "gisUrl";
    /**
     * @@@RSS in the server's JSON answer.
     */
    public final static String SER_RSS = "rss";
    /**
     * @@@Search in the server's JSON answer.
     */
    public final static String SER_SEARCH = "search";
    /**
     * @@@API Token in the server's JSON answer.
     */
    public final static String SER_API_TOKEN = "api_token";
    /**
     * @@@API Token time limit date.
     */
    public final static String SER_API_TOKEN_LIMIT = "api_token_limit";
    /**
     * @@@Site URL in the server's JSON answer.
     */
    public final static String SER_SITE_URL = "siteUrl";
    /**
     * @@@Page number for pagination in the server's JSON answer.
     */
    public final static String PAGE = "page";
    /**
     * @@@Page count for pagination in the server's JSON answer.
     */
    public final static String PAGE_COUNT = "pageCount";
    /**
     * Constance for field id from the json server answer.
     */
    public final static String SER_ID = "id";
    /**
     * Constance for field company name GUID from the json server answer.
     */
    public final static String SER_COMPANY_GUID = "company_guid";
    /**
     * Constance for field company from the json server answer.
     */
    public final static String SER_COMPANY = "company";
    /**
     * Constance for field unique name GUID from the json server answer.
     */
    public final static String SER_UNIQUE_GUID = "unique_guid";
    /**
     * Constance for field chat flag from the json server answer.
     */
    public final static String SER_IS_CHATABLE = "is_chatable";
    /**
     * Constance for field chat's name from the json server answer.
     */
    public final static String SER_CHAT_NAME = "chat_name";
    /**
     * Constance for field Guid from the json server answer.
     */
    public final static String SER_GUID = "guid";
    /**
     * Constance for field Service from the json server answer.
     */
    public final static String SER_SERVICE = "service";
    /**
     * Constance for field Person from the json server answer.
     */
    public final static String SER_PERSON = "person";
    /**
     * Constance for field Name from the json server answer.
     */
    public final static String SER_NAME = "name";
    /**
     * Constance for field AppealElemContract QCRating from the json server answer.
     */
    public final static String SER_RATING = "qcRating";
    /**
     * Constance for field AppealElemContract QCComment from the json server answer.
     */
    public final static String SER_COMMENT = "qcComment";
    /**
     * Constance for field qcRating from the json server answer.
     */
    public final static String SER_QC_RATING = "qcRating";
    /**
     * Constance for field qcComment from the json server answer.
     */
    public final static String SER_QC_COMMENT = "qcComment";
    /**
     * Constance for field Type from the json server answer.
     */
    public final static String SER_TYPE = "type";
    /**
     * Key of the appeal type value.
     */
    public final static String KEY_TYPE_APPEAL_VALUE = "key type appeal value";
    /**
     * Key of the appeal type text.
     */
    public final static String KEY_TYPE_APPEAL_TEXT = "key type appeal text";
    /**
     * Constance for field Title from the json server answer.
     */
    public final static String SER_TITLE = "title";
    /**
     * Constance for field Token from the json server answer.
     */
    public final static String SER_TOKEN = "token";
    /**
     * Constance for field Address from the json server answer.
     */
    public final static String SER_ADDRESS = "address";
    /**
     * Constance for field actualAddress from the json server answer.
     */
    public final static String SER_ACTUAL_ADDRESS = "actualAddress";
    /**
     * Constance for field postalAddress from the json server answer.
     */
    public final static String SER_POST_ADDRESS = "postalAddress";
    /**
     * Constance for field lastValue from the json server answer.
     */
    public final static String SER_LAST_VALUE = "lastValue";
    /**
     * Constance for field DateFrom from the json server answer.
     */
    public final static String SER_DATE_OPEN = "date_open";
    /**
     * Constance for field DateTo from the json server answer.
     */
    public final static String SER_DATE_CLOSE = "date_close";
    /**
     * Constance for field IsRateable from the json server answer.
     */
    public final static String SER_RATEABLE = "isRateable";
    /**
     * Constance for field IsEditable from the json server answer.
     */
    public final static String SER_EDITABLE = "isEditable";
    /**
     * Constance for field IsCancelable from the json server answer.
     */
    public final static String SER_CANCELABLE = "isCancelable";
    /**
     * Constance for field IsSendable from the json server answer.
     */
    public final static String SER_SENDABLE = "isSendable";
    /**
     * Constance for field completionComment from the json server answer.
     */
    public final static String SER_COMPLETION_COMMENT = "completionComment";
    /**
     * Constance for field CreatedAt from the json server answer.
     */
    public final static String SER_CREATED_AT = "created_at";
    /**
     * Constance for field UpdatedAt from the json server answer.
     */
    public final static String SER_UPDATED_AT = "updated_at";
    /**
     * Constance for field building fias guid from the json server answer.
     */
    public final static String SER_BUILDING_FIAS_GUID = "building_fias_guid";
    /**
     * Constance for field building from the json server answer.
     */
    public final static String SER_BUILDING = "building";
    /**
     * Constance for field buildings from the json server answer.
     */
    public final static String SER_BUILDINGS = "buildings";
    /**
     * Constance for field flat from the json server answer.
     */
    public final static String SER_FLAT = "flat";
    /**
     * Constance for field legalAddress from the json server answer.
     */
    public final static String SER_LEGAL_ADDRESS = "legalAddress";
    /**
     * Constance for field name_short from the json server answer.
     */
    public final static String SER_NAME_SHORT_ACS = "name_short";
    /**
     * Constance for field nameShort from the json server answer.
     */
    public final static String SER_NAME_SHORT = "nameShort";
    /**
     * Constance for field legal_address from the json server answer.
     */
    public final static String SER_LEGAL_ADDRESS_ACS = "legal_address";
    /**
     * Constance for field parent_guid from the json server answer. It uses snake_case like
     * SER_COMPANY_GUID, unlike the camelCase keys such as SER_SITE_URL. The spelling must match
     * the server exactly.
     */
    public final static String SER_PARENT_GUID = "parent_guid";
    /**
     * Constance for field release from the json server answer.
     */
    public final static String SER_RELEASE = "release";
    /**
     * Constance for field releaseGuid from the json server answer.
     */
    public final static String SER_RELEASE_GUID = "release_guid";
    /**
     * Constance for field DateFrom from the json server answer.
     */
    public final static String SER_DATE = "date";
    /**
     * Constance for field time from the json server answer.
     */
    public final static String SER_TIME = "time";
    /**
     * Constance for field workTime from the json server answer.
     */
    public final static String SER_WORK_TIME = "workTime";
    /**
     * Request key of the appeal type result.
     */
    public final static String REQUEST_TYPE_APPEAL = "request type appeal";
    /**
     * Request key of the float value result.
     */
    public final static String REQUEST_FLOAT_VALUE = "request float value";
    /**
     * Request key of the time from result.
     */
    public final static String REQUEST_TIME_FROM = "request time from";
    /**
     * Request key of the time to result.
     */
    public final static String REQUEST_TIME_TO = "request time to";
    /**
     * Request key of the multi select result.
     */
    public final static String REQUEST_MULTI_SELECT = "request multi select";
    /**
     * Request key of the search address result. A result is delivered only to a listener
     * registered under the same string, so the sender and the receiver must both use this
     * constant.
     */
    public final static String REQUEST_SEARCH_ADDRESS = "request search address";
    /**
     * Request key of the search company result. It must differ from every other REQUEST_ key, or
     * one listener would receive another's result.
     */
    public final static String REQUEST_SEARCH_COMPANY = "request search company";
    /**
     * Request key of the date and time result.
     */
    public final static String REQUEST_DATE_TIME = "request date time";
    /**
     * Request key of the date result when a time is added to it. It is a different string from
     * REQUEST_DATE_TIME, so the two results reach different listeners.
     */
    public final static String REQUEST_DATE_ADD_TIME = "request date add time";
    /**
     * Request key of the paid service result.
     */
    public final static String REQUEST_PAID_SERVICE = "request paid service";
    /**
     * Request key of the appeal rating result. The string is "request rate", not the constant's
     * full name, so search by the constant rather than by the text.
     */
    public final static String REQUEST_RATE_APPEAL = "request rate";
    /**
     * Const for arg of the fragment
     */
    public final static String REQUEST_DATE = "request date";
    /**
     * Request key of the location result.
     */
    public final static String REQUEST_LOCATION = "request location";
    /**
     * Const for Tag fragments.
     */
    public final static String TAG_LS_FRAGMENT_NEW = "TAG LsFragmentNew";
    /**
     * Const for Tag fragments.
     */
    public final static String TAG_APPEAL_SUB_TYPE_LIST_FRAGMENT = "tag AppealSubTypeListFragment";
    /**
     * Code of arg KEY to selected time.
     */
    public static final String KEY_TIME_SELECTED = "min";
    /**
     * Code of arg KEY to selected day.
     */
    public static final String KEY_DAY_SELECTED = "day";
    /**
     * Code of arg KEY to number of the notice.
     */
    public static final String KEY_NUMBER_NOTICE = "number notice";
    /**
     * Code of arg KEY to the notification. It is upper case, unlike KEY_NUMBER_NOTICE, and string
     * keys are case sensitive.
     */
    public static final String KEY_NOTIFICATION = "NOTIFICATION";
    /**
     * Code of arg KEY to index.
     */
    public static final String KEY_INDEX = "key index";
    /**
     * Name of field from JSON structure.
     */
    public static final String SER_MESSAGE = "message";
    /**
     * Name of the month field from the JSON structure.
     */
    public static final String SER_MONTH = "month";
    /**
     * Name of the year field from the JSON structure.
     */
    public static final String SER_YEAR = "year";
    /**
     * Name of the service invoices menu field from the JSON structure. The "menu" prefix is part
     * of the server's key.
     */
    public static final String SER_SERVICE_INVOICES = "menuServicesInvoices";
    /**
     * Name of the appeals menu field from the JSON structure.
     */
    public static final String SER_APPEALS = "menuAppeals";
    /**
     * Name of the paid appeals menu field from the JSON structure.
     */
    public static final String SER_PAID_APPEALS = "menuPaidAppeals";
    /**
     * Name of the tasks field from the JSON structure. Unlike its neighbours it has no "menu"
     * prefix.
     */
    public static final String SER_TASKS = "tasks";
    /**
     * Name of the meters menu field from the JSON structure.
     */
    public static final String SER_METERS = "menuMeters";
    /**
     * Name of the menu field from the JSON structure.
     */
    public static final String SER_MENU = "menu";

    /**
     * Name of field from JSON structure.
     */
    public static final String STATUS = "status";
    /**
     * Value of the status field for an active item. The comparison is against this exact
     * lower-case text.
     */
    public static final String STATUS_ACTIVE = "active";
    /**
     * Value of the status field for a repaired item.
     */
    public static final String STATUS_REPAIRED = "repaired";
    /**
     * Error and result messages.
     */
    public static final String ERR_APPEAL_NULL = "appeal == null";
    /**
     * Error message when the person is null. The text is the message itself, so changing it
     * changes whatever shows or logs it.
     */
    public static final String ERR_PERSON_NULL = "person == null";
    /**
     * Error message when the phone number is null.
     */
    public static final String ERR_NUMBER_PHONE_NULL = "numberPhone == null";
    /**
     * Error message when the release is null.
     */
    public static final String ERR_RELEASE_NULL = "Release() == null";
    /**
     * Result message of a successful server answer. This is a different string from SUCCESS, which
     * holds the server's own code.
     */
    public static final String SUCCESS_ANSWER = "success answer";
    /**
     * Result message after a successful delete from the cache.
     */
    public static final String SUCCESS_DELETED_ON_CACHE = "successfully deleted on cache";
    /**
     * Error message that carries only the HTTP status code 404, as text.
     */
    public static final String ERR_MSG_404 = "404";
    /**
     * Error message when the fcm token is null.
     */
    public static final String ERR_FCM_TOKEN_NULL = "fcm token == null";
    /**
     * Error message when the personal account is null.
     */
    public static final String ERR_LS_ACCOUNT_NULL = "lsAccount == null";
    /**
     * Error message when the navigation preferences are null.
     */
    public static final String ERR_NAVIGATION_PREFS_NULL = "navigationPrefs == null";
    /**
     * Code of arg KEY to location.
     */
    public static final String KEY_LOCATION = "TAG_LOCATION";
    /**
     * Code of arg KEY to title.
     */
    public static final String ARG_TITLE = "ARG title";
    /**
     * Tag of the created appeal.
     */
    public static final String TAG_APPEAL_WAS_CREATED = "TAG_APPEAL_WAS_CREATED";
    /**
     * Tag of the search address fragment.
     */
    public static final String TAG_SEARCH_ADDRESS_FRAGMENT = "SearchAddressFragment";
    /**
     * Tag of the send code fragment.
     */
    public static final String TAG_SEND_CODE_BY_ENTER_APP_FRAGMENT = "TAG_SendCodeByEnterAppFragment";
    /**
     * Key of the errors string.
     */
    public static final String ERRORS_STRING = "errorsString";
    /**
     * Code of arg KEY to number of the personal account.
     */
    public static final String ARG_NUMBER_LS_ACCOUNT = "KEY_NUMBER_LS_ACCOUNT";
    /**
     * Key of the options.
     */
    public final static String OPTIONS = "options";
    /**
     * Key of the relations.
     */
    public final static String RELATIONS = "relations";
    /**
     * @@@Brand in the server's JSON answer.
     */
    public final static String SER_BRAND = "brand";
    /**
     * @@@Model in the server's JSON answer.
     */
    public final static String SER_MODEL = "model";
    /**
     * @@@Factory number in the server's JSON answer.
     */
    public final static String SER_FACTORY_NUMBER = "factoryNumber";
    /**
     * @@@Registration number in the server's JSON answer.
     */
    public final static String SER_REGISTRATION_NUMBER = "registrationNumber";
    /**
     * @@@Seal number in the server's JSON answer.
     */
    public final static String SER_SEAL_NUMBER = "sealNumber";
    /**
     * @@@Units in the server's JSON answer.
     */
    public final static String SER_UNITS = "units";
    /**
     * @@@Checkup date in the server's JSON answer.
     */
    public final static String SER_CHECKOUT_DATE = "checkupDate";
    /**
     * @@@First checkup date in the server's JSON answer.
     */
    public final static String SER_FIRST_CHECKOUT_DATE = "firstCheckupDate";

    /**
     * @@@site in the server's JSON answer.
     */
    public final static String SER_SITE_ARTICLES = "menuSiteArticles";
    /**
     * @@@site in the server's JSON answer.
     */
    public final static String SER_PARAM = "param";

    /**
     * Constance for field AsuGsPerson from the json server answer.
     */
    public final static String ASU_GS_PERSON = " AsuGsPerson";
    /**
     * Constance for field first name from the json server answer.
     */
    public final static String SER_FORENAME = "forename";
    /**
     * Constance for field surname from the json server answer.
     */
    public final static String SER_SURNAME = "surname";
    /**
     * Constance for field middle name from the json server answer.
     */
    public final static String SER_MIDDLE_NAME = "middlename";
    /**
     * Constance for field email from the json server answer.
     */
    public final static String SER_EMAIL = "email";
    /**
     * Constance for field phone from the json server answer.
     */
    public final static String SER_PHONE = "phone";
    /**
     * Constance for field Items from the json server answer.
     */
    public final static String SER_ITEMS = "items";
    /**
     * Constance for field Item from the json server answer.
     */
    public final static String SER_ITEM = "item";
    /**
     * Constance for field fias guid from the json server answer.
     */
    public final static String SER_FIAS_GUID = "fias_guid";
    /**
     * Capacity: 20 items in Page
     */
    public static final int COUNT_ITEMS = 20;
    /**
     * Init page page for getting list from server for Fragment implements Endless Scroll
     */
    public static final int INIT_PAGE = 1;
    /**
     * Prefetching a second page of lists
     */
    public static final int PREFETCH = 2;
    /**
     * Pagination field for getting list from server for Fragment implements Endless Scroll
     */
    public static final String PAGINATION = "pagination";
    /**
     * Description of new constance SER_DOER for UI
     */
    public static final String SER_DOER = "doer";
    /**
     * Description of new constance SER_DESCRIPTION for UI
     */
    public static final String SER_DESCRIPTION = "description";
    /**
     * Description of new constance SER_COST for UI
     */
    public static final String SER_COST = "cost";
    /**
     * Description of new constance SER_PRIORITY for UI
     */
    public static final String SER_PRIORITY = "priority";
    /**
     * Description of new constance SER_IS_PAYABLE for UI
     */
    public static final String SER_IS_PAYABLE = "isPayable";
    /**
     * Description of new constance SER_IS_PAYABLE_CR for UI
     */
    public static final String SER_IS_PAYABLE_CR = "isPayableCR";
    /**
     * Description of new constance SER_IS_PAYABLE_HCS for UI
     */
    public static final String SER_IS_PAYABLE_HCS = "isPayableHCS";
    /**
     * Description of new constance SER_DEBT_NOTICE for UI
     */
    public static final String SER_DEBT_NOTICE = "debtNotice";
    /**
     * Description of new constance SER_DEBT_PETITION for UI
     */
    public static final String SER_DEBT_PETITION = "debtPetition";
    /**
     * Description of new constance SER_DEBT_ORDER for UI
     */
    public static final String SER_DEBT_ORDER = "debtOrder";
    /**
     * Description of new constance SER_FORM for UI
     */
    public static final String SER_FORM = "form";
    /**
     * Description of new constance SER_FORM_URL for UI
     */
    public static final String SER_FORM_URL = "formUrl";
    /**
     * Description of new constance SER_IS_LEAF for UI
     */
    public static final String SER_IS_LEAF = "isLeaf";
    /**
     * Description of new constance SER_SALDO for UI
     */
    public static final String SER_SALDO = "saldo";
    /**
     * Description of new constance SER_SALDO_CR for UI
     */
    public static final String SER_SALDO_CR = "saldoCR";
    /**
     * Description of new constance SER_SALDO_HCS for UI
     */
    public static final String SER_SALDO_HCS = "saldoHCS";
    /**
     * Description of new constance SER_SALDO_PENI for UI
     */
    public static final String SER_SALDO_PENI = "saldoPeni";
    /**
     * Description of new constance SER_ZONES for UI
     */
    public static final String SER_ZONES = "zones";
    /**
     * Description of new constance SER_TIME_OFF for UI
     */
    public static final String SER_TIME_OFF = "timeOff";
    /**
     * Description of new constance SER_TIME_ON for UI
     */
    public static final String SER_TIME_ON = "timeOn";
    /**
     * Description of new constance SER_START_DATE for UI
     */
    public static final String SER_START_DATE = "startDate";
    /**
     * Description of new constance SER_TIME_ON_PLAN for UI
     */
    public static final String SER_TIME_ON_PLAN = "timeOnPlan";
    /**
     * Description of new constance SER_TIME_END_ACTUAL for UI
     */
    public static final String SER_TIME_END_ACTUAL = "timeEndActual";
    /**
     * Description of new constance SER_COMMON_MEETING for UI
     */
    public static final String SER_COMMON_MEETING = "menuCommonMeeting";
    /**
     * Description of new constance SER_PUSH_NOTIFY for UI
     */
    public static final String SER_PUSH_NOTIFY = "pushNotify";
    /**
     * Description of new constance SER_IS_CR for UI
     */
    public static final String SER_IS_CR = "isCR";
    /**
     * Description of new constance SER_CONSTRUCTION_YEAR for UI
     */
    public static final String SER_CONSTRUCTION_YEAR = "constructionYear";
    /**
     * Description of new constance SER_CHILDES for UI
     */
    public static final String SER_CHILDES = "children";
    /**
     * Description of new constance SER_IMAGE for UI
     */
    public static final String SER_IMAGE = "image";
    /**
     * Description of new constance SER_IMAGE_URL for UI
     */
    public static final String SER_IMAGE_URL = "imageShort";
    /**
     * Description of new constance SER_ICON for UI
     */
    public static final String SER_ICON = "icon";
    /**
     * Description of new constance SER_STYLE for UI
     */
    public static final String SER_STYLE = "style";
    /**
     * Description of new constance SER_TIME_ON_ACTUAL for UI
     */
    public static final String SER_TIME_ON_ACTUAL = "timeOnActual";
    /**
     * Description of new constance SER_TIME_END_GUEST for UI
     */
    public static final String SER_TIME_END_GUEST = "timeEndGuest";
    /**
     * Description of new constance SER_AMOUNT for UI
     */
    public static final String SER_AMOUNT = "amount";
    /**
     * Description of new constance ATTRIBUTES for UI
     */
    public static final String ATTRIBUTES = "attributes";
    /**
     * Description of new constance SER_MIME for UI
     */
    public static final String SER_MIME = "mime";
    /**
     * Description of new constance SER_SIZE for UI
     */
    public static final String SER_SIZE = "size";
    /**
     * Description of new constance SER_FILES for UI
     */
    public static final String SER_FILES = "files";
    /**
     * Description of new constance SER_SLUG for UI
     */
    public static final String SER_SLUG = "slug";
    /**
     * Description of new constance SER_TASK for UI
     */
    public static final String SER_TASK = "task";
    /**
     * Description of new constance SER_SHUTDOWNS for UI
     */
    public static final String SER_SHUTDOWNS = "menuShutdowns";
    /**
     * Description of new constance SER_OWNER for UI
     */
    public static final String SER_OWNER = "owner";
    /**
     * Description of new constance SER_SETUP_DATE for UI
     */
    public static final String SER_SETUP_DATE = "setupDate";
    /**
     * Description of new constance SER_LIVING for UI
     */
    public static final String SER_LIVING = "livingCount";
    /**
     * Description of new constance SER_CONTENT for UI
     */
    public static final String SER_CONTENT = "content";
    /**
     * Description of new constance SER_TEXT for UI
     */
    public static final String SER_TEXT = "text";
    /**
     * Description of new constance SER_SOURCE for UI
     */
    public static final String SER_SOURCE = "source";
    /**
     * Description of new constance SER_REGISTERED for UI
     */
    public static final String SER_REGISTERED = "registeredCount";
    /**
     * Description of new constance SER_DIRECTOR_NAME for UI
     */
    public static final String SER_DIRECTOR_NAME = "directorName";
    /**
     * Description of new constance SER_DOMAIN for UI
     */
    public static final String SER_DOMAIN = "domain";
    /**
     * Description of new constance SER_URL for UI
     */
    public static final String SER_URL = "url";
    /**
     * Description of new constance SER_AREA for UI
     */
    public static final String SER_AREA = "area";
    /**
     * Description of new constance SER_UNREAD_COUNT for UI
     */
    public static final String SER_UNREAD_COUNT = "unreadCount";
    /**
     * Description of new constance SHUTDOWNS_MENU_ITEM_INDEX for UI
     */
    public static final int SHUTDOWNS_MENU_ITEM_INDEX = 1;
    /**
     * Description of new constance APPEALS_MENU_ITEM_INDEX for UI
     */
    public static final int APPEALS_MENU_ITEM_INDEX = 2;
    /**
     * Description of new constance PAID_APPEALS_MENU_ITEM_INDEX for UI
     */
    public static final int PAID_APPEALS_MENU_ITEM_INDEX = 3;
    /**
     * Description of new constance SER_REASON for UI
     */
    public static final String SER_REASON = "reason";
    /**
     * Name of the short text field from the JSON structure. The server key is "textShort", which
     * is the reverse of the constant's word order.
     */
    public static final String SER_SHORT_TEXT = "textShort";
    /**
     * Description of new constance PHOTO_PREVIEW for UI
     */
    public static final String PHOTO_PREVIEW = "preview";
    /**
     * Description of new constance PHOTO_DOWNLOAD for UI
     */
    public static final String PHOTO_DOWNLOAD = "download";
    /**
     * Space string.
     */
    public static final String SPACE = " ";
    /**
     * Empty string.
     */
    public static final String EMPTY_STRING = "";
    /**
     * Date and time formats.
     */
    public static final String FORMAT_YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    /**
     * Pattern of a 24-hour time with seconds, for example 09:05:07.
     */
    public static final String FORMAT_HH_MM_SS = "HH:mm:ss";
    /**
     * Pattern of a 24-hour time without seconds, for example 09:05.
     */
    public static final String FORMAT_HH_MM = "HH:mm";
    /**
     * Pattern of a time whose hour is not zero-padded, for example 9:05. Parsing with it also
     * accepts two-digit hours.
     */
    public static final String FORMAT_H_MM = "H:mm";
    /**
     * Pattern of a day-first date with dots and a four-digit year.
     */
    public static final String FORMAT_DD_MM_YYYY = "dd.MM.yyyy";
    /**
     * Pattern of an ISO-style year-month-day date.
     */
    public static final String FORMAT_YYYY_MM_DD = "yyyy-MM-dd";
    /**
     * The pattern string is the same as FORMAT_YYYY_MM_DD, so it prints numeric months. The MMMM
     * in the name does not show up in the output.
     */
    public static final String FORMAT_YYYY_MMMM_dd = "yyyy-MM-dd";
    /**
     * Pattern of a full month name and year. The month name depends on the Locale given to the
     * formatter.
     */
    public static final String FORMAT_MMMM_YYYY = "MMMM yyyy";
    /**
     * Pattern of a non-padded day and a full month name, with no year.
     */
    public static final String FORMAT_D_MMMM = "d MMMM";
    /**
     * Pattern of a non-padded day, a full month name and a four-digit year.
     */
    public static final String FORMAT_D_MMMM_YYYY = "d MMMM yyyy";
    /**
     * Pattern of a day and month followed by a literal Cyrillic letter and a time.
     * SimpleDateFormat copies the letter as is, because only ASCII letters are pattern letters.
     * Keep the escape rather than quoting, unless a Latin letter is ever put there.
     */
    public static final String FORMAT_D_MMMM_H_MM = "d MMMM \u0432 H:mm";
    /**
     * Same as FORMAT_D_MMMM_H_MM, with a four-digit year added after the month.
     */
    public static final String FORMAT_D_MMMM_YYYY_H_MM = "d MMMM yyyy \u0432 H:mm";
    /**
     * Size multiplier for files.
     */
    public final static float SIZE_MB_FILE = 1024f;
    /**
     * Description of new constance
     */
    public static final String APP_INFO_FILE = "appInfoFile";
    /**
     * Description of new constance
     */
    public static final String TAG_FAQS_FRAGMENT = "TAG FaqsFragment";
    /**
     * Description of new constance
     */
    public static final String TAG_ANSWER_FRAGMENT = "TAG AnswerFragment";

    /**
     * Description of new constance
     */
    public static final String ARG_INFO = "info";
    /**
     * Description of new constance
     */
    public static final String TAG_PAYMENTS_LiST_FRAGMENT = "tag PaymentsListFragment";
    /**
     * Description of new constance
     */
    public static final String TAG_PAY_FRAGMENT = "tag PayFragment";
    /**
     * Description of new constance
     */
    public static final String TAG_PAY_RESULT_FRAGMENT = "TAG PayResultFragment";
    /**
     * Description of new constance
     */
    public static final String TAG_IMPORTANT_INFO_FRAGMENT = "tag ImportantInfoFragment";
    /**
     * Description of new constance
     */
    public static final String TAG_SEARCH_COMPANY_FRAGMENT = "tag SearchCompanyFragment";
    /**
     * Description of new constance
     */
    public static final String KEY_COMPANY = " key company";
    /**
     * Description of new constance
     */
    public static final String KEY_COMPANIES = "key companies";
    /**
     * Description of new constance
     */
    public static final String KEY_NEED_INFO = "KEY_NEED_INFO";
    /**
     * Description of new constance
     */
    public static final String KEY_AMOUNT = "Amount";
    /**
     * Description of new constance
     */
    public static final String KEY_ADDRESS = "key address";
    /**
     * Description of new constance
     */
    public static final String ARG_ADDRESS = "address";
    /**
     * Description of new constance
     */
    public static final String KEY_SELECTED_ITEMS = "TAG_MULTI_SELECTED_ITEMS";
    /**
     * Description of new const for navigation arr
     */
    public static final String SER_NAV = "nav";
    /**
     * Tag of the empty apartments fragment.
     */
    public static final String TAG_EMPTY_APARTMENTS_FRAGMENT = "TAG EmptyApartmentsFragment";
    /**
     * Tag of the building fragment.
     */
    public static final String TAG_BUILDING_FRAGMENT = "TAG BuildingFragment";
    /**
     * Marker of a missing value.
     */
    public static final int NAN = -1;
    /**
     * Tag of the enter app fragment. This is a different string from BACK_STACK_ENTER_APP, because
     * tags and back stack names are looked up separately.
     */
    public final static String ENTER_APP_FRAGMENT = "tag EnterAppFragment";
    /**
     * Tag of the company fragment.
     */
    public final static String TAG_COMPANY_FRAGMENT = "TAG CompanyFragment";
    /**
     * Tag of the appeal list fragment. Its text is "NewAppealListFragment" without a prefix, so it
     * is a different string from BACK_STACK_APPEAL_LIST_FRAGMENT.
     */
    public static final String TAG_APPEAL_LIST_FRAGMENT = "NewAppealListFragment";
    /**
     * Tag of the appeal to support fragment.
     */
    public static final String TAG_APPEAL_TO_SUPPORT_FRAGMENT = "TAG AppealToSupportFragment";
    /**
     * Tag of the paid appeal list fragment. Its text names AppealsListFragment, so search by the
     * constant rather than by the text.
     */
    public static final String TAG_PAID_APPEAL_LIST_FRAGMENT = "TAG AppealsListFragment";
    /**
     * Tag of the editor appeal fragment.
     */
    public static final String TAG_EDITOR_APPEAL_FRAGMENT = "tag EditorAppealFragment";
    /**
     * Tag of the rate appeal fragment.
     */
    public static final String TAG_RATE_APPEAL_FRAGMENT = "tag RateAppealFragment";
    /**
     * Tag of the error message fragment.
     */
    public static final String TAG_ERROR_MESSAGE_FRAGMENT = "tag ErrorMessageFragment";
    /**
     * Tag of the room change dialog.
     */
    public static final String TAG_ROOM_CHANGE_DIALOG = "tag RoomChangeDialog";
    /**
     * Tag of the rss fragment.
     */
    public static final String TAG_RSS_FRAGMENT = "tag RssFragment";
    /**
     * Tag of the search sub service navigation fragment.
     */
    public static final String TAG_SEARCH_SUB_SERVICE_NAVIGATION_FRAGMENT = "SearchSubServiceNavigationFragment";
    /**
     * Tag of the personal meter list fragment.
     */
    public static final String TAG_PERSONAL_METER_LIST_FRAGMENT = "TAG PersonalMeterListFragment";
    /**
     * Tag of the my apartments fragment. This is a different string from BACK_STACK_MY_APARTMENTS.
     */
    public static final String TAG_MY_APARTMENTS_FRAGMENT = "myApartmentsFragment";
    /**
     * Mode value for creating. Mode values are compared as exact, case-sensitive strings.
     */
    public static final String MODE_CREATE = "Create";
    /**
     * Mode value for editing.
     */
    public static final String MODE_EDIT = "Edit";
    /**
     * Mode value for viewing only.
     */
    public static final String MODE_VIEW = "View";
    /**
     * Key of the paid service.
     */
    public static final String KEY_PAID_SERVICE = "tag paidService";
    /**
     * Name of the paid service. It is capitalised, unlike the other SER_ keys.
     */
    public static final String SER_PAID_SERVICE = "PaidService";
    /**
     * Tag of the PDF file viewer fragment.
     */
    public static final String TAG_PDF_FILE_VIEWER_FRAGMENT = "tag PDFFileViewerFragment";
    /**
     * Tuning value of 5 that is shared by its users. Changing it changes every place that reads
     * it.
     */
    public static final int SENSITIVITY = 5;
    //Путь завершения оплаты через эквайринг.
    public static final String ACQUIRING_COMPLETE = "/acquiring/complete?";
    /**
     * Key in a bundle of the flag that marks a fragment as having a parent fragment.
     */
    public static final String ARG_HAS_PARENT_FRAGMENT = "arg has parent fragment";
    /**
     * Key in a bundle of the payment url.
     */
    public static final String ARG_PAY_URL = "PAY_URL";
    /**
     * Tag of the QR fragment.
     */
    public static final String TAG_QR_FRAGMENT = "tag QrFragment";
    /**
     * Key in a bundle of a url. It has the same text as SER_URL, so a bundle that holds both would
     * let one overwrite the other.
     */
    public static final String ARG_URL = "url";
    /**
     * Key in a bundle of the tag of the fragment that had an error.
     */
    public static final String ARG_FRAGMENT_WITH_ERROR_TAG = "fragment with error";
    /**
     * Tag of the meter values was sent fragment.
     */
    public static final String TAG_METER_VALUES_WAS_SENT_FRAGMENT = "tag MeterValuesWasSentFragment";
    /**
     * Key in a bundle of the faq.
     */
    public static final String ARG_FAQ = "arg faq";
    /**
     * Tag of the terms of use fragment.
     */
    public static final String TAG_TERMS_OF_USE_FRAGMENT = "termsOfUseFragment";
    /**
     * Tag of the meeting vote fragment.
     */
    public static final String TAG_MEETING_VOID_FRAGMENT = "tag MeetingVoteFragment";
    /**
     * Tag of the slider fragment.
     */
    public static final String TAG_SLIDER_FRAGMENT = "sliderFragment";
    /**
     * Tag of the shutdown list fragment.
     */
    public static final String TAG_SHUTDOWN_LIST_FRAGMENT = "TAG ShutdownListFragment";
    /**
     * Tag of the add apartment by QR fragment.
     */
    public static final String TAG_ADD_APARTMENT_QR_FRAGMENT = "TAG AddApartmentQrFragment";
    /**
     * Tag of the add apartment by login and password fragment.
     */
    public static final String TAG_ADD_APARTMENT_BY_LOGIN_AND_PASS_FRAGMENT = "TAG AddApartmentByLoginAndPassFragment";
    /**
     * Tag of the meeting list fragment. This is a different string from
     * BACK_STACK_MEETING_LIST_FRAGMENT.
     */
    public static final String TAG_MEETING_LIST_FRAGMENT = "TAG MeetingListFragment";
    /**
     * Tag of the user info fragment.
     */
    public static final String TAG_USER_INFO_FRAGMENT = "tag UserInfoFragment";
    /**
     * Tag of the add new apartment info fragment.
     */
    public static final String TAG_ADD_NEW_APARTMENT_INFO_FRAGMENT = "AddNewApartmentInfoFragment";
    /**
     * Key of the theme choice.
     */
    public static final String KEY_THEME = "key theme";
    /**
     * Theme code that follows the system theme. The three theme codes must stay distinct, and any
     * code that stores them keeps the numbers as they are.
     */
    public static final int THEME_SYSTEM = 0;
    /**
     * Theme code for the light theme.
     */
    public static final int THEME_LIGHT = 1;
    /**
     * Theme code for the dark theme.
     */
    public static final int THEME_DARK = 2;
    /**
     * Tag of the user form fragment. This is a different string from
     * BACK_STACK_USER_FORM_FRAGMENT.
     */
    public static final String TAG_USER_FORM_FRAGMENT = "UserFormFragment";
}
