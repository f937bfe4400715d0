package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.rentazo.ukclient.R;

/**
 * View Binding для item_edit_text.xml layout resource
 * 
 * Этот класс реализует ViewBinding паттерн для layout файла item_edit_text.xml.
 * ViewBinding обеспечивает type-safe доступ к views и заменяет findViewById().
 * 
 * Generated Views:
 * - til_et (TextInputLayout): корневой контейнер поля ввода
 * - et (EditText): поле ввода текста
 * 
 * Usage:
 * ItemEditTextBinding binding = ItemEditTextBinding.inflate(getLayoutInflater());
 * EditText editText = binding.et;
 * TextInputLayout layout = binding.getRoot();
 */
public final class ItemEditTextBinding implements ViewBinding {
    /**
     * Root view - TextInputLayout контейнер с EditText
     */
    @NonNull
    private final TextInputLayout rootView;

    /**
     * EditText для ввода текста
     */
    @NonNull
    public final EditText et;

    /**
     * TextInputLayout контейнер
     * 
     * Тот же объект что и rootView.
     */
    @NonNull
    public final TextInputLayout tilEt;

    /**
     * Конструктор generated ViewBinding класса
     * 
     * @param rootView корневой TextInputLayout
     * @param et EditText для ввода
     * @param tilEt контейнер TextInputLayout (тот же что и rootView)
     */
    private ItemEditTextBinding(@NonNull TextInputLayout rootView, @NonNull EditText et,
            @NonNull TextInputLayout tilEt) {
        // All three fields are fixed at construction; tilEt and rootView always hold the same
        // TextInputLayout when built by bind.
        this.rootView = rootView;
        this.et = et;
        this.tilEt = tilEt;
    }

    /**
     * Возврат корневого TextInputLayout
     * 
     * @return TextInputLayout контейнер
     */
    @Override
    @NonNull
    public TextInputLayout getRoot() {
        return rootView;
    }

    /**
     * Создание ViewBinding из LayoutInflater
     * 
     * Инфлейтит layout без родительского контейнера.
     * 
     * @param inflater LayoutInflater для создания views
     * @return новый ItemEditTextBinding экземпляр
     */
    @NonNull
    public static ItemEditTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Создание ViewBinding из LayoutInflater с родительским контейнером
     * 
     * @param inflater LayoutInflater для создания views
     * @param parent родительский ViewGroup (может быть null, если attachToParent == false)
     * @param attachToParent добавлять ли view к родителю
     * @return новый ItemEditTextBinding экземпляр
     */
    @NonNull
    public static ItemEditTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so the layout params come from parent (when
        // given) but the view is added only below; this keeps the returned root equal to the
        // inflated view.
        View root = inflater.inflate(R.layout.item_edit_text, parent, false);
        // With attachToParent true and parent null, addView throws NullPointerException; the
        // annotation allows null only when attaching is off.
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths go through bind, so a layout missing the et view fails here at
        // inflation time.
        return bind(root);
    }

    /**
     * Создание ViewBinding из уже существующего View
     * 
     * Находит необходимые views по ID и создает binding объект.
     * 
     * @param rootView корневой view, должен быть TextInputLayout
     * @return новый ItemEditTextBinding экземпляр
     * @throws NullPointerException если не найдены required views
     */
    @NonNull
    public static ItemEditTextBinding bind(@NonNull View rootView) {
        // Поиск EditText по ID (required view)
        int id;
        // The labelled block lets every failed lookup jump to one shared error path; id keeps the
        // last ID tried, which is the missing one.
        missingId: {
            id = R.id.et;
            EditText et = ViewBindings.findChildViewById(rootView, id);
            if (et == null) {
                break missingId;
            }

            // Создание binding объекта с найденными views
            return new ItemEditTextBinding((TextInputLayout) rootView, et, (TextInputLayout) rootView);
        }
        
        // Required view не найден - выбрасываем исключение с понятным сообщением
        String missingId;
        // getResourceName throws Resources.NotFoundException if the ID is unknown to these
        // resources.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
