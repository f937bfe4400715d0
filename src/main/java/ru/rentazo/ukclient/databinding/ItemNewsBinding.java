package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;

/**
 * View Binding для item_news.xml layout resource
 * 
 * Этот класс реализует ViewBinding паттерн для layout файла item_news.xml.
 * ViewBinding обеспечивает type-safe доступ к views и заменяет findViewById().
 * 
 * Generated Views:
 * - block_progress (BlockProgressBinding): прогресс-индикатор загрузки
 * - iv_image (ImageView): изображение новости
 * - tv_content (TextView): текст содержимого новости
 * - tv_date (TextView): дата новости
 * - tv_title_news (TextView): заголовок новости
 * 
 * Usage:
 * ItemNewsBinding binding = ItemNewsBinding.inflate(getLayoutInflater());
 * ImageView image = binding.ivImage;
 * TextView title = binding.tvTitleNews;
 * TextView content = binding.tvContent;
 * TextView date = binding.tvDate;
 * CardView root = binding.getRoot();
 */
public final class ItemNewsBinding implements ViewBinding {
    /**
     * Root view - CardView контейнер новости
     */
    @NonNull
    private final CardView rootView;

    /**
     * Прогресс-индикатор загрузки (include блока с прогресс-баром)
     */
    @NonNull
    public final BlockProgressBinding blockProgress;

    /**
     * Изображение новости
     */
    @NonNull
    public final ImageView ivImage;

    /**
     * Содержимое новости
     */
    @NonNull
    public final TextView tvContent;

    /**
     * Дата новости
     */
    @NonNull
    public final TextView tvDate;

    /**
     * Заголовок новости
     */
    @NonNull
    public final TextView tvTitleNews;

    /**
     * Конструктор generated ViewBinding класса
     * 
     * @param rootView корневой CardView
     * @param blockProgress прогресс-индикатор загрузки
     * @param ivImage изображение новости
     * @param tvContent содержимое новости
     * @param tvDate дата новости
     * @param tvTitleNews заголовок новости
     */
    private ItemNewsBinding(@NonNull CardView rootView, @NonNull BlockProgressBinding blockProgress,
            @NonNull ImageView ivImage, @NonNull TextView tvContent, @NonNull TextView tvDate,
            @NonNull TextView tvTitleNews) {
        // All six fields are set once; blockProgress wraps the view found under block_progress.
        this.rootView = rootView;
        this.blockProgress = blockProgress;
        this.ivImage = ivImage;
        this.tvContent = tvContent;
        this.tvDate = tvDate;
        this.tvTitleNews = tvTitleNews;
    }

    /**
     * Возврат корневого CardView
     * 
     * @return CardView контейнер
     */
    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Создание ViewBinding из LayoutInflater
     * 
     * Инфлейтит layout без родительского контейнера.
     * 
     * @param inflater LayoutInflater для создания views
     * @return новый ItemNewsBinding экземпляр
     */
    @NonNull
    public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Создание ViewBinding из LayoutInflater с родительским контейнером
     * 
     * @param inflater LayoutInflater для создания views
     * @param parent родительский ViewGroup (может быть null, если attachToParent == false)
     * @param attachToParent добавлять ли view к родителю
     * @return новый ItemNewsBinding экземпляр
     */
    @NonNull
    public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is manual, so the inflater only uses parent for layout params.
        View root = inflater.inflate(R.layout.item_news, parent, false);
        // A null parent here throws NullPointerException.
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
     * @param rootView корневой view, должен быть CardView
     * @return новый ItemNewsBinding экземпляр
     * @throws NullPointerException если не найдены required views
     */
    @NonNull
    public static ItemNewsBinding bind(@NonNull View rootView) {
        // Поиск всех required views по ID
        int id;
        // Lookups stop at the first missing child; id then names it in the error message.
        missingId: {
            id = R.id.block_progress;
            View progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }
            // The nested binding is built before the remaining children are checked, so its own
            // failure is reported ahead of any missing image or text.
            BlockProgressBinding blockProgress = BlockProgressBinding.bind(progressView);

            id = R.id.iv_image;
            ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_title_news;
            TextView tvTitleNews = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleNews == null) {
                break missingId;
            }

            // Создание binding объекта со всеми найденными views
            return new ItemNewsBinding((CardView) rootView, blockProgress, ivImage, tvContent, tvDate,
                    tvTitleNews);
        }
        
        // Required view не найден - выбрасываем исключение с понятным сообщением
        String missingId;
        // Resolves the failing ID to its resource name; an unknown ID throws
        // Resources.NotFoundException.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
