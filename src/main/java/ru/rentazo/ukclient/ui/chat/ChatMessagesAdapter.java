/*
 * Turns the flat list built by ChatViewModel, where messages are interleaved with date separator
 * items, into three kinds of rows. getItemViewType chooses the row kind for each item: an item
 * without a person is a date separator, and otherwise the hasCurrentPerson flag picks the sent or
 * received layout. onCreateViewHolder inflates the matching binding, and each holder's bind fills
 * its text views. DiffUtilCallback treats two messages as the same item when their number, unique
 * GUID and sender GUID match, and as unchanged when the sender name, time and text match.
 */
package ru.rentazo.ukclient.ui.chat;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import org.apache.commons.lang.StringUtils;

import ru.rentazo.ukclient.data.cache.model.Person;
import ru.rentazo.ukclient.data.net.model.acs.chat.ChatMessage;
import ru.rentazo.ukclient.databinding.ItemMessageReceivedBinding;
import ru.rentazo.ukclient.databinding.ItemMessageSentBinding;
import ru.rentazo.ukclient.databinding.ItemSeparatorBinding;
import ru.rentazo.ukclient.ui.base.BaseAdapter;

class ChatMessagesAdapter extends BaseAdapter<ChatMessage> {

    private static final int VIEW_TYPE_MESSAGE_SENT = 1;
    private static final int VIEW_TYPE_MESSAGE_RECEIVED = 2;
    private static final int VIEW_TYPE_SEPARATOR_DATE = 3;

    ChatMessagesAdapter() {
        super(null, new DiffUtilCallback());
    }

    @Override
    public int getItemViewType(int position) {

        // Any item with a null person is drawn as a date separator, before hasCurrentPerson is
        // read.
        if (items.get(position).getPerson() == null) return VIEW_TYPE_SEPARATOR_DATE;

        return items.get(position).isHasCurrentPerson() ? VIEW_TYPE_MESSAGE_SENT : VIEW_TYPE_MESSAGE_RECEIVED;
    }

    @NonNull
    @Override
    public BaseViewHolder<ChatMessage> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        switch (viewType){

            case VIEW_TYPE_MESSAGE_SENT:

                return new SentMessageHolder(ItemMessageSentBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));

            case VIEW_TYPE_MESSAGE_RECEIVED:

                return new ReceivedMessageHolder(ItemMessageReceivedBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));

            case VIEW_TYPE_SEPARATOR_DATE:
            // An unknown view type falls back to the separator layout instead of failing.
            default:

                return new SeparatorDateHolder(ItemSeparatorBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
    }

    static class SentMessageHolder extends BaseViewHolder<ChatMessage>{

        private final ItemMessageSentBinding binding;

        SentMessageHolder(ItemMessageSentBinding binding){
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(ChatMessage item) {

            binding.tvMessage.setText(item.getMessage());
            // The time text is the HH:mm value set by ChatViewModel; it stays unset when the
            // creation time failed to parse.
            binding.tvSendingTime.setText(item.getFormattedCreatedAt());
        }
    }

    static class ReceivedMessageHolder extends BaseViewHolder<ChatMessage>{

        private final ItemMessageReceivedBinding binding;

        ReceivedMessageHolder(ItemMessageReceivedBinding binding){
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(ChatMessage item) {

            // A received item without a person gets an empty sender line.
            binding.tvSenderName.setText((item.getPerson() != null) ? takeNameSender(item.getPerson()) : "");
            binding.tvSendingTime.setText(item.getFormattedCreatedAt());
            binding.tvMessage.setText(item.getMessage());
        }

        /**
         * Prefers the chat login; otherwise builds forename plus surname initial, so forename Ivan
         * and surname Petrov give "Ivan P.", and blank parts leave just the space and dot.
         */
        private String takeNameSender(Person person) {

            if (person.getChatLogin() != null){
                return person.getChatLogin();
            } else {
                return String.format("%s %s.", StringUtils.isNotBlank(person.getForename()) ? person.getForename() : "",
                        StringUtils.isNotBlank(person.getSurname()) ? person.getSurname().charAt(0) : "");
            }
        }
    }

    static class SeparatorDateHolder extends BaseViewHolder<ChatMessage>{

        private final ItemSeparatorBinding binding;

        SeparatorDateHolder(ItemSeparatorBinding binding){
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(ChatMessage item) {

            // Shows the dd.MM.yyyy date stored on the separator item.
            binding.tvSeparator.setText(item.getFormattedDate());
        }
    }

    private static class DiffUtilCallback extends BaseAdapter.DiffUtilCallback<ChatMessage> {


        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {

            ChatMessage oldMessage = getOldList().get(oldItemPosition);
            ChatMessage newMessage = getNewList().get(newItemPosition);

            // All three keys must match, so any item with a null GUID or null person, including
            // every separator, never counts as the same item.
            return (oldMessage.getNumber() == newMessage.getNumber())
                    && (oldMessage.getUniqueGuid() != null && newMessage.getUniqueGuid() != null && oldMessage.getUniqueGuid().equals(newMessage.getUniqueGuid()))
                    && oldMessage.getPerson() != null && newMessage.getPerson() != null && oldMessage.getPerson().getGuid().equals(newMessage.getPerson().getGuid());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

            ChatMessage oldMessage = getOldList().get(oldItemPosition);
            ChatMessage newMessage = getNewList().get(newItemPosition);

            // A null time or text on either side counts as changed content.
            return checkName(oldMessage, newMessage) && (oldMessage.getFormattedCreatedAt() != null && newMessage.getFormattedCreatedAt() != null &&
                    oldMessage.getFormattedCreatedAt().equals(newMessage.getFormattedCreatedAt())) &&
                    (oldMessage.getMessage() != null && newMessage.getMessage() != null && oldMessage.getMessage().equals(newMessage.getMessage()));

        }

        private boolean checkName(ChatMessage oldMessage, ChatMessage newMessage) {

            String oldSender = (oldMessage.getPerson() != null) ? takeNameSender(oldMessage.getPerson()) : "";
            String newSender = (newMessage.getPerson() != null) ? takeNameSender(newMessage.getPerson()) : "";

            return oldSender.equals(newSender);
        }

        /**
         * Unlike the holder's version, this one does not consult the chat login, so a change of
         * login alone does not mark the row as changed.
         */
        private String takeNameSender(Person person) {

            return String.format("%s %s.", StringUtils.isNotBlank(person.getForename()) ? person.getForename() : "",
                    StringUtils.isNotBlank(person.getSurname()) ? person.getSurname().charAt(0) : "");
        }
    }
}
