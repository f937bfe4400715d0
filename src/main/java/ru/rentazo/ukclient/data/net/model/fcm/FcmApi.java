/*
 * Push notification payload made of a NotifyClassName type plus optional item, message and account
 * guid strings, passed between Android components as a Parcelable. The nested enum maps class-name
 * strings, in short or Api-suffixed form, to a type and falls back to OTHER. The parcel carries
 * the type as its enum constant name and rebuilds it with valueOf.
 */
package ru.rentazo.ukclient.data.net.model.fcm;

import android.os.Parcel;
import android.os.Parcelable;

public class FcmApi implements Parcelable {

    public static final String CLASS_TASK = "Task";
    public static final String CLASS_APPEAL = "AppealApi";
    public static final String CLASS_MASS_NOTICE = "MassNoticeApi";
    public static final String CLASS_PAID_APPEAL = "PaidAppealApi";

    public enum NotifyClassName {
        CLASS_APPEAL("Appeal", FcmApi.CLASS_APPEAL),
        CLASS_PAID_APPEAL("PaidAppeal", FcmApi.CLASS_PAID_APPEAL),
        CLASS_SHUTDOWN("Shutdown", "ShutdownApi"),
        CLASS_SERVICES_INVOICE("ServicesInvoice", "ServicesInvoiceApi"),
        CLASS_ARTICLE("SiteArticleApi", "SiteArticleApi"),
        CLASS_PERSONAL_METER("PersonalMeter", "PersonalMeterApi"),
        CLASS_FLAT_METER("FlatMeter", "FlatMeterApi"),
        CLASS_MASS_NOTICE("MassNotice", FcmApi.CLASS_MASS_NOTICE),
        CLASS_CHAT("Chat", "ChatApi"),
        CLASS_MEETING("CommonMeetingApi", "CommonMeetingApi"),
        OTHER("", "");


        private final String className;
        private final String classApiName;

        NotifyClassName(String className, String classApiName) {
            this.className = className;
            this.classApiName = classApiName;
        }

        /**
         * Scans every constant and keeps the last match, but no two constants share a string, so
         * at most one matches. For example, "Chat" and "ChatApi" both give CLASS_CHAT, "Foo" gives
         * OTHER, and "" matches OTHER directly. A null type throws NullPointerException inside
         * isTheSameClass.
         */
        public static NotifyClassName convertStringTypeToEnum(String type) {
            NotifyClassName returnType = null;

            for (NotifyClassName name : NotifyClassName.values()) {
                if (name.isTheSameClass(type)) {
                    returnType = name;
                }
            }

            return (returnType == null) ? OTHER : returnType;
        }

        /**
         * Compares against both forms, so either the short name or the Api name counts as a match;
         * the argument must not be null.
         */
        public boolean isTheSameClass(String notifyClassName) {
            return notifyClassName.equals(className) || notifyClassName.equals(classApiName);
        }
    }

    /**
     * Reads in writeToParcel order. The last string must be a constant name such as CLASS_CHAT, or
     * valueOf throws IllegalArgumentException.
     */
    protected FcmApi(Parcel in) {
        item = in.readString();
        message = in.readString();
        accountGuid = in.readString();
        type = NotifyClassName.valueOf(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(item);
        dest.writeString(message);
        dest.writeString(accountGuid);
        dest.writeString(type.name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FcmApi> CREATOR = new Creator<FcmApi>() {
        @Override
        public FcmApi createFromParcel(Parcel in) {
            return new FcmApi(in);
        }

        @Override
        public FcmApi[] newArray(int size) {
            return new FcmApi[size];
        }
    };

    private final NotifyClassName type;
    private String item;
    private String message;
    private String accountGuid;

    public NotifyClassName getType() {
        return type;
    }

    public String getItem() {
        return item;
    }

    public String getMessage() {
        return message;
    }

    public String getAccountGuid() {
        return accountGuid;
    }

    public FcmApi(NotifyClassName type) {
        this.type = type;
    }

    public FcmApi(NotifyClassName type, String item, String accountGuid) {
        this.type = type;
        this.item = item;
        this.accountGuid = accountGuid;
    }

    /**
     * Delegates to the three-argument form, then sets message; the other constructors leave
     * message null.
     */
    public FcmApi(NotifyClassName type, String item, String message, String accountGuid) {
        this(type, item, accountGuid);
        this.message = message;
    }
}
