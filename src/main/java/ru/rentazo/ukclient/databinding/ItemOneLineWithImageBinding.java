package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;

/**
 * View Binding для item_one_line_with_image.xml layout resource
 * 
 * Этот класс реализует ViewBinding паттерн для layout файла item_one_line_with_image.xml.
 * ViewBinding обеспечивает type-safe доступ к views и заменяет findViewById().
 * 
 * Generated Views:
 * - cardView_image (CardView): контейнер изображения
 * - image_file (ImageView): изображение
 * - root_lo (ConstraintLayout): корневой контейнер
 * - tv_name (TextView): название элемента
 * 
 * Usage:
 * ItemOneLineWithImageBinding binding = ItemOneLineWithImageBinding.inflate(getLayoutInflater());
 * CardView imageCard = binding.cardViewImage;
 * ImageView image = binding.imageFile;
 * TextView name = binding.tvName;
 * ConstraintLayout root = binding.getRoot();
 */
public final class ItemOneLineWithImageBinding implements ViewBinding {
    /**
     * Root view - ConstraintLayout контейнер с изображением и текстом
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * CardView контейнер изображения
     */
    @NonNull
    public final CardView cardViewImage;

    /**
     * ImageView изображения
     */
    @NonNull
    public final ImageView imageFile;

    /**
     * Корневой контейнер
     * 
     * Тот же объект что и rootView.
     */
    @NonNull
    public final ConstraintLayout rootLo;

    /**
     * TextView названия элемента
     */
    @NonNull
    public final TextView tvName;

    /**
     * Конструктор generated ViewBinding класса
     * 
     * @param rootView корневой ConstraintLayout
     * @param cardViewImage CardView контейнер изображения
     * @param imageFile ImageView изображения
     * @param rootLo корневой контейнер (тот же что и rootView)
     * @param tvName TextView названия
     */
    private ItemOneLineWithImageBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView cardViewImage, @NonNull ImageView imageFile,
            @NonNull ConstraintLayout rootLo, @NonNull TextView tvName) {
        // rootLo and rootView are the same ConstraintLayout when built by bind.
        this.rootView = rootView;
        this.cardViewImage = cardViewImage;
        this.imageFile = imageFile;
        this.rootLo = rootLo;
        this.tvName = tvName;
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
     * @return новый ItemOneLineWithImageBinding экземпляр
     */
    @NonNull
    public static ItemOneLineWithImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Создание ViewBinding из LayoutInflater с родительским контейнером
     * 
     * @param inflater LayoutInflater для создания views
     * @param parent родительский ViewGroup (может быть null, если attachToParent == false)
     * @param attachToParent добавлять ли view к родителю
     * @return новый ItemOneLineWithImageBinding экземпляр
     */
    @NonNull
    public static ItemOneLineWithImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added below, so parent supplies layout params only.
        View root = inflater.inflate(R.layout.item_one_line_with_image, parent, false);
        // A null parent with attachToParent true throws NullPointerException.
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
     * @return новый ItemOneLineWithImageBinding экземпляр
     * @throws NullPointerException если не найдены required views
     */
    @NonNull
    public static ItemOneLineWithImageBinding bind(@NonNull View rootView) {
        // Поиск всех required views по ID
        int id;
        // Only cardView_image, image_file and tv_name are looked up; root_lo is taken from the
        // root itself.
        missingId: {
            id = R.id.cardView_image;
            CardView cardViewImage = ViewBindings.findChildViewById(rootView, id);
            if (cardViewImage == null) {
                break missingId;
            }

            id = R.id.image_file;
            ImageView imageFile = ViewBindings.findChildViewById(rootView, id);
            if (imageFile == null) {
                break missingId;
            }

            // root_lo - это сам корневой view
            ConstraintLayout rootLo = (ConstraintLayout) rootView;

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // Создание binding объекта со всеми найденными views
            return new ItemOneLineWithImageBinding(rootLo, cardViewImage,
                    imageFile, rootLo, tvName);
        }
        
        // Required view не найден - выбрасываем исключение с понятным сообщением
        String missingId;
        // Resolves the failing ID to its resource name; an unknown ID throws
        // Resources.NotFoundException.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
