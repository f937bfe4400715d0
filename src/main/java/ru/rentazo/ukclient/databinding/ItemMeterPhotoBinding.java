package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;

/**
 * View Binding для item_meter_photo.xml layout resource
 * 
 * Этот класс реализует ViewBinding паттерн для layout файла item_meter_photo.xml.
 * ViewBinding обеспечивает type-safe доступ к views и заменяет findViewById().
 * 
 * Generated Views:
 * - block_progress (BlockProgressBinding): прогресс-индикатор загрузки
 * - iv_photo (ImageView): фотография счетчика
 * - ll_photo (CardView): корневой контейнер
 * 
 * Usage:
 * ItemMeterPhotoBinding binding = ItemMeterPhotoBinding.inflate(getLayoutInflater());
 * ImageView meterPhoto = binding.ivPhoto;
 * BlockProgressBinding progress = binding.blockProgress;
 * CardView root = binding.getRoot();
 */
public final class ItemMeterPhotoBinding implements ViewBinding {
    /**
     * Root view - CardView контейнер с фотографией счетчика
     */
    @NonNull
    private final CardView rootView;

    /**
     * Прогресс-индикатор загрузки (include блока с прогресс-баром)
     */
    @NonNull
    public final BlockProgressBinding blockProgress;

    /**
     * ImageView для отображения фотографии счетчика
     */
    @NonNull
    public final ImageView ivPhoto;

    /**
     * CardView контейнер
     * 
     * Тот же объект что и rootView.
     */
    @NonNull
    public final CardView llPhoto;

    /**
     * Конструктор generated ViewBinding класса
     * 
     * @param rootView корневой CardView
     * @param blockProgress прогресс-индикатор загрузки
     * @param ivPhoto ImageView для фото счетчика
     * @param llPhoto контейнер (тот же что и rootView)
     */
    private ItemMeterPhotoBinding(@NonNull CardView rootView, @NonNull BlockProgressBinding blockProgress,
            @NonNull ImageView ivPhoto, @NonNull CardView llPhoto) {
        // llPhoto and rootView are the same CardView when built by bind.
        this.rootView = rootView;
        this.blockProgress = blockProgress;
        this.ivPhoto = ivPhoto;
        this.llPhoto = llPhoto;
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
     * @return новый ItemMeterPhotoBinding экземпляр
     */
    @NonNull
    public static ItemMeterPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Создание ViewBinding из LayoutInflater с родительским контейнером
     * 
     * @param inflater LayoutInflater для создания views
     * @param parent родительский ViewGroup (может быть null, если attachToParent == false)
     * @param attachToParent добавлять ли view к родителю
     * @return новый ItemMeterPhotoBinding экземпляр
     */
    @NonNull
    public static ItemMeterPhotoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching happens below, not in the inflater, so parent supplies only layout params.
        View root = inflater.inflate(R.layout.item_meter_photo, parent, false);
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
     * @return новый ItemMeterPhotoBinding экземпляр
     * @throws NullPointerException если не найдены required views
     */
    @NonNull
    public static ItemMeterPhotoBinding bind(@NonNull View rootView) {
        // Поиск всех required views по ID
        int id;
        // Only block_progress and iv_photo are looked up; ll_photo is taken from the root itself.
        missingId: {
            id = R.id.block_progress;
            View progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }
            // The nested binding is built before iv_photo is checked, so a failure inside
            // BlockProgressBinding.bind surfaces first, with its own message.
            BlockProgressBinding blockProgress = BlockProgressBinding.bind(progressView);

            id = R.id.iv_photo;
            ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivPhoto == null) {
                break missingId;
            }

            // Создание binding объекта со всеми найденными views
            return new ItemMeterPhotoBinding((CardView) rootView, blockProgress, ivPhoto, (CardView) rootView);
        }
        
        // Required view не найден - выбрасываем исключение с понятным сообщением
        String missingId;
        // Resolves the failing ID to its resource name; an unknown ID throws
        // Resources.NotFoundException.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
