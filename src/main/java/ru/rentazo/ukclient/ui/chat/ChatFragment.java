/*
 * Runs the chat screen: a list of messages fed by ChatViewModel's list LiveData, a text field with
 * a send button, pull-to-refresh for older messages and a floating button that jumps to the newest
 * message. The view model is created in onCreate, and its observers are bound to the view
 * lifecycle in onCreateView. Click, refresh and scroll listeners are set in onStart and removed in
 * onStop. The broadcast receiver is registered in onResume and unregistered in onPause, so a
 * new-message broadcast is handled only while the screen is resumed, and it triggers loading of
 * newer messages. The scroll listener and its delayed handlers share needShowScrollButton to
 * decide when the jump-down button appears or hides.
 */
package ru.rentazo.ukclient.ui.chat;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.apache.commons.lang.StringUtils;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.acs.chat.ChatMessage;
import ru.rentazo.ukclient.databinding.FragmentChatBinding;
import ru.rentazo.ukclient.ui.INavigational;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.ui.root.activity.RootActivity;

public class ChatFragment extends LockableFragment {

    public static final String TAG_CHAT_FRAGMENT = "TAG CHAT FRAGMENT";
    public static final String BACK_STACK_CHAT_FRAGMENT = "BACK STACK CHAT_FRAGMENT";
    /**
     * The same adapter instance outlives view recreation; onStart asks for the first load only
     * while its item count is zero.
     */
    private final ChatMessagesAdapter adapter = new ChatMessagesAdapter();
    /**
     * Null between onDestroyView and the next onCreateView, which is why the delayed hide task
     * checks it before use.
     */
    private FragmentChatBinding binding;
    private ChatViewModel viewModel;
    private INavigational iNavigational;
    private NotificationManager notificationManager;
    /**
     * Set true by every scroll event and reset to false by the 1.5 s scrollHandler task or a tap
     * on the jump button; while it is true, the idle timeout leaves the button visible.
     */
    private boolean needShowScrollButton;

    /**
     * Non-null only while a 1500 ms reset is pending, so a burst of scroll events schedules a
     * single reset.
     */
    Handler scrollHandler;

