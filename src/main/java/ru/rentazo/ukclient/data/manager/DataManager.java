/*
 * Acts as the app's single entry point for remote requests, cached data and local files, returning
 * RxJava Single, Completable and Maybe chains. Remote calls go to one of two repositories, each
 * created lazily and kept in a field. The ACS one is built from the stored FCM token. The release
 * one is built from the current LS account's release domain and API token. A typical call resolves
 * its repository, often reads the person token from the cache, then passes the request through
 * getSingleResult or getCompletableResult, which fail at once without network and otherwise
 * subscribe on the io scheduler. Some results are written back to the cache as the current person
 * or LS account, and files already sent are deleted from local storage afterwards.
 */
package ru.rentazo.ukclient.data.manager;

import android.net.Uri;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.cache.model.FcmToken;
import ru.rentazo.ukclient.data.cache.model.LSAccount;
import ru.rentazo.ukclient.data.cache.model.Person;
import ru.rentazo.ukclient.data.net.ACSRepository;
import ru.rentazo.ukclient.data.net.ReleaseRepository;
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
import ru.rentazo.ukclient.data.net.model.acs.subservice.SubService;
import ru.rentazo.ukclient.data.net.model.acs.succesform.SuccessMessage;
import ru.rentazo.ukclient.data.net.model.acs.terms.TermsOfUse;
import ru.rentazo.ukclient.data.net.model.release.account.Account;
import ru.rentazo.ukclient.data.net.model.release.appeal.Appeal;
import ru.rentazo.ukclient.data.net.model.release.appeal.AppealTimeSettings;
import ru.rentazo.ukclient.data.net.model.release.appeal.Option;
import ru.rentazo.ukclient.data.net.model.release.appeal.PaidAppeal;
import ru.rentazo.ukclient.data.net.model.release.appeal.PaidService;
import ru.rentazo.ukclient.data.net.model.release.building.Building;
import ru.rentazo.ukclient.data.net.model.release.company.Uk;
import ru.rentazo.ukclient.data.net.model.release.docfile.DocFile;
import ru.rentazo.ukclient.data.net.model.release.info.ImportantInfo;
import ru.rentazo.ukclient.data.net.model.release.meeting.Meeting;
import ru.rentazo.ukclient.data.net.model.release.meter.MeterValue;
import ru.rentazo.ukclient.data.net.model.release.meter.PersonalMeter;
import ru.rentazo.ukclient.data.net.model.release.navprefs.Settings;
import ru.rentazo.ukclient.data.net.model.release.pay.Payment;
import ru.rentazo.ukclient.data.net.model.release.request.ServiceFormRequest;
import ru.rentazo.ukclient.data.net.model.release.request.SubServicesRequest;
import ru.rentazo.ukclient.data.net.model.release.request.appeal.PostAppealRequest;
import ru.rentazo.ukclient.data.net.model.release.request.appeal.RateAppealRequest;
import ru.rentazo.ukclient.data.net.model.release.request.meetings.MeetingPostVotesRequest;
import ru.rentazo.ukclient.data.net.model.release.response.Reply;
import ru.rentazo.ukclient.data.net.model.release.response.ReplyList;
import ru.rentazo.ukclient.data.net.model.release.serviceinvoice.ServicesInvoice;
import ru.rentazo.ukclient.data.net.model.release.shutdown.Shutdown;
import ru.rentazo.ukclient.data.net.model.release.sitearticle.SiteArticle;
import ru.rentazo.ukclient.ui.root.ls.LsFragment;
import ru.rentazo.ukclient.utils.Logger;
import ru.rentazo.ukclient.utils.NetworkUtils;

public class DataManager{

    /**
     * Logger tagged with the runtime class; used only when the ACS repository is rebuilt.
     */
    private final Logger logger = Logger.create(getClass());
    /**
     * Local store for the person, LS account, FCM token and their tokens; every cache read and
     * upsert below goes through it.
     */
    private final ICached cached;
    /**
     * Consulted by getSingleResult and getCompletableResult to decide between running a request
     * and failing with its error message.
     */
    private final NetworkUtils networkUtils;

    /**
     * Lazily built ACS client; null until checkACSRepository or updateFcmToken creates it, and
     * replaced whenever createACS runs. volatile so that an instance assigned on an io thread is
     * seen by readers on other threads.
     */
    private volatile IRequestedACS iRequestedACS;
    /**
     * Release client for the LS account it was last built for; checkReleaseRepository(LSAccount)
     * replaces it when the domain URL or API token differs, while the no-argument variant returns
     * it unchanged once set.
     */
    private volatile IRequestedRelease iRequestedRelease;
    /**
     * File store used both as a download cache keyed by guid and extension and for deleting files
     * after they are uploaded.
     */
    private final ILocalFile iLocalFile;

