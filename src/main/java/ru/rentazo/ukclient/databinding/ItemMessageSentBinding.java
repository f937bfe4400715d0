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
 * View Binding для item_message_sent.xml layout resource
 * 
 * Этот класс реализует ViewBinding паттерн для layout файла item_message_sent.xml.
 * ViewBinding обеспечивает type-safe доступ к views и заменяет findViewById().
 * 
 * Generated Views:
 * - cv_message (CardView): контейнер сообщения
 * - tv_message (TextView): текст сообщения
 * - tv_sending_time (TextView): время отправки сообщения
 * 
 * Usage:
 * ItemMessageSentBinding binding = ItemMessageSentBinding.inflate(getLayoutInflater());
 * CardView messageCard = binding.cvMessage;
 * TextView messageText = binding.tvMessage;
 * TextView sendingTime = binding.tvSendingTime;
 * ConstraintLayout root = binding.getRoot();
 */
public final class ItemMessageSentBinding implements ViewBinding {
    /**
     * Root view - ConstraintLayout контейнер отправленного сообщения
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
     * @param tvSendingTime время отправки
     */
    private ItemMessageSentBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView cvMessage, @NonNull TextView tvMessage,
            @NonNull TextView tvSendingTime) {
        // Fields are set once; each is non-null when built by bind.
        this.rootView = rootView;
        this.cvMessage = cvMessage;
        this.tvMessage = tvMessage;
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
     * @return новый ItemMessageSentBinding экземпляр
     */
    @NonNull
    public static ItemMessageSentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Создание ViewBinding из LayoutInflater с родительским контейнером
     * 
     * @param inflater LayoutInflater для создания views
     * @param parent родительский ViewGroup (может быть null, если attachToParent == false)
     * @param attachToParent добавлять ли view к родителю
     * @return новый ItemMessageSentBinding экземпляр
     */
    @NonNull
    public static ItemMessageSentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added below, so the returned binding always wraps the new root.
        View root = inflater.inflate(R.layout.item_message_sent, parent, false);
        // A null parent with attachToParent true throws NullPointerException at addView.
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
     * @return новый ItemMessageSentBinding экземпляр
     * @throws NullPointerException если не найдены required views
     */
    @NonNull
    public static ItemMessageSentBinding bind(@NonNull View rootView) {
        // Поиск всех required views по ID
        int id;
        // Three required children are checked in order, stopping at the first missing one; id then
        // names it. Unlike item_message_received, no sender name view is looked up.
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

            id = R.id.tv_sending_time;
            TextView tvSendingTime = ViewBindings.findChildViewById(rootView, id);
            if (tvSendingTime == null) {
                break missingId;
            }

            // Создание binding объекта со всеми найденными views
            return new ItemMessageSentBinding((ConstraintLayout) rootView, cvMessage, tvMessage,
                    tvSendingTime);
        }
        
        // Required view не найден - выбрасываем исключение с понятным сообщением
        String missingId;
        // Resolves the failing ID to a name; an unknown ID throws Resources.NotFoundException.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
