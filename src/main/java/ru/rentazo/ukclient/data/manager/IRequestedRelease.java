/*
 * Declares the calls to the management company service: navigation settings, free and paid appeals
 * with photos, files, ratings and time settings, meters and readings, meetings and votes,
 * invoices, payments, shutdowns, building and company data, articles and raw file downloads.
 * Unlike IRequestedACS, none of these methods takes a token argument. Results come either wrapped
 * in Reply or ReplyList, or as bare lists and values. Paged lists take page and pageSize.
 */
package ru.rentazo.ukclient.data.manager;

import android.net.Uri;

import androidx.core.util.Pair;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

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
import ru.rentazo.ukclient.data.net.model.release.meter.MeterValue;
import ru.rentazo.ukclient.data.net.model.release.meter.PersonalMeter;
import ru.rentazo.ukclient.data.net.model.release.navprefs.Settings;
import ru.rentazo.ukclient.data.net.model.release.pay.Payment;
import ru.rentazo.ukclient.data.net.model.release.request.appeal.PostAppealRequest;
import ru.rentazo.ukclient.data.net.model.release.request.appeal.RateAppealRequest;
import ru.rentazo.ukclient.data.net.model.release.request.meetings.MeetingPostVotesRequest;
import ru.rentazo.ukclient.data.net.model.release.response.Reply;
import ru.rentazo.ukclient.data.net.model.release.response.ReplyList;
import ru.rentazo.ukclient.data.net.model.release.serviceinvoice.ServicesInvoice;
import ru.rentazo.ukclient.data.net.model.release.shutdown.Shutdown;
import ru.rentazo.ukclient.data.net.model.release.sitearticle.SiteArticle;
import ru.rentazo.ukclient.ui.root.ls.LsFragment;

public interface IRequestedRelease extends IRequested {
    Single<Reply<Settings>> getNavigationPrefs();

    Single<Reply<String>> cancelAppeal(String uid, boolean systemNotify);

    Single<List<Option>> getAppealTypes(int isEconomic);

    Single<Reply<Meeting>> getMeeting(String meetingType);

    Single<List<MeterValue>> getPersonMeterValueList(String personId, int page, int pageSize);

    Single<List<Meeting>> getMeetingList(int page, int pageSize);

    Completable patchAccountNotification(boolean status);

    Single<List<PersonalMeter>> getPersonalMeterList();

    Single<Reply<PersonalMeter>> getPersonalMeter(String personId);

    Single<ReplyList<ServicesInvoice>> getServicesInvoiceList(int page, int pageSize);

    Single<List<PaidService>> getPaidServiceList(long filial);

    Single<Reply<PaidAppeal>> getPaidAppeal(String serviceInvoiceId);

    /**
     * Takes the saldo mode enum from the UI class LsFragment, so this data contract depends on
     * that UI class.
     */
    Single<Reply<String>> getAllPayUrlApi(String s, LsFragment.SaldoMode saldoMode);

    Single<Reply<Account>> getAccount();

    Single<Reply<Uk>> getCompany();

    Completable postMeetingVotes(MeetingPostVotesRequest request);

    Completable getMeetingVoteSms(String meetingId);

    Single<Reply<Shutdown>> getShutdown(String shutdownId);

    Single<List<Shutdown>> getShutdownList(int page, int pageSize);

    /**
     * Shares its request type and raiseException flag with postAppeal, but replies with a
     * PaidAppeal.
     */
    Single<Reply<PaidAppeal>> postPaidAppeal(PostAppealRequest postAppealRequest, boolean raiseException);

    Single<Reply<Building>> getBuilding();

    Single<List<PaidService>> searchPaidService(String name);

    Single<List<Payment>> getPaymentList(int page, int pageSize);

    /**
     * The Pair carries a Throwable next to the files, so callers check both parts, not only
     * onError.
     */
    Single<Pair<List<DocFile>, Throwable>> getAppealFile(String addonId, boolean isMeter);

    Single<Reply<String>> rateAppeal(RateAppealRequest rate);

    Completable postAppealPhoto(Uri photoUri, String appealId, boolean isRawFile);

    /**
     * Spells out the Appeal type in full though it is imported; both names resolve to the same
     * class.
     */
    Single<Reply<ru.rentazo.ukclient.data.net.model.release.appeal.Appeal>> getAppeal(String idApp);

    Single<List<ru.rentazo.ukclient.data.net.model.release.appeal.Appeal>> getAppealList(boolean isActual, int page, int pageSize);

    Single<Reply<Appeal>> postAppeal(PostAppealRequest postAppealRequest, boolean raiseException);

    Single<Reply<AppealTimeSettings>> getAppealTimeSettings(String serviceType, Long typeId);

    Completable postMeterPhoto(String meterId, Uri photoUri);

    /**
     * Readings go as a list of Floats for one meter id.
     */
    Completable postMeterValues(String personalMeterId, List<Float> values);

    Single<Integer> getMenuItemUnreadCount(int menuItemId);

    /**
     * Returns raw bytes, as getRemoteFile does; these fit the byte array that ILocalFile.write
     * takes.
     */
    Single<byte[]> getRemoteBaseFile(String url);

    Single<List<SiteArticle>> getSiteArticleList(int page, int pageSize);

    Completable sendToServer(String error);

    Single<byte[]> getRemoteFile(String uuidFile, String s);

    Single<Reply<Account>> resetAccountPass();
}
