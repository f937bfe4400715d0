package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;

/**
 * View Binding для item_line_with_button.xml layout resource
 * 
 * Этот класс реализует ViewBinding паттерн для layout файла item_line_with_button.xml.
 * ViewBinding обеспечивает type-safe доступ к views и заменяет findViewById().
 * 
 * Generated Views:
 * - button (Button): кнопка
 * - divider_view (View): разделительная линия
 * - text (TextView): текст
 * 
 * Usage:
 * ItemLineWithButtonBinding binding = ItemLineWithButtonBinding.inflate(getLayoutInflater());
 * Button actionButton = binding.button;
 * TextView descriptionText = binding.text;
 * ConstraintLayout root = binding.getRoot();
 */
public final class ItemLineWithButtonBinding implements ViewBinding {
    /**
     * Root view - ConstraintLayout контейнер с кнопкой, разделителем и текстом
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Кнопка
     */
    @NonNull
    public final Button button;

    /**
     * Разделительная линия
     */
    @NonNull
    public final View dividerView;

    /**
     * Текст
     */
    @NonNull
    public final TextView text;

    /**
     * Конструктор generated ViewBinding класса
     * 
     * @param rootView корневой ConstraintLayout
     * @param button кнопка
     * @param dividerView разделительная линия
     * @param text текст
     */
    private ItemLineWithButtonBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
            @NonNull View dividerView, @NonNull TextView text) {
        // All four views are set once; dividerView is typed as plain View, so any view class with
        // that ID is accepted.
        this.rootView = rootView;
        this.button = button;
        this.dividerView = dividerView;
        this.text = text;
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
     * @return новый ItemLineWithButtonBinding экземпляр
     */
    @NonNull
    public static ItemLineWithButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Создание ViewBinding из LayoutInflater с родительским контейнером
     * 
     * @param inflater LayoutInflater для создания views
     * @param parent родительский ViewGroup (может быть null, если attachToParent == false)
     * @param attachToParent добавлять ли view к родителю
     * @return новый ItemLineWithButtonBinding экземпляр
     */
    @NonNull
    public static ItemLineWithButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done manually after inflation, so parent supplies layout params only.
        View root = inflater.inflate(R.layout.item_line_with_button, parent, false);
        // attachToParent true with a null parent throws NullPointerException at addView.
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
     * @return новый ItemLineWithButtonBinding экземпляр
     * @throws NullPointerException если не найдены required views
     */
    @NonNull
    public static ItemLineWithButtonBinding bind(@NonNull View rootView) {
        // Поиск всех required views по ID
        int id;
        // Lookups stop at the first missing child; id then holds that child's ID for the message.
        // If button and divider_view exist but text does not, the message names text.
        missingId: {
            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.divider_view;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // Создание binding объекта со всеми найденными views
            return new ItemLineWithButtonBinding((ConstraintLayout) rootView, button, dividerView, text);
        }
        
        // Required view не найден - выбрасываем исключение с понятным сообщением
        String missingId;
        // Converts the failing ID to its resource name; an ID unknown to these resources throws
        // Resources.NotFoundException instead.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
