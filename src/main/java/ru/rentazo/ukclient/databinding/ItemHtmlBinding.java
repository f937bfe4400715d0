package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import ru.rentazo.ukclient.R;

/**
 * View Binding для item_html.xml layout resource
 * 
 * Этот класс реализует ViewBinding паттерн для layout файла item_html.xml.
 * ViewBinding обеспечивает type-safe доступ к views и заменяет findViewById().
 * 
 * Generated Views:
 * - wv_html (WebView): корневой WebView для отображения HTML контента
 * 
 * Usage:
 * ItemHtmlBinding binding = ItemHtmlBinding.inflate(getLayoutInflater());
 * WebView webView = binding.wvHtml;
 * WebView root = binding.getRoot();
 */
public final class ItemHtmlBinding implements ViewBinding {
    /**
     * Root view - WebView для отображения HTML контента
     */
    @NonNull
    private final WebView rootView;

    /**
     * WebView для отображения HTML контента
     * 
     * Тот же объект что и rootView.
     */
    @NonNull
    public final WebView wvHtml;

    /**
     * Конструктор generated ViewBinding класса
     * 
     * @param rootView корневой WebView
     * @param wvHtml WebView для HTML (тот же что и rootView)
     */
    private ItemHtmlBinding(@NonNull WebView rootView, @NonNull WebView wvHtml) {
        // rootView and wvHtml are the same WebView when built by bind.
        this.rootView = rootView;
        this.wvHtml = wvHtml;
    }

    /**
     * Возврат корневого WebView
     * 
     * @return WebView контейнер
     */
    @Override
    @NonNull
    public WebView getRoot() {
        return rootView;
    }

    /**
     * Создание ViewBinding из LayoutInflater
     * 
     * Инфлейтит layout без родительского контейнера.
     * 
     * @param inflater LayoutInflater для создания views
     * @return новый ItemHtmlBinding экземпляр
     */
    @NonNull
    public static ItemHtmlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Создание ViewBinding из LayoutInflater с родительским контейнером
     * 
     * @param inflater LayoutInflater для создания views
     * @param parent родительский ViewGroup (может быть null, если attachToParent == false)
     * @param attachToParent добавлять ли view к родителю
     * @return новый ItemHtmlBinding экземпляр
     */
    @NonNull
    public static ItemHtmlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added below, so the returned view is the WebView
        // itself, not the parent.
        View root = inflater.inflate(R.layout.item_html, parent, false);
        // A null parent here throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Создание ViewBinding из уже существующего View
     * 
     * Корневой view сам является WebView, поиск дочерних views не нужен.
     * 
     * @param rootView корневой view, должен быть WebView
     * @return новый ItemHtmlBinding экземпляр
     * @throws NullPointerException если rootView равен null
     */
    @NonNull
    public static ItemHtmlBinding bind(@NonNull View rootView) {
        // Приведение к WebView (type-safety)
        WebView wvHtml = (WebView) Objects.requireNonNull(rootView, "rootView");

        // Создание binding объекта с типизированным WebView
        return new ItemHtmlBinding(wvHtml, wvHtml);
    }
}