    public DataManager(NetworkUtils networkUtils, ICached cached, ILocalFile iLocalFile){
        this.networkUtils = networkUtils;
        this.cached = cached;
        this.iLocalFile = iLocalFile;
    }
    /**
     * Builds a new ACS repository from the given FCM token and the application context,
     * overwriting any previous one; runs on first lazy access and on each FCM token update.
     */
    private void createACS(String token){
        iRequestedACS = new ACSRepository(token, ThisApp.getApp().getContextApp());
        logger.debug("АУС WAS CREATED");
    }
    /* REQUESTS AUS */
    public Completable registerAppToken(String tokenFcm, boolean hmsToken) {
        // compose applies the transformer immediately, so the network check here is made when
        // registerAppToken is called, not when the Completable is subscribed.
        return checkACSRepository()
                .flatMapCompletable(iRequestedACS -> iRequestedACS.postAppToken(tokenFcm, hmsToken))
                .compose(sources ->getCompletableResult(sources));
    }

    public Completable deleteAppToken() {
        // Proceeds only when an FCM token is stored, but its value is not sent; the ACS call
        // receives the person token. Maybe.flatMapSingle signals NoSuchElementException on an
        // empty Maybe, so a missing FCM token makes this Completable fail rather than skip.
        return getTokenFcm()
                .flatMapSingle(s -> getPersonToken())
                .flatMapCompletable(token->
                        checkACSRepository()
                                .flatMapCompletable(iRequestedACS -> iRequestedACS.deleteAppToken(token))
                                .compose(sources -> getCompletableResult(sources)));
    }
    public Completable deleteAccount(String LSAccountToken) {
        // Here the network check sits inside flatMap, so it is evaluated after the person token is
        // read rather than at call time; both the person token and the given LS account token are
        // sent.
        return getPersonToken()
                .flatMapCompletable(t->
                checkACSRepository()
                            .flatMapCompletable(iRequestedACS -> iRequestedACS.deleteAccountBySwipe(t,LSAccountToken))
                            .compose(sources -> getCompletableResult(sources)));
    }
    public Completable getConfirmPhoneCode(PhoneConfirm phoneConfirm) {
        // Needs no cached person token, only a resolved ACS repository.
        return checkACSRepository()
                .flatMapCompletable(iRequestedACS -> iRequestedACS.getConfirmPhoneCode(phoneConfirm))
                .compose(sources ->getCompletableResult(sources));
    }
    public Single<Person> sendValidateCode(PhoneConfirmValidate validate) {
        // The returned person is stored through updatePerson before it is emitted, so the cache
        // already holds it when subscribers receive it; the network check wraps the whole chain,
        // including that save.
        return checkACSRepository()
                .flatMap(iRequestedACS -> iRequestedACS.sendValidateCode(validate)
                        .flatMap(this::updatePerson))
                .compose(sources ->getSingleResult(sources));
    }
    public Single<Person> sendPersonProfile(UserForm request) {
        // Unlike sendValidateCode, the network check covers only the request; updatePerson then
        // upserts the server's person as the current one.
        return getPersonToken()
                .flatMap(t->
                        checkACSRepository()
                                .flatMap(iRequestedACS -> iRequestedACS.sendPersonProfile(t, request))
                                .compose(sources ->getSingleResult(sources))
                                .flatMap(this::updatePerson)
                );
    }
    /**
     * Person token first, then the ACS lookup for the given address prefix; the result is not
     * cached.
     */
    public Single<List<String>> sendAddressFirstLetters(String address) {
        return getPersonToken()
                .flatMap(t->checkACSRepository()
                        .flatMap(iRequestedACS -> iRequestedACS.sendAddressFirstLetters(t, address))
                        .compose(sources ->getSingleResult(sources)));
    }
    public Single<ArrayList<Company>> getCompanyByAddress(String address) {
        return getPersonToken()
                .flatMap(t->
                        checkACSRepository()
                .flatMap(iRequestedACS -> iRequestedACS.getCompanyByAddress(t, address))
                .compose(sources ->getSingleResult(sources)));
    }
    public Single<LSAccount> sendApartmentInfoToAdd(AddByAddress request) {
        // The result passes through updateLSAccount, so Mapping.defineFlat runs on it and it is
        // saved as the current LS account before it is emitted.
        return   getPersonToken()
                .flatMap(t-> checkACSRepository()
                                .flatMap(iRequestedACS -> iRequestedACS.sendApartmentInfoToAdd(t, request))
                                .compose(sources ->getSingleResult(sources))
                                .flatMap(this::updateLSAccount));
    }
    public Single<LSAccount> addApartmentByLoginAndPass(AddByLoginAndPass request) {
        // Same save path as sendApartmentInfoToAdd, for accounts added by login and password.
        return getPersonToken()
                .flatMap(t ->checkACSRepository()
                                .flatMap(iRequestedACS -> iRequestedACS.addApartmentByLoginAndPass(t, request))
                                .compose(sources -> getSingleResult(sources))
                                .flatMap(this::updateLSAccount)
                );
    }
    public Single<List<LSAccount>> getAccountList() {
        // The fetched list is not saved to the cache; it only goes through mappingTypeFlat after
        // the request.
        return   getPersonToken()
                 .flatMap(t-> checkACSRepository()
                                .flatMap(iRequestedACS -> iRequestedACS.getAccountList(t)
                                        .compose(sources -> getSingleResult(sources)))
        ).flatMap(this::mappingTypeFlat); //mapping type flat
    }
    /**
     * Same flow as getAccountList, with the persAcc value forwarded to the ACS request.
     */
    public Single<List<LSAccount>> getAccountListRootByQr(String persAcc) {
        return getPersonToken()
                .flatMap(t ->checkACSRepository()
                                .flatMap(iRequestedACS -> iRequestedACS.getAccountListRootByQr(t,persAcc))
                                .compose(sources -> getSingleResult(sources))
                ).flatMap(this::mappingTypeFlat);
    }
    /**
     * Calls defineFlat on each element and emits the same list instance it was given; the values
     * defineFlat returns are not kept. An empty list is emitted unchanged.
     */
    private Single<List<LSAccount>> mappingTypeFlat(List<LSAccount> lsAccounts){
        Mapping mapping = new Mapping(); //mapping
        lsAccounts.stream()
                .forEach( mapping::defineFlat); //define type flat
        return Single.just(lsAccounts);
    }
    public Single<Pair<LSAccount,StatusDomain>> requestAddApartmentByQr(AddByQrCode addByQrCode){

        // Resolves the ACS repository first so that getApartmentByQr makes both of its requests on
        // the same instance.
        return checkACSRepository().flatMap(repo->getApartmentByQr(repo,addByQrCode));
    }
    private Single<Pair<LSAccount,StatusDomain>> getApartmentByQr(IRequestedACS requestedACS, AddByQrCode addByQrCode){
        // The first request yields a pair: first is handed to the status check, second is the
        // account. When the account's release has a domain, a second request returns the LSAccount
        // with its StatusDomain. When the release or its domain is null, the mapped account is
        // paired with null, so callers must accept a null StatusDomain.
        return getPersonToken()
                .flatMap(t ->
                     getSingleResult(requestedACS.requestAddApartmentByQr(t, addByQrCode).
                                        flatMap(pair -> {
                                                LSAccount lsAccount = new Mapping().defineFlat(pair.second);
                                                // The release test reads pair.second, the account as
                                                // received, while the status request is sent the
                                                // mapped lsAccount.
                                                if(pair.second.getRelease() != null &&
                                                    pair.second.getRelease().getDomain() != null){ //include release
                                                    return getSingleResult(requestedACS.checkStatusDomainLSAccount(pair.first,lsAccount));
                                                    }
                                                return Single.just(new Pair<LSAccount, StatusDomain>(lsAccount,null)); //not include release
                                             })
                                       )
                ).subscribeOn(Schedulers.io());
    }
    public Single<TermsOfUse> showTermsOfUse() {
        // Needs no person token; only the ACS repository and the network check.
        return checkACSRepository()
                .flatMap(IRequestedACS::showTermsOfUse)
                .compose(sources -> getSingleResult(sources));
    }

