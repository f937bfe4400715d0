package ru.rentazo.ukclient.ui.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.apache.commons.lang.StringUtils;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.databinding.ActivityBinding;
import ru.rentazo.ukclient.ui.IShownAppBar;
import ru.rentazo.ukclient.ui.IShownFragment;
import ru.rentazo.ukclient.ui.IShownMessage;
import ru.rentazo.ukclient.ui.IShownProgress;
import ru.rentazo.ukclient.ui.root.ErrorMessageFragment;

/**
 * Основная Activity в приложении.
 * Управляет отображением Fragments, ProgressBar, AppBar, оповещениями.
 */
public abstract class BaseActivity extends AppCompatActivity
        implements
            IShownProgress,
            IShownFragment,
            IShownAppBar,
            IShownMessage
{

    protected ActivityBinding binding;

    protected int currentBackIconId;

    protected final View.OnClickListener def = v -> onBackPressed();

    private View.OnClickListener currentBackListener = def;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The night mode is applied before the layout is inflated, so the first inflation already
        // uses the chosen theme.
        checkTheme();
        binding = ActivityBinding.inflate(getLayoutInflater());
    }

    private void checkTheme () {

        // Stored values: 1 forces light, 2 forces dark, and anything else, including a missing key
        // read as 0, follows the system.
        int theme = getSharedPreferences("appInfoFile", Context.MODE_PRIVATE)
                .getInt("key theme", 0);

        switch (theme) {

            case 1:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;

            case 2:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;

            default:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;
        }
    }

    /**
     * Установка заголовка для Toolbar
     * @param title Текст для заголовка
     */
    @Override
    public void setTitle(String title) {

        binding.blockAppbar.tvTitle.setVisibility(View.VISIBLE);

        binding.blockAppbar.tvTitle.setText(title);

        binding.blockAppbar.ivLogoBig.setVisibility(View.GONE);
        binding.blockAppbar.toolbarLogoSmall.setVisibility(View.GONE);
        binding.blockAppbar.textTypeAction.setVisibility(View.GONE);
        binding.blockAppbar.textTypeAction.setOnClickListener(null);
    }

    @Override
    public void setBackButtonAppBar(@DrawableRes int icon, View.OnClickListener listener) {

        // Setting the same icon again changes nothing, including the listener, so a new listener
        // with an unchanged icon is ignored.
        if (currentBackIconId == icon) {
            return;
        }

        currentBackIconId = icon;
        currentBackListener = listener;

        Drawable drawable = null;

        // A zero icon clears the navigation icon instead of looking up resource 0.
        if (icon != 0) {

            drawable = ContextCompat.getDrawable(this, icon);
        }

        binding.blockAppbar.toolbar.setNavigationIcon(drawable);
        binding.blockAppbar.toolbar.setNavigationOnClickListener(listener);
    }

    @Override
    public void setDefaultBehavior(@DrawableRes int icon) {

        // Unlike setBackButtonAppBar, a zero icon leaves the toolbar as it is.
        if (icon == 0) {
            return;
        }

        if (currentBackIconId != icon) {

            binding.blockAppbar.toolbar.setNavigationIcon(ContextCompat.getDrawable(this, icon));
            binding.blockAppbar.toolbar.setNavigationOnClickListener(def);

            currentBackIconId = icon;
            currentBackListener = def;
        }
    }

    @Override
    public void setToolbarLogos() {

        binding.blockAppbar.tvTitle.setVisibility(View.GONE);
        binding.blockAppbar.textTypeAction.setVisibility(View.GONE);
        binding.blockAppbar.toolbar.setNavigationIcon(null);
        binding.blockAppbar.ivLogoBig.setVisibility(View.VISIBLE);
        binding.blockAppbar.toolbarLogoSmall.setVisibility(View.VISIBLE);

        // The icon is reset to 0 so the next setDefaultBehavior or setBackButtonAppBar call is not
        // skipped by the same-icon check.
        currentBackIconId = 0;
    }

    @Override
    public ImageView getPlaceLogoBig() {
        return binding.blockAppbar.ivLogoBig;
    }

    @Override
    public RelativeLayout getPlaceTextLogo() {
        return binding.blockAppbar.toolbarLogoSmall;
    }

    @Override
    public void setProgressBarActive() {

        // The visibility check keeps the touch block and the spinner in step, so repeated calls do
        // not set the flags again.
        if (binding.blockPb.pbCenter.getVisibility() == View.GONE) {

            // Touches on the whole window are ignored while the spinner shows; hideProgressBar
            // removes the flag.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            binding.blockPb.pbCenter.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgressBar() {

        if (binding.blockPb.pbCenter.getVisibility() == View.VISIBLE) {

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            binding.blockPb.pbCenter.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The last back listener is set again here because onStop clears it.
        binding.blockAppbar.toolbar.setNavigationOnClickListener(currentBackListener);
    }

    @Override
    public void loadFragment(Fragment fragment, String tagFragment,  String stackFragment) {

        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.content, fragment, tagFragment)
                .addToBackStack(stackFragment)
                .commit();
    }

    /**
     * No back-stack entry is made, so Back does not undo this add.
     */
    public void addFragmentAfterRemoving(Fragment fragment, String tagFragment) {

        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.content, fragment, tagFragment)
                .commit();
    }

    /**
     * Заменяет новый фрагмент и существующий старый. <br>
     * Удаляет старый фрагмент из стэка и контейнера, а также очищает BackStack. Добавляет новый фрагмент в BackStack.
     * @param fragmentNew Новый фрагмент, который нужно добавить в контейнер (content)
     * @param tagFragment Тэг нового фрагмента, старый и новый имеют одинаковый тэг
     * @param stackFragment Имен StackTrace, в который добавиться новый фрагмент и из которого нужно очистить предыдущие фрагменты (b/c),
     *                      инструкция: строки должны быть одинаковыми
     */
    @Override
    public void updateFragment(Fragment fragmentNew, String tagFragment, String stackFragment) {

        // The tag is checked first; the back stack is popped only if a fragment with this tag
        // exists. The pop takes the old fragment's own entry (named as the new one's) and those
        // above it; a pop still pending from an earlier call finds no such entry and does nothing.
        if (isExists(tagFragment)) {

            getSupportFragmentManager().popBackStack(stackFragment, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        loadFragment(fragmentNew, tagFragment, stackFragment);
    }

    /**
     * Обновляет фрагмент, используя в основном для обновления экрана. <br>
     * При обновлении BackStack НЕ очищается от прошлых фрагментов. <br>
     * Удаляет старый фрагмент из стэка и контейнера, затем заново добавляет тот же экземпляр фрагмента в трансзакцию.
     * @param tagFragment Тэг старого напольнения, использовать переменные а не строки в теге.
     */
    @Override
    public void reloadFragment(String tagFragment) {

        if (isExists(tagFragment)) {

            // The instance is taken before removal so the same object can be added again under the
            // same tag.
            Fragment oldFragment = getSupportFragmentManager().findFragmentByTag(tagFragment);

            // The removal pops one back-stack entry, and the re-add makes none, so the back stack
            // shrinks by one.
            removeFragment(tagFragment);

            if (oldFragment != null) {
                addFragmentAfterRemoving(oldFragment, tagFragment);
            }
        }
    }

    /**
     * Удаляет существующий фрагмент из стека и контейнера
     * @param tagFragment Тэг удаляемого фрагмента, использовать переменные а не строки в теге.
     */
    @Override
    public void removeFragment(String tagFragment) {

        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tagFragment);

        // A fragment that only sits in the back stack is left there: the newest entry is not its
        // own, and popping it would bring back the screens it took away.
        if (fragment != null && fragment.isAdded()) {

            // Both the remove commit and the pop run asynchronously, so findFragmentByTag may
            // still find this fragment right after the call.
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();

            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Заменяет новый фрагмент и существующий старый. <br>
     * Очищает BackStack и добавляет новый фрагмент в BackStack.
     * @param fragmentNew Новый фрагмент, который нужно добавить в контейнер (content)
     * @param tagFragment Тэг нового фрагмента, старый и новый имеют одинаковый тэг
     * @param stackFragment Имен StackTrace, в который добавиться новый фрагмент
     * @param clearStackName Имен StackTrace, из которого нужно очистить предыдущие фрагменты (b/c)
     */
    @Override
    public void replaceFragments(Fragment fragmentNew, String tagFragment, String stackFragment, String clearStackName) {

        clearBackStack(clearStackName);

        loadFragment(fragmentNew, tagFragment, stackFragment);
    }

    /**
     * Заменяет старый фрагмент на новый. <br>
     * При замене BackStack НЕ очищается от прошлых фрагментов.
     * @param fragmentNew Новый фрагмент, который нужно добавить в контейнер (content)
     * @param tagFragment Тэг нового фрагмента, старый и новый имеют одинаковый тэг
     * @param stackFragment Имен StackTrace, в который добавиться новый фрагмент
     */
    @Override
    public void replaceFragments(Fragment fragmentNew, String tagFragment, String stackFragment) {

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, fragmentNew, tagFragment)
                .addToBackStack(stackFragment)
                .commit();
    }

    /**
     * Передает Fragment методу onResume()
     * @param tagFragment Тэг фрагмента, использовать переменные а не строки в теге.
     * @return Найденный или нет фрагмент
     */
    @Override
    public Fragment getFragmentByTag(String tagFragment) {

        // Calling onResume by hand is meant to run the fragment's refresh logic; it does not move
        // the fragment's lifecycle state.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tagFragment);

        if (fragment != null) {
            fragment.onResume();
        }

        return fragment;
    }

    /**
     * Очищает BackStack
     * @param stackFragment Название StackTrace(а), из которого надо удалить фрагменты (b/c)
     */
    @Override
    public void clearBackStack(String stackFragment) {
        // Flag 0 keeps the named entry and pops only the ones above it; if no entry has this name,
        // nothing is popped.
        getSupportFragmentManager().popBackStack(stackFragment, 0);
    }

    /**
     * Делает клик по кнопке "Назад" в AppBar
     */
    @Override
    public void onBack() {
        onBackPressed();
    }

    /**
     * Указывает, привязан Fragment сейчас к Activity или нет.
     * @param tag Тэг фрагмента
     * @return true - фрагмент привязан к Activity, false - фрагмент не привязан.
     */
    @Override
    public boolean isExists(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    /**
     * Показывает DialogFragment, которого передали в метод.
     * @param dialogFragment DialogFragment, который нужно показать.
     * @param tag Тэг присоединяемого фрагмента.
     */
    @Override
    public void showDialogFragment(DialogFragment dialogFragment, String tag) {
        dialogFragment.show(getSupportFragmentManager(), tag);
    }

    /**
     * Часть механизма по удалению FragmentError и FragmentRequest/Response из стэка.
     * Вызов метода super.onBackPressed иначе в стэке остаются 3 фрагмент.
     * Пример стэка: FragmentError, FragmentResponse/Request, FragmentOnPause (прошлый активный фрагмент)
     */
    @Override
    public void onBackPressed() {

        hideProgressBar();

        // More than one fragment means there is something to go back to; with one or none, Back
        // asks whether to close the app.
        if (getSupportFragmentManager().getFragments().size() > 1) { //FragmentError, FragmentRequest/Response, FragmentOnPause (прошлый активный фрагмент)

            // This tag must match the one used when ErrorMessageFragment is added, or the error
            // screen is not found here.
            String native_is_on_pause = "tag ErrorMessageFragment";
            Fragment nativeFragment = getSupportFragmentManager().findFragmentByTag(native_is_on_pause);

            if (nativeFragment != null) {

                getSupportFragmentManager().beginTransaction().remove(nativeFragment).commit();

                // The cast holds only while this tag is used for ErrorMessageFragment alone.
                String nativeFragmentOnPauseTag = ((ErrorMessageFragment)nativeFragment).getFragmentWithErrorTag();
                Fragment nativeFragmentOnPause = getSupportFragmentManager().findFragmentByTag(nativeFragmentOnPauseTag);

                //remove FragmentResponse/Request
                if (nativeFragmentOnPause != null && !isTagOfFragmentWithNextRequest(nativeFragmentOnPauseTag)) {
                    getSupportFragmentManager().beginTransaction().remove(nativeFragmentOnPause).commit();
                }
            }

            // super.onBackPressed pops one more entry; without it three fragments would stay on
            // the stack.
            super.onBackPressed();

            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.content);

            if (currentFragment != null) {
                // onResume is called by hand so the newly shown fragment refreshes its app bar and
                // data.
                currentFragment.onResume();
            }

        } else {

            showDialogTwo(
                    R.string.activity_close_application,
                    null,
                    (dialog, which) -> finishAffinity(),
                    (dialog, id) -> dialog.dismiss()
            );
        }
    }

    private boolean isTagOfFragmentWithNextRequest(String tag) {

        // The match is exact and case-sensitive, and these tags mix the forms "TAG ", "tag " and
        // "TAG_", so each one must be copied exactly.
        return tag.equals("TAG rootMenuFragment") ||
                tag.equals("tag EditorAppealFragment") ||
                tag.equals("sliderFragment") ||
                tag.equals("tag EnterAppFragment") ||
                tag.equals("TAG_SendCodeByEnterAppFragment") ||
                tag.equals("UserFormFragment");
    }

    /**
     * @param message Текст из всплывающего сообщения (Toast)
     */
    @Override
    public void showToast(String message) {

        // Null, empty and whitespace-only messages show nothing.
        if (StringUtils.isBlank(message)) {
            return;
        }

        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(@StringRes int message) {

        // Resource id 0 means there is no message and shows nothing.
        if (message == 0) {
            return;
        }

        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Показ оповещения в середине экрана
     * @param message Текст, который будет отображаться в диалоговом окне
     */
    @Override
    public void showMandatoryToast(@StringRes int message) {

        if (message == 0) {
            return;
        }

        Toast mess = Toast.makeText(this, message, Toast.LENGTH_LONG);

        mess.setGravity(Gravity.CENTER_VERTICAL, 0, 0);

        mess.show();
    }

    /**
     * Показ оповещения в середине экрана
     * @param message Текст, который будет отображаться в диалоговом окне
     */
    @Override
    public void showMandatoryToast(String message) {

        if (StringUtils.isBlank(message)) {
            return;
        }

        Toast mess = Toast.makeText(this, message, Toast.LENGTH_LONG);

        mess.setGravity(Gravity.CENTER_VERTICAL, 0, 0);

        mess.show();
    }

    @Override
    public void showDialogOne(@StringRes int message, DialogInterface.OnClickListener onClickListener) {

        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.common_btn_yes, onClickListener)
                .create()
                .show();
    }

    @Override
    public void showDialogOne(String title, String message) {

        // This overload uses the androidx dialog, while the int overload above uses the platform
        // one, so the two may look different.
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.common_btn_yes, (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    /**
     * @param message Текст, который необходимо отобразить в заголовке диалога
     * @param positiveButtonListener Обработчик кнопки "Да"
     */
    @Override
    public void showDialogTwo(@StringRes int message, DialogInterface.OnClickListener positiveButtonListener) {

        new AlertDialog.Builder(this)
                .setTitle(message)
                .setNegativeButton(R.string.common_btn_no, (dialog, id) -> dialog.dismiss())
                .setPositiveButton(R.string.common_btn_yes, positiveButtonListener)
                .create()
                .show();
    }

    /**
     * @param title Заголовок, который необходимо отобразить в диалоге
     * @param message Текст, который необходимо отобразить в диалоге
     * @param positiveButtonListener Обработчик кнопки "Да"
     */
    @Override
    public void showDialogTwo(
            @StringRes int title,
            String message,
            DialogInterface.OnClickListener positiveButtonListener,
            DialogInterface.OnClickListener negativeButtonListener
    ) {

        androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(title)
                .setPositiveButton(R.string.common_btn_yes, positiveButtonListener)
                .setNegativeButton(R.string.common_btn_no, negativeButtonListener)
                .create();

        // A null message leaves the dialog without a body; an empty string is still set.
        if (message != null) {
            alertDialog.setMessage(message);
        }

        alertDialog.show();
    }

    @Override
    public void showDialogTwo(
            @StringRes int title,
            @StringRes int message,
            @StringRes int textPositiveButton,
            DialogInterface.OnClickListener positiveButtonListener,
            @StringRes int textNegativeButton,
            DialogInterface.OnClickListener negativeButtonListener
    ) {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(textPositiveButton, positiveButtonListener)
                .setNegativeButton(textNegativeButton, negativeButtonListener)
                .create()
                .show();
    }

    /**
     * @param title Заголовок, который необходимо отобразить в диалоге
     * @param message Текст, который необходимо отобразить в диалоге
     * @param positiveButtonListener Обработчик кнопки "Да"
     * @param negativeButtonListener Обработчик кнопки "Нет"
     * @param cancelListener Обработчик кнопки "назад / вне окна"
     */
    @Override
    public void showDialogTwoAdvanced(
            @StringRes int title,
            @StringRes int message,
            DialogInterface.OnClickListener positiveButtonListener,
            DialogInterface.OnClickListener negativeButtonListener,
            DialogInterface.OnCancelListener cancelListener
    ) {

        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.common_btn_yes, positiveButtonListener)
                .setNegativeButton(R.string.common_btn_no, negativeButtonListener)
                .setOnCancelListener(cancelListener)
                .create()
                .show();
    }

    /**
     * Отключает сервисы автозаполнения для view элементов (только на API 26).
     */
    protected void disableAutofill() {

        // Only exactly API 26 is checked, so later versions keep autofill.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The listener is cleared when the activity stops; onStart sets the last one again.
        binding.blockAppbar.toolbar.setNavigationOnClickListener(null);
    }
}