    private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the new-chat-message action is handled; any other intent reaching this receiver
            // is ignored.
            if (intent != null && intent.getAction() != null && intent.getAction().equals("ru.rentazo.ukclient.action.NEW_CHAT_MESSAGE")) {
                // The filter is registered with priority 300, so for an ordered broadcast this
                // receiver runs before lower-priority ones, and aborting keeps them from receiving
                // it.
                abortBroadcast();
                // Removes the notification with id 1, then fetches messages newer than the last
                // one held.
                notificationManager.cancel(1);
                viewModel.loadDown();
            }
        }
    };

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

            // During a state change the button is shown only if a scroll happened recently and the
            // last adapter row is not the last visible one.
            if (needShowScrollButton &&
                    binding.blockRecycler.rvList.getLayoutManager() != null &&
                    ((LinearLayoutManager) binding.blockRecycler.rvList.getLayoutManager())
                            .findLastVisibleItemPosition() != adapter.getItemCount() - 1) {
                binding.fabGoDown.setVisibility(View.VISIBLE);
            }

            // Once scrolling stops, the button is hidden 2000 ms later unless a newer scroll has
            // set the flag again; the binding check covers a view destroyed within those 2 s.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                new Handler().postDelayed(() -> {
                    if (binding != null && !needShowScrollButton) {
                        binding.fabGoDown.setVisibility(View.GONE);
                        needShowScrollButton = false;
                    }
                }, 2000);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            super.onScrolled(recyclerView, dx, dy);

            // Marks recent scrolling, which keeps the idle timeout from hiding the button.
            needShowScrollButton = true;

            // canScrollVertically(1) is false at the bottom edge, where a jump-down button has no
            // use.
            if (!recyclerView.canScrollVertically(1)) {
                binding.fabGoDown.setVisibility(View.GONE);
            } else {
                binding.fabGoDown.setVisibility(View.VISIBLE);
            }

            // Only the first scroll of a burst schedules the reset, so the flag drops 1.5 s after
            // the burst starts; a later scroll event sets it again and schedules a new reset.
            if (scrollHandler == null) {
                scrollHandler = new Handler();
                scrollHandler.postDelayed(() -> {
                    needShowScrollButton = false;
                    scrollHandler = null;
                }, 1500);
            }

            // Null when the last row is not laid out, for example while the user is far up the
            // list.
            @Nullable RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(adapter.getItemCount() - 1);

            // The two true arguments require the last row to be completely visible before the
            // badge is cleared.
            if (holder != null &&
                    recyclerView.getLayoutManager() != null &&
                    recyclerView.getLayoutManager().isViewPartiallyVisible(holder.itemView, true, true)) {

                iNavigational.removeUnreadChatMessagesCountBadge();

                // A downward scroll of more than 5 px in this event, with the last row fully
                // shown, also fetches newer messages.
                if (dy > 5) viewModel.loadDown();
            }
        }
    };

    /**
     * The pair holds the display list and the position to scroll to, where -1 means no scroll.
     */
    private final Observer<Pair<List<ChatMessage>, Integer>> observerListChatMessage = this::updateMessages;

    /**
     * "performed" is the string ChatViewModel emits after a successful send; it becomes a
     * confirmation toast, and any other message goes to the base handling.
     */
    @Override
    protected void executeMessage(String msg) {

        if (msg != null && msg.equals("performed")) {
            iShownMessage.showToast(R.string.message_sent);
        } else {
            super.executeMessage(msg);
        }

        // Any message from the view model, including an error, ends a pull-to-refresh spinner.
        if (binding.blockRecycler.swipe.isRefreshing()) binding.blockRecycler.swipe.setRefreshing(false);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement INavigational, or this cast throws ClassCastException.
        iNavigational = (INavigational) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Scoped to this fragment, so the loaded messages and the poll timer survive view
        // recreation.
        viewModel = new ViewModelProvider(this).get(ChatViewModel.class);

        // Reads the FCM token early so the view model knows whether to poll before the first load
        // finishes.
        viewModel.checkFcmToken();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentChatBinding.inflate(inflater, container, false);

        binding.blockRecycler.rvList.setAdapter(adapter);

        // Observers are tied to the view lifecycle, so each new view gets fresh subscriptions and
        // none outlive it.
        configureViewModel();

        return binding.getRoot();
    }

    private void configureViewModel() {
        /*
            viewLifecycleOwner - объект жизни, подписываем observer на память фрагмента
        */
        viewModel.getMessageLiveData().observe(getViewLifecycleOwner(), observerMessage);

        viewModel.getIsProgressVisibleLiveData().observe(getViewLifecycleOwner(), observerIsVisibleProgress);

        viewModel.getListChatMessageLiveData().observe(getViewLifecycleOwner(), observerListChatMessage);
    }

    /**
     * Example: a newer-page fetch that finds the same last message yields a null list with -1 and
     * returns early; an empty server reply yields an empty list and shows the "no messages" toast.
     */
    private void updateMessages(Pair<List<ChatMessage>, Integer> chatList) {

        if (chatList == null || chatList.first == null) return;

        if (binding.blockRecycler.swipe.isRefreshing()) binding.blockRecycler.swipe.setRefreshing(false);

        if (chatList.first.isEmpty()){

            iShownMessage.showToast(R.string.chat_no_messages);
        } else {
            adapter.update(chatList.first);

            // The view model sends the last index after a full or newer load, and 0 after an older
            // page is prepended.
            if (chatList.second != -1) binding.blockRecycler.rvList.scrollToPosition(chatList.second);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Fetched here so it is already set when the receiver, registered later in onResume, uses
        // it.
        notificationManager = (NotificationManager) view.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Older pages are keyed by the first message number, so with an empty list nothing is
        // requested and the spinner is just stopped.
        binding.blockRecycler.swipe.setOnRefreshListener(() -> {

            if (adapter.getItemCount() > 0){

                viewModel.refreshListChatMessages();
            } else {
                binding.blockRecycler.swipe.setRefreshing(false);
            }

        });

        binding.ivSendMessage.setOnClickListener(v -> {

            String msg = binding.etYourMessage.getText().toString();

            // Empty or whitespace-only input shows a prompt instead of sending.
            if (StringUtils.isBlank(msg)){

                iShownMessage.showToast(R.string.chat_enter_message);
            } else {

                createAndSendChatMessage(msg);
            }
        });

        // Added here and removed in onStop, so a restart does not stack duplicate listeners.
        binding.blockRecycler.rvList.addOnScrollListener(scrollListener);

        // A restart after onStop keeps the messages already shown instead of reloading them.
        if (adapter.getItemCount() == 0) viewModel.loadChatMessage();

        binding.fabGoDown.setOnClickListener(v -> {
                    binding.fabGoDown.setVisibility(View.GONE);
                    // Clearing the flag lets the idle timeout hide the button again after the
                    // smooth scroll ends.
                    needShowScrollButton = false;
                    binding.blockRecycler.rvList.smoothScrollToPosition(adapter.getItemCount() - 1);
                }
        );
    }

    private void createAndSendChatMessage(String msg) {
        viewModel.onSendMessageButtonClick(msg);
        // The field is cleared at once, before the server answers; a failed send leaves it empty.
        binding.etYourMessage.setText(null);
    }

    private void registerChatReceiver() {
        // When the fragment is not attached to an activity, no receiver is registered.
        if (getActivity() == null) return;
        IntentFilter filter = new IntentFilter("ru.rentazo.ukclient.action.NEW_CHAT_MESSAGE");
        filter.setPriority(300);
        getActivity().registerReceiver(
                messageReceiver,
                filter
        );
    }

    @Override
    public void onResume() {

        super.onResume();

        // Paired with the unregister in onPause, so a broadcast is consumed only while the chat is
        // on screen.
        registerChatReceiver();

        iShownAppBar.setTitle(getString(R.string.chat_chat));
        iShownAppBar.setDefaultBehavior();

        ((RootActivity) requireActivity()).setBottomNavigationViewItemSelected();

    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregisters the receiver registered in onResume, keeping the two calls paired.
        requireActivity().unregisterReceiver(messageReceiver);
    }

    @Override
    public void onStop() {

        super.onStop();

        // Each listener set in onStart is removed here, so the next onStart sets it once.
        binding.blockRecycler.swipe.setOnRefreshListener(null);

        binding.ivSendMessage.setOnClickListener(null);

        binding.blockRecycler.rvList.removeOnScrollListener(scrollListener);

        binding.fabGoDown.setOnClickListener(null);

        // Stops the poll while the screen is not visible.
        viewModel.cancelTimer();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

        // The adapter outlives the view, so it is detached from the RecyclerView before the
        // binding is dropped.
        binding.blockRecycler.rvList.setAdapter(null);
        binding = null;

        viewModel.removeMessageObserversAndClearData(getViewLifecycleOwner());
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Drops the host reference taken in onAttach.
        iNavigational = null;
    }
}
