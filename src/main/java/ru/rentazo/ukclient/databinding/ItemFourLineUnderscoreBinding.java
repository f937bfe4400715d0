package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;

/**
 * View Binding для item_four_line_underscore.xml layout resource
 * 
 * Этот класс реализует ViewBinding паттерн для layout файла item_four_line_underscore.xml.
 * ViewBinding обеспечивает type-safe доступ к views и заменяет findViewById().
 * 
 * Generated Views:
 * - text_bottom_line (TextView): значение нижней строки
 * - text_title_bottom_line (TextView): заголовок нижней строки
 * - text_title_top_line (TextView): заголовок верхней строки
 * - text_top_line (TextView): значение верхней строки
 * 
 * Usage:
 * ItemFourLineUnderscoreBinding binding = ItemFourLineUnderscoreBinding.inflate(getLayoutInflater());
 * TextView topLine = binding.textTopLine;
 * TextView bottomLine = binding.textBottomLine;
 * LinearLayout root = binding.getRoot();
 */
public final class ItemFourLineUnderscoreBinding implements ViewBinding {
    /**
     * Root view - LinearLayout контейнер с четырьмя текстовыми полями
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Значение нижней строки
     */
    @NonNull
    public final TextView textBottomLine;

    /**
     * Заголовок нижней строки
     */
    @NonNull
    public final TextView textTitleBottomLine;

    /**
     * Заголовок верхней строки
     */
    @NonNull
    public final TextView textTitleTopLine;

    /**
     * Значение верхней строки
     */
    @NonNull
    public final TextView textTopLine;

    /**
     * Конструктор generated ViewBinding класса
     * 
     * @param rootView корневой LinearLayout
     * @param textBottomLine TextView значения нижней строки
     * @param textTitleBottomLine TextView заголовка нижней строки
     * @param textTitleTopLine TextView заголовка верхней строки
     * @param textTopLine TextView значения верхней строки
     */
    private ItemFourLineUnderscoreBinding(@NonNull LinearLayout rootView,
            @NonNull TextView textBottomLine, @NonNull TextView textTitleBottomLine,
            @NonNull TextView textTitleTopLine, @NonNull TextView textTopLine) {
        // Fields are final and set once; every view is non-null when built by bind.
        this.rootView = rootView;
        this.textBottomLine = textBottomLine;
        this.textTitleBottomLine = textTitleBottomLine;
        this.textTitleTopLine = textTitleTopLine;
        this.textTopLine = textTopLine;
    }

    /**
     * Возврат корневого LinearLayout
     * 
     * @return LinearLayout контейнер
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Создание ViewBinding из LayoutInflater
     * 
     * Инфлейтит layout без родительского контейнера.
     * 
     * @param inflater LayoutInflater для создания views
     * @return новый ItemFourLineUnderscoreBinding экземпляр
     */
    @NonNull
    public static ItemFourLineUnderscoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Создание ViewBinding из LayoutInflater с родительским контейнером
     * 
     * @param inflater LayoutInflater для создания views
     * @param parent родительский ViewGroup (может быть null, если attachToParent == false)
     * @param attachToParent добавлять ли view к родителю
     * @return новый ItemFourLineUnderscoreBinding экземпляр
     */
    @NonNull
    public static ItemFourLineUnderscoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand below rather than by the inflater, so parent only supplies
        // layout params here.
        View root = inflater.inflate(R.layout.item_four_line_underscore, parent, false);
        // A null parent with attachToParent true fails with NullPointerException at addView.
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
     * @param rootView корневой view, должен быть LinearLayout
     * @return новый ItemFourLineUnderscoreBinding экземпляр
     * @throws NullPointerException если не найдены required views
     */
    @NonNull
    public static ItemFourLineUnderscoreBinding bind(@NonNull View rootView) {
        // Поиск всех required views по ID
        int id;
        // Lookups run in field order and stop at the first missing view; id then names that view
        // in the error message. For example, if only text_title_top_line is absent, the first two
        // lookups succeed and the message names text_title_top_line.
        missingId: {
            id = R.id.text_bottom_line;
            TextView textBottomLine = ViewBindings.findChildViewById(rootView, id);
            if (textBottomLine == null) {
                break missingId;
            }

            id = R.id.text_title_bottom_line;
            TextView textTitleBottomLine = ViewBindings.findChildViewById(rootView, id);
            if (textTitleBottomLine == null) {
                break missingId;
            }

            id = R.id.text_title_top_line;
            TextView textTitleTopLine = ViewBindings.findChildViewById(rootView, id);
            if (textTitleTopLine == null) {
                break missingId;
            }

            id = R.id.text_top_line;
            TextView textTopLine = ViewBindings.findChildViewById(rootView, id);
            if (textTopLine == null) {
                break missingId;
            }

            // Создание binding объекта со всеми найденными views
            return new ItemFourLineUnderscoreBinding((LinearLayout) rootView, textBottomLine,
                    textTitleBottomLine, textTitleTopLine, textTopLine);
        }
        
        // Required view не найден - выбрасываем исключение с понятным сообщением
        String missingId;
        // getResourceName turns the numeric ID into a readable package:type/name string; it throws
        // Resources.NotFoundException for an unknown ID.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
