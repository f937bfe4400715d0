/*
 * Declares the calls to the account and onboarding service: linking apartments by address, QR code
 * or login and password, listing and removing linked accounts, phone confirmation and profile
 * submission, terms, services, chat, support appeals and push token registration. Most calls take
 * a token string first. sendValidateCode, getConfirmPhoneCode, showTermsOfUse and
 * sendAppealToSupport take none, and checkStatusDomainLSAccount takes a URI in its place.
 */
package ru.rentazo.ukclient.data.manager;

import androidx.core.util.Pair;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import ru.rentazo.ukclient.data.cache.model.LSAccount;
import ru.rentazo.ukclient.data.cache.model.Person;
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
import ru.rentazo.ukclient.data.net.model.acs.subservice.SubService;
import ru.rentazo.ukclient.data.net.model.acs.succesform.SuccessMessage;
import ru.rentazo.ukclient.data.net.model.acs.terms.TermsOfUse;
import ru.rentazo.ukclient.data.net.model.release.info.ImportantInfo;
import ru.rentazo.ukclient.data.net.model.release.request.ServiceFormRequest;
import ru.rentazo.ukclient.data.net.model.release.request.SubServicesRequest;

public interface IRequestedACS extends IRequested {
    Single<LSAccount> sendApartmentInfoToAdd(String token, AddByAddress addByAddress);

    Single<ArrayList<Company>> getCompanyByAddress(String token, String flatNumber);

    /**
     * Pairs a string with the LSAccount, so both come back from one call.
     */
    Single<Pair<String, LSAccount>> requestAddApartmentByQr(String token, AddByQrCode addByQrCode);

    Single<LSAccount> addApartmentByLoginAndPass(String token, AddByLoginAndPass addByLoginAndPass);

    /**
     * Returns the given account paired with its domain status, so the caller keeps track of which
     * account each status belongs to.
     */
    Single<Pair<LSAccount, StatusDomain>> checkStatusDomainLSAccount(String uri, LSAccount lsAccount);

    Single<LSAccount> checkRelevanceLSAccount(String token, String email);

    Single<List<LSAccount>> getAccountList(String token);

    Single<List<LSAccount>> getAccountListRootByQr(String token, String idAcc);

    Completable deleteAccountBySwipe(String token, String idAcc);

    /**
     * Sends a partial address string and gets back a list of strings.
     */
    Single<List<String>> sendAddressFirstLetters(String token, String addressSt);

    Single<Person> sendPersonProfile(String token, UserForm userForm);

    Single<Person> sendValidateCode(PhoneConfirmValidate confirmValidate);

    /**
     * Only success or failure reaches the caller; a Person is returned by sendValidateCode, not
     * here.
     */
    Completable getConfirmPhoneCode(PhoneConfirm phoneConfirm);

    Single<TermsOfUse> showTermsOfUse();

    Single<ImportantInfo> getImportantInfo(String token, String idAcc);

    /**
     * Returns the root services together with a separate string from the same call.
     */
    Single<Pair<List<SubService>, String>> getRootServices(String token, String idAcc);

    Single<SubService> getSubServices(String token, SubServicesRequest subServicesRequest);

    Single<SuccessMessage> sendServiceForm(String token, ServiceFormRequest request);

    /**
     * Takes anyId and lastId, as getUnreadCount does, plus a chatId to pick the chat.
     */
    Single<List<ChatMessage>> getChatMessages(String token, String anyId, String chatId, String lastId);

    Single<Integer> getUnreadCount(String token, String anyId, String lastId);

    Completable sendUserChatMessage(String token, ChatMessageBeingSent message, String anyId);

    /**
     * Takes an account id instead of a token.
     */
    Single<SuccessMessage> sendAppealToSupport(AppealToSupport appealToSupport, String accountId);

    /**
     * Carries an isTest flag that deleteAppToken does not take.
     */
    Completable postAppToken(String token, boolean isTest);

    Completable deleteAppToken(String token);

}
