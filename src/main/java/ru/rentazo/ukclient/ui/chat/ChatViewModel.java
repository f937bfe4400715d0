/*
 * Fetches chat pages through the shared data manager, merges them into chatMessageList, and
 * publishes a display list with date separators plus a scroll target through
 * listChatMessageLiveData. Each fetch goes through takeListChatMessages, which marks the user's
 * own messages, formats dates, merges by mode (full reload, older page prepended, newer page
 * appended), inserts separators, and posts the result on the main thread. The first and last
 * message numbers in chatMessageList serve as the keys for the next page. When the FCM token is a
 * local one, a completed fetch that is not an older page starts a 3-minute poll on a single-thread
 * executor, which cancelTimer and onCleared stop.
 */
package ru.rentazo.ukclient.ui.chat;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.net.model.acs.chat.ChatMessage;
import ru.rentazo.ukclient.data.net.model.acs.chat.ChatMessageBeingSent;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewModel;
import ru.rentazo.ukclient.utils.FormatterDateAndTime;
import ru.rentazo.ukclient.utils.Logger;

public class ChatViewModel extends BaseViewModel{

    private final Logger logger = Logger.create(getClass());
    private final FormatterDateAndTime fDat = new FormatterDateAndTime();
    private final MutableLiveData<Pair<List<ChatMessage>, Integer>> listChatMessageLiveData = new MutableLiveData<>();
    /**
     * Raw messages in display order: older pages are inserted at index 0 and newer ones appended,
     * so index 0 holds the first number and the tail holds the last.
     */
    private final List<ChatMessage> chatMessageList = new ArrayList<>();

    /**
     * False until checkFcmToken reads the token; while false, no poll is started.
     */
    private boolean isLocalToken;
    /**
     * Non-null while a poll is scheduled; this blocks a second schedule, because every poll run is
     * itself a fetch that could start one.
     */
    private ScheduledFuture<?> scheduledFuture;
    private final ScheduledThreadPoolExecutor pollExecutor = new ScheduledThreadPoolExecutor(1);

    public LiveData<Pair<List<ChatMessage>, Integer>> getListChatMessageLiveData() {
        return listChatMessageLiveData;
    }

    /**
     * A token that starts with "local_fcm_token=" marks the local case, where polling replaces
     * pushes.
     */
    void checkFcmToken() {
        disposables.add(ThisApp.getApp().sharedDataManager().getTokenFcm()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(token -> isLocalToken = token.startsWith("local_fcm_token="),
                        e -> toSendMessage(e.getMessage())));
    }

    /**
     * Requests messages before the first held number, without a spinner and without cancelling the
     * poll; since lastIdUp is set, the result never starts a poll.
     */
    void refreshListChatMessages(){

        takeListChatMessages(String.valueOf(getFirstMessageNumber()), null);
    }

    /**
     * Both keys are null, so the held list is replaced with the server's full reply.
     */
    void loadChatMessage(){

        cancelTimer();
        isProgressVisibleLiveData.setValue(true);

        takeListChatMessages(null, null);
    }

    void loadDown(){

        cancelTimer();
        isProgressVisibleLiveData.setValue(true);

        // With an empty list the key is "0".
        takeListChatMessages(null, String.valueOf(getLastMessageNumber()));
    }

    private int getLastMessageNumber(){

        return chatMessageList.isEmpty() ? 0 : chatMessageList.get(chatMessageList.size() -1).getNumber();
    }

    private int getFirstMessageNumber(){

        return chatMessageList.isEmpty() ? 0 : chatMessageList.get(0).getNumber();
    }