    public Single<LSAccount> checkRelevanceLSAccount(String accountToken){
        // Returns the server's LSAccount for the given account token; unlike
        // sendApartmentInfoToAdd, it is not written to the cache.
        return getPersonToken()
                .flatMap(
                        t-> checkACSRepository()
                            .flatMap(iRequestedACS ->
                                iRequestedACS.checkRelevanceLSAccount(t, accountToken))
                                    .compose(sources ->getSingleResult(sources)));
    }
    /**
     * Release calls from here on use checkReleaseRepository(): the repository already in memory,
     * or one built from the cached LS account, failing with "lsAccount == null" when none is
     * stored. None of them reads the person token.
     */
    public Single<Reply<String>> getAllPay(String saldo, LsFragment.SaldoMode saldoMode) {
        return checkReleaseRepository().flatMap(
                requestedRelease ->
                        requestedRelease
                                .getAllPayUrlApi(saldo,saldoMode)
                                .compose(sources -> getSingleResult(sources)));
    }
    public Single<Reply<Account>> updateAccount() {
        return checkReleaseRepository().flatMap(
                requestedRelease ->
                        requestedRelease
                                .getAccount()
                                .compose(sources -> getSingleResult(sources)));
    }
    /**
     * Uses the account passed in rather than the cached one, so it can switch the release
     * repository to that account. All local files are deleted as soon as the repository is
     * resolved, before the request, so they are gone even if the request fails. Any error,
     * including a rejected account, becomes a Reply with null data and the error message, so this
     * Single does not signal errors.
     */
    public Single<Reply<Settings>> updateNavigationPrefs(final LSAccount lsAccount){
        return checkReleaseRepository(lsAccount).flatMap(
                requestedRelease -> {
                    iLocalFile.deleteAllFiles(); //delete local files
                    return requestedRelease.getNavigationPrefs().compose(sources -> getSingleResult(sources));
                }
                ).onErrorReturn(throwable -> new Reply<Settings>(null,throwable.getMessage())).subscribeOn(Schedulers.io());
    }
    public Single<Reply<Account>> resetAccountPassword() {
        return checkReleaseRepository().flatMap(
                requestedRelease -> requestedRelease.resetAccountPass()
                                .compose(sources -> getSingleResult(sources)));
    }
    public Completable patchAccountNotification(boolean isEnabled) {
        return checkReleaseRepository().flatMapCompletable(
                requestedRelease ->
                        requestedRelease
                                .patchAccountNotification(isEnabled)
                                .compose(sources -> getCompletableResult(sources))
        );
    }
    /**
     * page and perPage are forwarded unchanged; paging rules live in the repository.
     */
    public Single<List<Shutdown> > getShutdownList(int page, int perPage) {
        return checkReleaseRepository().flatMap(
                requestedRelease -> requestedRelease.getShutdownList(page, perPage)
                                                            .compose(sources -> getSingleResult(sources)));
    }
    public Single<Reply<Shutdown> > getShutdown(String guid) {
        return checkReleaseRepository().flatMap(
                requestedRelease -> requestedRelease.getShutdown(guid)
                .compose(sources -> getSingleResult(sources)));
    }
    public Single<List<Appeal> > getAppealList(boolean isPaid ,int page, int perPage) {
        return checkReleaseRepository().flatMap(
                requestedRelease -> requestedRelease.getAppealList(isPaid, page, perPage)
                                                    .compose(sources -> getSingleResult(sources)));
    }
    public Single<Reply<AppealTimeSettings>> getAppealTimeSettings(String date, Long value) {
        return checkReleaseRepository().flatMap(
                requestedRelease -> requestedRelease.getAppealTimeSettings(date, value)
                                                            .compose(sources -> getSingleResult(sources)));
    }
    public Single<Integer> getMenuUnreadCount(int serviceParam) {
        return checkReleaseRepository()
                .flatMap(requestedRelease ->
                        requestedRelease.getMenuItemUnreadCount(serviceParam)
                                .compose(sources ->getSingleResult(sources)));
    }
    /**
     * Goes to ACS, not release: getUnreadCount receives the person token, the given LS token and
     * null as its third argument. getUnreadRssCount passes the cached LS token and a service guid
     * in those places.
     */
    public Single<Integer> getCountChatMessageUnread(String LSToken) {
        return getPersonToken().flatMap(t ->
                        checkACSRepository()
                        .flatMap(r ->
                            r.getUnreadCount( t, LSToken, null)
                            .compose(sources ->getSingleResult(sources))));
    }



