package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;

/**
 * View Binding для item_message_received.xml layout resource
 * 
 * Этот класс реализует ViewBinding паттерн для layout файла item_message_received.xml.
 * ViewBinding обеспечивает type-safe доступ к views и заменяет findViewById().
 * 
 * Generated Views:
 * - cv_message (CardView): контейнер сообщения
 * - tv_message (TextView): текст сообщения
 * - tv_sender_name (TextView): имя отправителя сообщения
 * - tv_sending_time (TextView): время отправки сообщения
 * 
 * Usage:
 * ItemMessageReceivedBinding binding = ItemMessageReceivedBinding.inflate(getLayoutInflater());
 * CardView messageCard = binding.cvMessage;
 * TextView messageText = binding.tvMessage;
 * TextView senderName = binding.tvSenderName;
 * TextView sendingTime = binding.tvSendingTime;
 * ConstraintLayout root = binding.getRoot();
 */
public final class ItemMessageReceivedBinding implements ViewBinding {
    /**
     * Root view - ConstraintLayout контейнер полученного сообщения
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * CardView контейнер сообщения
     */
    @NonNull
    public final CardView cvMessage;

    /**
     * Текст сообщения
     */
    @NonNull
    public final TextView tvMessage;

    /**
     * Имя отправителя сообщения
     */
    @NonNull
    public final TextView tvSenderName;

    /**
     * Время отправки сообщения
     */
    @NonNull
    public final TextView tvSendingTime;

    /**
     * Конструктор generated ViewBinding класса
     * 
     * @param rootView корневой ConstraintLayout
     * @param cvMessage CardView контейнер сообщения
     * @param tvMessage текст сообщения
     * @param tvSenderName имя отправителя
     * @param tvSendingTime время отправки
     */
    private ItemMessageReceivedBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView cvMessage, @NonNull TextView tvMessage,
            @NonNull TextView tvSenderName, @NonNull TextView tvSendingTime) {
        // All five fields are set once and are never null when built by bind.
        this.rootView = rootView;
        this.cvMessage = cvMessage;
        this.tvMessage = tvMessage;
        this.tvSenderName = tvSenderName;
        this.tvSendingTime = tvSendingTime;
    }

    /**
     * Возврат корневого ConstraintLayout
     * 
     * @return ConstraintLayout контейнер
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Создание ViewBinding из LayoutInflater
     * 
     * Инфлейтит layout без родительского контейнера.
     * 
     * @param inflater LayoutInflater для создания views
     * @return новый ItemMessageReceivedBinding экземпляр
     */
    @NonNull
    public static ItemMessageReceivedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Создание ViewBinding из LayoutInflater с родительским контейнером
     * 
     * @param inflater LayoutInflater для создания views
     * @param parent родительский ViewGroup (может быть null, если attachToParent == false)
     * @param attachToParent добавлять ли view к родителю
     * @return новый ItemMessageReceivedBinding экземпляр
     */
    @NonNull
    public static ItemMessageReceivedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; the manual addView below does, so the return value is
        // always the inflated root.
        View root = inflater.inflate(R.layout.item_message_received, parent, false);
        // With a null parent this branch throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Создание ViewBinding из уже существующего View
     * 
     * Находит все необходимые views по ID и создает binding объект.
     * 
     * @param rootView корневой view, должен быть ConstraintLayout
     * @return новый ItemMessageReceivedBinding экземпляр
     * @throws NullPointerException если не найдены required views
     */
    @NonNull
    public static ItemMessageReceivedBinding bind(@NonNull View rootView) {
        // Поиск всех required views по ID
        int id;
        // Four required children are checked in order; the first one absent ends the search and
        // leaves its ID in id. tv_sender_name is the child this layout requires beyond those of
        // item_message_sent.
        missingId: {
            id = R.id.cv_message;
            CardView cvMessage = ViewBindings.findChildViewById(rootView, id);
            if (cvMessage == null) {
                break missingId;
            }

            id = R.id.tv_message;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            id = R.id.tv_sender_name;
            TextView tvSenderName = ViewBindings.findChildViewById(rootView, id);
            if (tvSenderName == null) {
                break missingId;
            }

            id = R.id.tv_sending_time;
            TextView tvSendingTime = ViewBindings.findChildViewById(rootView, id);
            if (tvSendingTime == null) {
                break missingId;
            }

            // Создание binding объекта со всеми найденными views
            return new ItemMessageReceivedBinding((ConstraintLayout) rootView, cvMessage, tvMessage,
                    tvSenderName, tvSendingTime);
        }
        
        // Required view не найден - выбрасываем исключение с понятным сообщением
        String missingId;
        // Resolves the failing ID to its resource name for the message; an unknown ID throws
        // Resources.NotFoundException.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
