package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.rentazo.ukclient.R;

/**
 * View Binding для item_meter_value_input.xml layout resource
 * 
 * Этот класс реализует ViewBinding паттерн для layout файла item_meter_value_input.xml.
 * ViewBinding обеспечивает type-safe доступ к views и заменяет findViewById().
 * 
 * Generated Views:
 * - et_meter_reading (EditText): поле ввода показаний счетчика
 * - ib_make_photo (ImageButton): кнопка создания фото счетчика
 * - iv_photo (ImageView): отображение сделанного фото
 * - til_meter_reading (TextInputLayout): контейнер поля ввода
 * - tv_make_photo (TextView): текст, связанный с фотографированием
 * - tv_zone (TextView): зона
 * 
 * Usage:
 * ItemMeterValueInputBinding binding = ItemMeterValueInputBinding.inflate(getLayoutInflater());
 * EditText meterReading = binding.etMeterReading;
 * ImageButton makePhoto = binding.ibMakePhoto;
 * ImageView photo = binding.ivPhoto;
 * TextInputLayout meterLayout = binding.tilMeterReading;
 * TextView makePhotoText = binding.tvMakePhoto;
 * TextView zone = binding.tvZone;
 * ConstraintLayout root = binding.getRoot();
 */
public final class ItemMeterValueInputBinding implements ViewBinding {
    /**
     * Root view - ConstraintLayout контейнер для ввода показаний счетчика
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Поле ввода показаний счетчика
     */
    @NonNull
    public final EditText etMeterReading;

    /**
     * Кнопка создания фотографии счетчика
     */
    @NonNull
    public final ImageButton ibMakePhoto;

    /**
     * Отображение сделанного фото
     */
    @NonNull
    public final ImageView ivPhoto;

    /**
     * TextInputLayout контейнер поля ввода показаний
     */
    @NonNull
    public final TextInputLayout tilMeterReading;

    /**
     * Текст, связанный с созданием фото
     */
    @NonNull
    public final TextView tvMakePhoto;

    /**
     * Зона
     */
    @NonNull
    public final TextView tvZone;

    /**
     * Конструктор generated ViewBinding класса
     * 
     * @param rootView корневой ConstraintLayout
     * @param etMeterReading поле ввода показаний счетчика
     * @param ibMakePhoto кнопка создания фото
     * @param ivPhoto отображение сделанного фото
     * @param tilMeterReading контейнер поля ввода
     * @param tvMakePhoto текст о фотографии
     * @param tvZone зона
     */
    private ItemMeterValueInputBinding(@NonNull ConstraintLayout rootView,
            @NonNull EditText etMeterReading, @NonNull ImageButton ibMakePhoto,
            @NonNull ImageView ivPhoto, @NonNull TextInputLayout tilMeterReading,
            @NonNull TextView tvMakePhoto, @NonNull TextView tvZone) {
        // All seven fields are set once and are never null when built by bind.
        this.rootView = rootView;
        this.etMeterReading = etMeterReading;
        this.ibMakePhoto = ibMakePhoto;
        this.ivPhoto = ivPhoto;
        this.tilMeterReading = tilMeterReading;
        this.tvMakePhoto = tvMakePhoto;
        this.tvZone = tvZone;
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
     * @return новый ItemMeterValueInputBinding экземпляр
     */
    @NonNull
    public static ItemMeterValueInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Создание ViewBinding из LayoutInflater с родительским контейнером
     * 
     * @param inflater LayoutInflater для создания views
     * @param parent родительский ViewGroup (может быть null, если attachToParent == false)
     * @param attachToParent добавлять ли view к родителю
     * @return новый ItemMeterValueInputBinding экземпляр
     */
    @NonNull
    public static ItemMeterValueInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added below, so the return value is always the new
        // root.
        View root = inflater.inflate(R.layout.item_meter_value_input, parent, false);
        // attachToParent true with a null parent throws NullPointerException.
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
     * @return новый ItemMeterValueInputBinding экземпляр
     * @throws NullPointerException если не найдены required views
     */
    @NonNull
    public static ItemMeterValueInputBinding bind(@NonNull View rootView) {
        // Поиск всех required views по ID
        int id;
        // Six required children are checked in field order, stopping at the first missing one; id
        // then holds its ID. For example, if only tv_zone is absent, five lookups succeed and the
        // message names tv_zone.
        missingId: {
            id = R.id.et_meter_reading;
            EditText etMeterReading = ViewBindings.findChildViewById(rootView, id);
            if (etMeterReading == null) {
                break missingId;
            }

            id = R.id.ib_make_photo;
            ImageButton ibMakePhoto = ViewBindings.findChildViewById(rootView, id);
            if (ibMakePhoto == null) {
                break missingId;
            }

            id = R.id.iv_photo;
            ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivPhoto == null) {
                break missingId;
            }

            // The TextInputLayout is looked up separately from the EditText; nothing here checks
            // that one contains the other.
            id = R.id.til_meter_reading;
            TextInputLayout tilMeterReading = ViewBindings.findChildViewById(rootView, id);
            if (tilMeterReading == null) {
                break missingId;
            }

            id = R.id.tv_make_photo;
            TextView tvMakePhoto = ViewBindings.findChildViewById(rootView, id);
            if (tvMakePhoto == null) {
                break missingId;
            }

            id = R.id.tv_zone;
            TextView tvZone = ViewBindings.findChildViewById(rootView, id);
            if (tvZone == null) {
                break missingId;
            }

            // Создание binding объекта со всеми найденными views
            return new ItemMeterValueInputBinding((ConstraintLayout) rootView, etMeterReading,
                    ibMakePhoto, ivPhoto, tilMeterReading, tvMakePhoto, tvZone);
        }
        
        // Required view не найден - выбрасываем исключение с понятным сообщением
        String missingId;
        // Resolves the failing ID to its resource name; an unknown ID throws
        // Resources.NotFoundException.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