    public Single<Reply<Appeal> > getAppeal(String guid) {
        return checkReleaseRepository().flatMap(
                requestedRelease -> requestedRelease.getAppeal(guid)
                                                .compose(sources -> getSingleResult(sources)));
    }
    public Single<Pair<List<DocFile>,Throwable> > getAppealFileList(String appealGuid, boolean isPaid) {
        return checkReleaseRepository().flatMap(
                requestedRelease -> requestedRelease.getAppealFile(appealGuid, isPaid)
                                                            .compose(sources -> getSingleResult(sources)));
    }
    public Single<Reply<Appeal> > postAppeal(PostAppealRequest postAppealRequest, boolean isEdit) {
        return checkReleaseRepository().flatMap(
                requestedRelease ->
                        requestedRelease.postAppeal(postAppealRequest, isEdit)
                                                 .compose(sources -> getSingleResult(sources)));
    }
    /**
     * The local photo at path is deleted by andThen only after the upload completes. If the upload
     * or the network check fails, deleteFile is never subscribed and the file remains.
     */
    public Completable postAppealPhoto(Uri path, String appealGuid, boolean isPaid) {
        return checkReleaseRepository().flatMapCompletable(
                requestedRelease ->
                requestedRelease.postAppealPhoto(path, appealGuid,isPaid)
                        .compose(sources -> getCompletableResult(sources))).andThen(deleteFile(path));
    }
    public Single<Reply<PaidAppeal>> getPaidAppeal(String guid) {
        return checkReleaseRepository().flatMap(
                requestedRelease ->
                        requestedRelease.getPaidAppeal(guid).compose(sources -> getSingleResult(sources))
        );
    }
    public Single<List<PaidService>> getPaidServiceList(long rootServiceId) {
        return checkReleaseRepository().flatMap(
                requestedRelease -> requestedRelease.getPaidServiceList(rootServiceId).compose(sources -> getSingleResult(sources))
        );
    }
    public Single<Reply<PaidAppeal>> postPaidAppeal(PostAppealRequest postPaidAppealRequest, boolean isEdit){
        return checkReleaseRepository().flatMap(
                requestedRelease ->
                        requestedRelease.postPaidAppeal(postPaidAppealRequest, isEdit)
                                .compose(sources -> getSingleResult(sources))
        );
    }
    public Single<List<PaidService>> searchPaidService(String query){
        return checkReleaseRepository().flatMap(
                requestedRelease ->
                        requestedRelease.searchPaidService(query)
                                .compose(sources -> getSingleResult(sources))
        );
    }
    public Single<Reply<String> > cancelAppeal(String guid, boolean isPaid) {
        return checkReleaseRepository().flatMap(
                requestedRelease -> requestedRelease.cancelAppeal(guid, isPaid)
                                                            .compose(sources -> getSingleResult(sources)));
    }
    public Single<Reply<String> > rateAppeal(RateAppealRequest rateAppealRequest) {
        return checkReleaseRepository().flatMap(
                requestedRelease -> requestedRelease.rateAppeal(rateAppealRequest)
                                                            .compose(sources -> getSingleResult(sources)));
    }
    public Single<Reply<Uk> > getCompany() {
        return checkReleaseRepository().flatMap(
                requestedRelease -> requestedRelease.getCompany()
                                                        .compose(sources -> getSingleResult(sources)));
    }
    public Single<Reply<Building> > getBuilding() {
        return checkReleaseRepository().flatMap(
                requestedRelease -> requestedRelease.getBuilding()
                                                    .compose(sources -> getSingleResult(sources)));
    }
    public Single<ReplyList<ServicesInvoice> > getServicesInvoiceList(int page, int perPage) {
        return checkReleaseRepository().flatMap(
        requestedRelease -> requestedRelease.getServicesInvoiceList(page, perPage)
                                            .compose(sources -> getSingleResult(sources)));
    }
    public Single<List<SiteArticle> > getSiteArticleList(int page, int perPage) {
        return checkReleaseRepository().flatMap(
                requestedRelease -> requestedRelease.getSiteArticleList(page, perPage)
                                                    .compose(sources -> getSingleResult(sources)));
    }
    public Single<List<PersonalMeter> > getPersonalMeterList() {
        return checkReleaseRepository().flatMap(
                requestedRelease -> requestedRelease.getPersonalMeterList()
                                .compose(sources -> getSingleResult(sources)));
    }
    public Single<Reply<PersonalMeter>> getPersonalMeter(String guid) {
        return checkReleaseRepository().flatMap(
                requestedRelease -> requestedRelease.getPersonalMeter(guid)
                                .compose(sources -> getSingleResult(sources)));
    }
    /**
     * The readings list is forwarded as is; an empty list is not checked here.
     */
    public Completable postMeterValues(String personalMeterGuid, List<Float> postMeterValues) {
        return checkReleaseRepository().flatMapCompletable(
                requestedRelease -> requestedRelease.postMeterValues(personalMeterGuid, postMeterValues)
                                .compose(sources -> getCompletableResult(sources)));
    }
    /**
     * Same upload-then-delete order as postAppealPhoto.
     */
    public Completable postMeterPhoto(String guid, Uri path) {
        return checkReleaseRepository().flatMapCompletable(
                requestedRelease -> requestedRelease.postMeterPhoto(guid, path)
                                .compose(sources -> getCompletableResult(sources))).andThen(deleteFile(path));
    }
    public Single<List<MeterValue> > getMeterValueList(String guid, int page, int perPage) {
        return checkReleaseRepository().flatMap(
                requestedRelease -> requestedRelease.getPersonMeterValueList(guid, page, perPage)
                                                        .compose(sources -> getSingleResult(sources)));
    }
    public Single<List<Payment>> getPaymentList(int page, int perPage) {
        return checkReleaseRepository().flatMap(
                requestedRelease -> requestedRelease.getPaymentList(page, perPage)
                                                .compose(sources -> getSingleResult(sources)));
    }
    public Single<List<Meeting>> getMeetingList(int page, int valuePage) {
        return checkReleaseRepository().flatMap(
                requestedRelease -> requestedRelease.getMeetingList(page,valuePage)
                                                .compose(sources -> getSingleResult(sources)));
    }
    public Single<Reply<Meeting>> getMeeting(String guid) {
        return checkReleaseRepository().flatMap(
                requestedRelease -> requestedRelease.getMeeting(guid)
                                                .compose(sources -> getSingleResult(sources)));
    }
    public Completable getMeetingVoteSms(String meetingGuid) {
        return checkReleaseRepository().flatMapCompletable(
                requestedRelease -> requestedRelease.getMeetingVoteSms(meetingGuid)
                                                .compose(sources -> getCompletableResult(sources)));
    }
    public Completable postMeetingVotes(MeetingPostVotesRequest meetingVotes) {
        return checkReleaseRepository().flatMapCompletable(
                requestedRelease -> requestedRelease.postMeetingVotes(meetingVotes)
                                                    .compose(sources -> getCompletableResult(sources)));
    }
    /* REQUEST FILE/IMAGE MANAGER */
    public Single<File> getSavedFile(String guid, String extension){
        // The local File is located from guid and extension, and its existence is checked when
        // getSavedFile is called, not at subscription.
        File file = iLocalFile.take(guid,extension);
        // A cache hit emits the existing file without touching the network or the release
        // repository. A miss downloads the bytes by guid and extension, writes them to that same
        // File and emits it.
        return file.exists() ?  //check file
                    Single.just(file) //yes            -           load exists
                    :checkReleaseRepository().flatMap(
                           requestedRelease -> requestedRelease.getRemoteFile(guid, extension) //no file       -           request by guid
                                                        .compose(sources -> getSingleResult(sources)))
                           .flatMap(
                                byteArray -> {
                                    try {
                                        return Single.just(iLocalFile.write(byteArray,file)); //write
                                        } catch (IOException e) {
                                        // A failed write surfaces as an error of the Single
                                        // instead of being thrown from the lambda.
                                        return Single.error(e);
                                            }
                                        });
    } //http@GET or saved
    public Single<File> getSavedBaseFile(String guid, String fileExtension){
        // Same cache-or-download flow as getSavedFile, but the download is requested by guid
        // alone; the extension only shapes the local file name lookup.
        File file = iLocalFile.take(guid,fileExtension);
        return file.exists() ?  //check file
                Single.just(file) //yes                    -           load exists
                :checkReleaseRepository().flatMap(
                        requestedRelease -> requestedRelease.getRemoteBaseFile(guid) //no file       -           request by guid
                                .compose(sources -> getSingleResult(sources)))
                        .flatMap(
                                bytes -> {
                                    try {
                                        return Single.just(iLocalFile.write(bytes,file)); //write
                                    } catch (IOException e) {
                                        return Single.error(e);
                                    }
                                });
    } //http@GET or saved
    /**
     * Forwards the given URL string to the release repository under the usual network check.
     */
    public Completable sendToServer(String urlToRequest) {
        return checkReleaseRepository().flatMapCompletable(
                requestedRelease -> requestedRelease.sendToServer(urlToRequest)
                        .compose(sources -> getCompletableResult(sources)));
    }
    /* REQUESTS AUS 2*/
    public Single<Pair<List<SubService>, String>> getRootServices(String LSToken) {
                // Any failure, including no network or a missing FCM token, is returned as a Pair
                // of null and the error message instead of an error signal. Note the argument
                // order: LS token first, then person token.
                return getPersonToken().flatMap(token ->
                        checkACSRepository().flatMap(iRequestedACS ->
                                        getSingleResult(iRequestedACS.getRootServices(LSToken, token))))
                                        .onErrorReturn(throwable -> new Pair<>(null,throwable.getMessage()));
    }
    /**
     * Same argument order as getRootServices, but errors here propagate to the caller.
     */
    public Single<ImportantInfo> getImportantInfo(String LSToken) {
                return getPersonToken().flatMap(token ->
                        checkACSRepository().flatMap(iRequestedACS ->
                                        getSingleResult(iRequestedACS.getImportantInfo(LSToken, token))));
     }
    public Single<SubService> getSubServices(SubServicesRequest request){
                return getPersonToken().flatMap(t ->
                                checkACSRepository().flatMap(iRequestedACS ->
                                                getSingleResult(iRequestedACS.getSubServices(t, request))));
    }
    public Single<SuccessMessage> sendServiceForm(ServiceFormRequest request) {
                    // zip reads the person token and the LS account token together. The combiner
                    // sets the LS token on request as a side effect and passes only the person
                    // token on, so request is already changed when it is sent.
                    return Single.zip(getPersonToken(),
                                      getLSAccountToken(),
                                    (t, ls) -> {
                                            request.setAccountToken(ls);
                                                return t;
                            })

                    .flatMap(token ->
                            checkACSRepository().flatMap(iRequestedACS ->
                                    getSingleResult(iRequestedACS.sendServiceForm(token, request)))
                            .flatMap(successMessage -> {
                             // After success, collects form fields of type "file" or "photo".
                             // Fields with a non-null, non-empty path list get their local files
                             // deleted in parallel by mergeArray, and the success message is
                             // emitted once all deletions complete. Example: fields text, photo
                             // with two Uris, and file with an empty list give one deletion
                             // covering the two photo Uris.
                             List<Field> fields = request.getListFieldsForm().stream() //delete at images,files
                                        .filter(
                                                field -> field.getType().equals("file") //filter
                                                        || field.getType().equals("photo")
                                        )
                                        .collect(Collectors.toList());
                                if(!fields.isEmpty()){ //check fields
                                    Completable[] completables = fields.stream()
                                            .filter(field -> field.getPath() != null && !field.getPath().isEmpty())
                                            .map(field -> deleteFiles(field.getPath())) //delete files from cache
                                            .toArray(Completable[]::new);
                                    // When every such field has a null or empty path list, no
                                    // Completable is built and the message is emitted directly.
                                    if(completables.length > 0){
                                        return Completable
                                                        .mergeArray(completables) //emitter completables
                                                        .toSingleDefault(successMessage); //result message
                                    }
                                }
                                return Single.just(successMessage);
                            })
                    );
    }
    public Single<SuccessMessage> sendAppealToSupport(AppealToSupport support){
        // Requires a stored FCM token, which is sent with the appeal; when none is stored,
        // switchIfEmpty turns the empty Maybe into the error "fcm token == null".
        return cached.getTokenFcm() //only with token
                .flatMapSingleElement(tokenFcm -> checkACSRepository().flatMap(
                                        iRequestedACS -> getSingleResult(
                                                            iRequestedACS.sendAppealToSupport(support, tokenFcm))) //request
                        .flatMap(successMessage -> {
                                // Files listed in support are deleted after a successful send, and
                                // the success message is emitted only after that deletion
                                // finishes.
                                List<Uri> listFiles = support.getPath();
                                if(listFiles != null && !listFiles.isEmpty()){ //check files
                                    return deleteFiles(listFiles).toSingleDefault(successMessage); //result message
                                }
                                return Single.just(successMessage);
                        }))
                .switchIfEmpty(Single.error(new Exception("fcm token == null" )))
                .subscribeOn(Schedulers.io());
    }
    public Single<List<ChatMessage>> getChatMessages(String before, String after) {
                // Both tokens are read in parallel by zip and passed to the chat request person
                // token first and LS token last, with the before/after bounds between them.
                return Single.zip(getPersonToken(), getLSAccountToken(), Pair::new) //get PersonToken, LSAccountToken
                        .flatMap( pair -> checkACSRepository().flatMap(IRequestedACS ->
                                getSingleResult(IRequestedACS.getChatMessages(pair.first,before,after, pair.second)))
                                .subscribeOn(Schedulers.io()));
    }
    public Completable sendUserChatMessage(ChatMessageBeingSent chatMessageBeingSent){
                // Same token pairing as getChatMessages; completes when the repository's
                // Completable completes.
                return Single.zip(getPersonToken(), getLSAccountToken(), Pair::new)
                .flatMapCompletable( pair -> checkACSRepository().flatMapCompletable(IRequestedACS ->
                        getCompletableResult(IRequestedACS.sendUserChatMessage(pair.first, chatMessageBeingSent, pair.second))));
            }
    public Single<List<Option>> getAppealTypes(int appealTypes) {
                            return checkReleaseRepository().flatMap(IRequestedRelease ->
                                                            getSingleResult(IRequestedRelease.getAppealTypes(appealTypes)))
                                                            .subscribeOn(Schedulers.io());
    }
    public Single<Integer> getUnreadRssCount(String serviceGuid) {
                // getUnreadCount receives the person token, the cached LS token and serviceGuid,
                // in that order.
                return Single.zip(getPersonToken(), getLSAccountToken(), Pair::new)
                          .flatMap(pair -> checkACSRepository().flatMap(iRequestedACS ->
                                  getSingleResult(iRequestedACS.getUnreadCount(pair.first, pair.second, serviceGuid))));
      } //Счетчик новостей cервиса
    /* REQUEST REPOSITORY MANAGER (check created) */
    private Single<IRequestedACS> checkACSRepository() {
        // When no ACS repository exists yet, reads the stored FCM token and builds one from it;
        // with no stored token the result is the error "fcm token == null". Once built, the same
        // instance is returned without reading the cache.
        return iRequestedACS == null ?
                //create from saved fcm token
                getTokenFcm().flatMapSingleElement(token -> {
                                createACS(token);
                                return Single.just(iRequestedACS);
                        })
                        .switchIfEmpty(Single.error(new Exception("fcm token == null" ))
                        )
                //take from ram
                :
                Single.just(iRequestedACS);
    } //default requested acs-system
    private Single<IRequestedRelease> checkReleaseRepository(){ //default requested release
        // When no release repository exists yet, builds one from the cached LS account via the
        // overload. Otherwise returns the in-memory one without comparing it to the current
        // account.
        return iRequestedRelease == null
                ? getLSAccount()
                        .flatMapSingleElement(lsAccount -> checkReleaseRepository(lsAccount))
                        .switchIfEmpty(Single.error(new Exception("lsAccount == null" ))):
                Single.just(iRequestedRelease);

    }
    private Single< IRequestedRelease> checkReleaseRepository(LSAccount lsAccount){
        // An account without a release, a release domain or an API token is rejected with an error
        // before any URL is built.
        if(lsAccount.getRelease() == null
                ||lsAccount.getRelease().getDomain() == null
                || lsAccount.getApiToken() == null){
            return Single.error(new Exception("Release() == null" ));
        }
        String url = String.format("https://%s", //protocol
                lsAccount.getRelease().getDomain()); //domain
        // Reuses the repository only when both URL and API token match; a change in either builds
        // a new one.
        if(iRequestedRelease != null && iRequestedRelease.getUrl().equals(url)
                && iRequestedRelease.getToken().equals(lsAccount.getApiToken())){

            return Single.just(iRequestedRelease); //take from ram
        }
        return  createRelease(url, lsAccount.getApiToken()); //create new
    }
    /**
     * Replaces the shared field as a side effect, so later calls through the no-argument
     * checkReleaseRepository use this account's repository.
     */
    private Single< IRequestedRelease> createRelease(String url, String apiToken){
        //cached
        iRequestedRelease = new ReleaseRepository(url, apiToken, ThisApp.getApp().getContextApp());
        return Single.just(iRequestedRelease);

    }