    /**
     * lastIdUp asks for messages before that number and lastIdDown for messages after it; with
     * both null the whole chat is loaded.
     */
    private void takeListChatMessages(@Nullable String lastIdUp, @Nullable String lastIdDown){

        disposables.add(Single.zip(
                ThisApp.getApp().sharedDataManager().getChatMessages(lastIdUp, lastIdDown),
                ThisApp.getApp().sharedDataManager().getPerson()
                        .flatMapSingle(person-> Single.just(person.getGuid())),
                (list, currentGuid) -> {

                    // Marks a message as the user's own when its sender GUID equals the current
                    // person's GUID; each message here needs a non-null person.
                    list.stream()
                            .forEach(message -> message.setHasCurrentPerson(currentGuid.equals(message.getPerson().getGuid())));

                    return list;
                })

                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())

                .flatMap(this::setFormattedDateMessage)

                .flatMap(list -> addToList(lastIdUp, lastIdDown, list))

                .flatMap(this::createListCombineByDate)

                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(chatMessageList -> {

                    // The lambda parameter is the display pair, not the field with the same name.
                    listChatMessageLiveData.setValue(chatMessageList);

                    isProgressVisibleLiveData.setValue(false);

                    // with a local token no pushes arrive, so new messages are polled every 3 minutes
                    if (lastIdUp == null && isLocalToken && scheduledFuture == null){

                        scheduledFuture =
                                pollExecutor.scheduleWithFixedDelay(
                                        ()-> takeListChatMessages(null, String.valueOf(getLastMessageNumber())),
                                        3 * 60000L, 3 * 60000L, TimeUnit.MILLISECONDS);
                    }
                },
                e -> toSendMessage(e.getMessage())));
    }

    /**
     * Parses createdAt with the pattern yyyy-MM-dd HH:mm:ss and stores an HH:mm time and a
     * dd.MM.yyyy date on each message; a parse failure is only logged and leaves both fields
     * unset.
     */
    private Single<List<ChatMessage>> setFormattedDateMessage(List<ChatMessage> list) {

        if (list.isEmpty()) return Single.just(list);

        list.stream()
                .forEach(message -> {
                    if (message.getCreatedAt() != null){
                        try {
                            Date date = fDat.parseString("yyyy-MM-dd HH:mm:ss", message.getCreatedAt());

                            logger.debug("formattedDate %s", String.valueOf(date));

                            message.setFormattedCreatedAt(fDat.getFormatString("HH:mm", date));

                            logger.debug("FormattedCreatedAt %s", message.getFormattedCreatedAt());

                            message.setFormattedDate(fDat.getFormatString("dd.MM.yyyy", date));

                            logger.debug("FormattedDate %s", message.getFormattedDate());

                        } catch (ParseException e) {

                            logger.error(e, "TAG formattedDate= %s  err: %s", getClass().getSimpleName(), String.valueOf(e.getMessage()));
                        }
                    }
                });

        return Single.just(list);
    }

    /**
     * Returns the merged list with a flag for scrolling to the end. An empty reply gives an empty
     * list; a repeated last message gives a null list; both cases lead to -1 with no scroll.
     */
    private Single<Pair<List<ChatMessage>, Boolean>> addToList(@Nullable String lastIdUp,
                                                               @Nullable String lastIdDown,
                                                               List<ChatMessage> receivedList) {

        // The null flag is never unboxed, because createListCombineByDate returns early for an
        // empty list.
        if (receivedList.isEmpty()) return Single.just(new Pair<>(receivedList, null));

        if (lastIdUp == null && lastIdDown == null){

            if (!chatMessageList.isEmpty()){
                chatMessageList.clear();
            }

            chatMessageList.addAll(receivedList);

            return Single.just(new Pair<>(chatMessageList, true));

        } else if (lastIdUp != null){

            chatMessageList.addAll(0, receivedList);

            return Single.just(new Pair<>(chatMessageList, false));

        } else {

            // Example: held last number 42 and a reply ending in 42 means nothing new, so no
            // update is made.
            if (!chatMessageList.isEmpty() &&
                    chatMessageList.get(chatMessageList.size() - 1).getNumber() == receivedList.get(receivedList.size()-1).getNumber()){

                return Single.just(new Pair<>(null, null));

            } else {

                chatMessageList.addAll(chatMessageList.size(), receivedList);

                return Single.just(new Pair<>(chatMessageList, true));
            }
        }
    }

    /**
     * Example: messages A and B on one day and C on the next become [sep1, A, B, sep2, C]; with
     * the flag true the scroll target is 4, and with false it is 0, the top, where an older page
     * was prepended.
     */
    private Single<Pair<List<ChatMessage>, Integer>> createListCombineByDate(Pair<List<ChatMessage>, Boolean> chatList) {

        if (chatList.first == null || chatList.first.isEmpty()){

            return Single.just(new Pair<>(chatList.first, -1));
        }

        List<ChatMessage> list = new ArrayList<>();

        int scroll = 0;

        int i = 0;

        while (i < chatList.first.size()) {

            int next = i + 1;

            // Clamping makes the last message compare with itself, so no separator is added after
            // it.
            if (next == chatList.first.size()){

                next = chatList.first.size() - 1;
            }

            if (list.isEmpty()) {

                list.add(new ChatMessage(chatList.first.get(i).getFormattedDate()));
            }

            list.add(chatList.first.get(i));

            if (!Objects.equals(chatList.first.get(i).getFormattedDate(), chatList.first.get(next).getFormattedDate())) {

                list.add(new ChatMessage(chatList.first.get(next).getFormattedDate()));
            }

            i++;
        }

        if (chatList.second) scroll = list.size() - 1;

        return Single.just(new Pair<>(list, scroll));
    }

    /**
     * On success it emits "performed", which the fragment shows as a toast, then reloads the whole
     * list so the sent message appears.
     */
    void onSendMessageButtonClick(String msg) {

        isProgressVisibleLiveData.setValue(true);

        disposables.add(ThisApp.getApp().sharedDataManager().sendUserChatMessage(new ChatMessageBeingSent(msg))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(()-> {

                    toSendMessage("performed");
                    loadChatMessage();
                },
                e -> toSendMessage(e.getMessage())));

    }

    void cancelTimer() {

        if (scheduledFuture != null) {

            // true interrupts a poll run that is in progress.
            scheduledFuture.cancel(true);

            scheduledFuture = null;
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        cancelTimer();
        // Stops the executor thread, which would otherwise outlive the view model.
        pollExecutor.shutdownNow();
    }
}