    /**
     * Connectivity is read when this method is called, that is, when the chain is assembled, not
     * at subscription. With no network the caller gets an error carrying networkUtils' message and
     * the request Single is never subscribed; otherwise the request is subscribed on the io
     * scheduler.
     */
    private <T> Single<T> getSingleResult(Single<T> singleResult ){
        return networkUtils.isNetworkAvailable()
                ? singleResult.subscribeOn(Schedulers.io())
                : Single.error( new Exception(networkUtils.getErrorMsg()));
    } //check connection
    /**
     * Completable counterpart of getSingleResult, with the same timing rule for the network check.
     */
    private Completable getCompletableResult(Completable completableResult ){
        return networkUtils.isNetworkAvailable()
                ? completableResult.subscribeOn(Schedulers.io())
                : Completable.error( new Exception(networkUtils.getErrorMsg()));
    } //check connection
    /*cache*/
    public LiveData<LSAccount> getLSAccountLiveData(){
        // The cache accessors below return whatever ICached provides: LiveData for observing
        // changes, Maybe or Single for one-off reads.
        return cached.getLSAccountLiveData();
    }
    public Maybe<LSAccount> getLSAccount(){
        return cached.getLSAccount();
    }
    public Single<String> getLSAccountToken(){
        return cached.getLSToken();
    }
    public LiveData<Person> getPersonLiveData(){
        return cached.getPersonLiveData();
    }
    public Maybe<Person> getPerson(){
        return cached.getPerson();
    }
    public Single<String> getPersonToken(){
        return cached.getPersonToken();
    }
    public Maybe<String> getTokenFcm() {
        return cached.getTokenFcm();
    }
    public Single<Person> updatePerson(Person person) { //return updated person
        // Upsert: updates the current person when one is cached, otherwise inserts it. Either way
        // it emits the person passed in, not a stored copy.
        return cached.getPerson()
                .flatMapSingleElement(
                        oldPerson -> // exists person
                                cached.updateCurrentPerson(person)
                                        .toSingleDefault(person)) //return new person
                .switchIfEmpty( //if emptyPerson
                        cached.insertCurrentPerson(person)
                                .toSingleDefault(person)) //return new person
                .subscribeOn(Schedulers.io());
    } //for update UserForm
    public Completable updateFcmToken(final String tokenFcm) {
        // Stores the token first, then rebuilds the ACS repository with it, so later ACS calls use
        // the new token; if saving fails, createACS is not reached and the old repository stays.
        return updateFcm(tokenFcm).flatMapCompletable(s ->{
            createACS(s); //create ACS
            return Completable.complete();
        });
    }
    private Single<String> updateFcm(final String tokenFcm){
        // When an FCM record exists, the new token is set on it and the record is updated;
        // otherwise a new record is inserted. Both branches emit the new token string.
        return cached.getFcmToken()
                .flatMapSingleElement(
                        oldFcm -> // exists fcm -> update
                        {
                            oldFcm.setToken(tokenFcm);
                            return cached.updateCurrentFcm(oldFcm)
                                    .toSingleDefault(tokenFcm); //return new fcm
                        }
                )
                .switchIfEmpty( //if empty fcm
                        cached.insertNewFcm(createFcm(tokenFcm))  // -> first
                                .toSingleDefault(tokenFcm));
    }
    private FcmToken createFcm(String token){
        return new FcmToken(token);
    }
    public Single<LSAccount> updateLSAccount(LSAccount lsAccount) { //return updated LSAccount in updated mapped
        // Mapping.defineFlat runs before saving, and the account it returns is what gets stored
        // and emitted.
        return saveLSAccount(new Mapping().defineFlat(lsAccount))
                .flatMap(a -> Single.just(a));
    }
    private Single<LSAccount> saveLSAccount(LSAccount lsAccount){
        // Upsert like updatePerson: updates when a current LS account is cached, inserts
        // otherwise, and emits the account passed in.
        return cached.getLSAccount()
                .flatMapSingleElement(
                        oldLSAccount -> // exists lsAccount
                                cached.updateLSAccount(lsAccount)
                                        .toSingleDefault(lsAccount)) //return new lsAccount
                .switchIfEmpty( //if empty lsAccount
                        cached.insertLSAccount(lsAccount)
                                .toSingleDefault(lsAccount)) //return new lsAccount
                .subscribeOn(Schedulers.io());
    }
    public Completable deleteCurrentLSAccount(){
        // Deletes whichever LS account the cache currently returns; when none is stored, the empty
        // Maybe makes this complete without deleting anything.
        return cached.getLSAccount().flatMapCompletable(cached::deleteAccount);
    }
    public Completable clearRoomCached(){
        // doFinally deletes all local files after the database clear completes, fails or is
        // disposed.
        return cached.clearOnDataBase()
                .doFinally(iLocalFile::deleteAllFiles);
    }
    /* LOCAL FILE */
    public Single<File> writeFile(byte[] byteArray, String extension){
        // Writes the bytes to the file that take returns for a null guid and the given extension,
        // on the io scheduler; fromCallable turns an IOException from write into an error of the
        // Single.
        return Single.fromCallable(() -> iLocalFile.write(byteArray,iLocalFile.take(null,extension)))
                .subscribeOn(Schedulers.io());
    }
    public Completable deleteFile(Uri uri){
        // Deletion is deferred until subscription, on io, which is why postAppealPhoto and
        // postMeterPhoto attach it with andThen after the upload.
        return Completable.fromAction(() -> iLocalFile.delete(uri))
                .subscribeOn(Schedulers.io());
    }
    private Completable deleteFiles(List<Uri> uri){
        // Has no subscribeOn, so the deletion runs on whichever thread subscribes; in
        // sendServiceForm and sendAppealToSupport that is the thread delivering the success
        // message.
        return Completable.fromAction(() -> iLocalFile.delete(uri));
    }

}
