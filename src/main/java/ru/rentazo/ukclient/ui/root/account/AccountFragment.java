/*
 * Shows the account screen: owner name, address, login and notification switch, plus theme,
 * password reset, navigation and sign-out controls. onCreate gets an AccountViewModel;
 * onCreateView inflates the binding, subscribes five observers to the view model's LiveData and
 * ticks the saved theme option. When the current LSAccount arrives, takeAccount starts the
 * verified or the unverified load, and the resulting AccountInfo is drawn by setAccount. Listeners
 * are attached in onStart and removed in onStop, so they exist only while the fragment is started;
 * onDestroyView drops the binding and clears the view model's observers and data.
 */
package ru.rentazo.ukclient.ui.root.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.cache.model.LSAccount;
import ru.rentazo.ukclient.databinding.FragmentAccountBinding;
import ru.rentazo.ukclient.ui.AboutFragment;
import ru.rentazo.ukclient.ui.apartments.MyApartmentsFragment;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.ui.root.activity.RootActivity;

/**
 * _Фрагмент для отображения данных об аккаунте и настройках
 */
public class AccountFragment extends LockableFragment
{
    private FragmentAccountBinding binding;
    private AccountViewModel viewModel;

    /**
     * Kept as final fields, so every view this fragment creates subscribes the same listener
     * objects.
     */
    private final Observer<LSAccount> observerLSAccount = this::takeAccount;
    private final Observer<AccountInfo> observerAccount = this::setAccount;
    private final Observer<String> observerResetPass = this::showNewPass;

    /**
     * _Переопределяемый метод для получения объекта представления модели
     * @param savedInstanceState Параметр состояния
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(AccountViewModel.class);
    }

    /**
     * A non-null release selects the server load, which brings login and notification flag;
     * otherwise the local LSAccount supplies building and flat for an unconfirmed AccountInfo. A
     * null value is ignored.
     */
    private void takeAccount(LSAccount lsAccount){
        if(lsAccount == null)
            return;
        if(lsAccount.getRelease() != null)
            viewModel.getVerifiedAccount();
        else
            viewModel.getUnVerifiedAccount(lsAccount);
    }

    /**
     * _Переопределяемый метод, для получения корня макета фрагмента с помощью привязки данных
     * @param inflater Объект для чтения и расширения XML-кода.
     * @param container Родительский макет, в который вложен содержимый макет
     *                  данного фрагмента
     * @param savedInstanceState режим сохранения состояния
     * @return Возвращает корень макета
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState
    ) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentAccountBinding.inflate(inflater, container, false);
        configureViewModel();
        // Runs before onStart attaches the radio group listener, so ticking the saved option does
        // not call changeTheme and does not write the preference again.
        checkTheme();
        return binding.getRoot();
    }

    private void checkTheme() {
        if(getActivity() == null)
            return;

        SharedPreferences preferences = getActivity().
                getSharedPreferences("appInfoFile", Context.MODE_PRIVATE);
        // Values follow changeTheme: 0 for system, MODE_NIGHT_YES (2) for dark, MODE_NIGHT_NO (1)
        // for light. The default 0, and any other stored value, falls to the system option.
        int currentTheme = preferences.getInt("key theme", 0);

        switch (currentTheme) {
            case AppCompatDelegate.MODE_NIGHT_YES:
                binding.rbDark.setChecked(true);
                break;
            case AppCompatDelegate.MODE_NIGHT_NO:
                binding.rbLight.setChecked(true);
                break;
            default:
                binding.rbSystem.setChecked(true);
        }
    }

    /**
     * _Метод для конфигурации LiveData для ViewModel
     */
    private void configureViewModel()
    {
        // observerIsVisibleProgress and observerMessage come from the base fragment. The view
        // lifecycle owner ties each subscription to this view, so callbacks stop when it is
        // destroyed and a recreated view subscribes afresh.
        viewModel.getIsProgressVisibleLiveData().observe(getViewLifecycleOwner(), observerIsVisibleProgress);
        viewModel.getMessageLiveData().observe(getViewLifecycleOwner(), observerMessage);
        viewModel.getCurrentLSAccount().observe(getViewLifecycleOwner(), observerLSAccount);
        viewModel.getAccountLiveData().observe(getViewLifecycleOwner(), observerAccount);
        viewModel.getNewPassLiveData().observe(getViewLifecycleOwner(), observerResetPass);
    }

    /**
     * _Метод подготавливает макет в зависимости от состояния аккаунта
     * @param isConfirmed состояние аккаунта
     */
    private void prepareLayout(boolean isConfirmed) {
        // GONE rather than INVISIBLE, so the rows an unconfirmed account cannot use take no space.
        binding.tvTitleLogin.setVisibility(isConfirmed ? View.VISIBLE : View.GONE);
        binding.tvUserLogin.setVisibility(isConfirmed ? View.VISIBLE : View.GONE);
        binding.vLogin.setVisibility(isConfirmed ? View.VISIBLE : View.GONE);
        binding.switchNotifications.setVisibility(isConfirmed ? View.VISIBLE : View.GONE);
        binding.vSwitch.setVisibility(isConfirmed ? View.VISIBLE : View.GONE);
        binding.butChangePass.setVisibility(isConfirmed ? View.VISIBLE : View.GONE);
    }

    /**
     * _Переопределяемый метод для установки слушателей
     */
    @Override
    public void onStart() {
        super.onStart();
        // The reset is requested only from the dialog's click handler, not by the button itself;
        // the new password returns through observerResetPass.
        binding.butChangePass.setOnClickListener(view -> iShownMessage.showDialogTwo(
                R.string.account_reset_password,
                (dialog, id) -> viewModel.requestPasswordReset()
                )
        );
        // Also fires when setAccount calls setChecked; requestNotificationPatch returns early when
        // the value equals the stored flag, so only a real change sends a request.
        binding.switchNotifications.setOnCheckedChangeListener((compoundButton, isChecked)
                -> viewModel.requestNotificationPatch(isChecked));
        binding.tvAddress.setOnClickListener(view -> iShownFragment.loadFragment(new MyApartmentsFragment(),
                "myApartmentsFragment",
                "MY_APARTMENTS_FRAGMENT"));
        binding.butPersonInfo.setOnClickListener(view -> iShownFragment.loadFragment(new UserInfoFragment(),
                "tag UserInfoFragment",
                "back stack UserInfoFragment"));
        binding.rgTheme.setOnCheckedChangeListener((radioGroup, i) -> changeTheme(i));
        binding.butAboutApp.setOnClickListener(view -> iShownFragment.loadFragment(new AboutFragment(),
                "tag AboutFragment",
                null));
        binding.butSignOut.setOnClickListener(view -> iShownFragment.exitFrom());

    }

    /**
     * Maps the checked radio id to a night mode and a stored value. The system option stores 0
     * instead of MODE_NIGHT_FOLLOW_SYSTEM, which checkTheme reads through its default branch. An
     * id matching none of the three changes nothing.
     */
    private void changeTheme(int checkedId) {
        if(checkedId == R.id.rb_system) {
            setTheme(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, 0);
        }
        if(checkedId == R.id.rb_dark) {
            setTheme(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.MODE_NIGHT_YES);
        }
        if(checkedId == R.id.rb_light) {
            setTheme(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    private void setTheme(int modeTheme, int prefTheme) {
        if(getActivity() == null)
            return;

        SharedPreferences preferences = getActivity().
                getSharedPreferences("appInfoFile", Context.MODE_PRIVATE);
        // apply updates the in-memory preferences at once, so checkTheme in a view rebuilt after
        // the mode change already reads the new choice.
        preferences.edit().putInt("key theme", prefTheme).apply();
        AppCompatDelegate.setDefaultNightMode(modeTheme);
    }

    private void setAccount(AccountInfo account) {
        // Returns when the view is gone or no account is loaded; ll becomes visible only once
        // account data exists.
        if(account == null || binding == null)
            return;
        binding.ll.setVisibility(View.VISIBLE);

        prepareLayout(account.isConfirmed());

        binding.tvFio.setText(account.getFio());
        binding.tvAddress.setText(account.getAddress());
        // An unconfirmed account has no login or notification flag, so those fields are left as
        // they are; prepareLayout hides their rows.
        if(account.isConfirmed()) {
            binding.tvUserLogin.setText(account.getLogin());
            binding.switchNotifications.setChecked(account.isRecipientOfNotifications());
        }
    }

    private void showNewPass(String newPassword) {
        // Null is the cleared state the view model sets when the view is destroyed, so no dialog
        // is shown for it.
        if(newPassword == null)
            return;
        iShownFragment.showDialogFragment(ChangeLoginDialog.newInstance(newPassword), "TAG ChangeLoginDialogFragment");
    }

    /**
     * _Переопределяемый метод для изменения состояния действий и общего поведения
     * хоста для возобновляемого фрагмента.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        // The app bar interface and hideKeyboard come from the base fragment. The cast requires
        // the host to be RootActivity; any other host throws ClassCastException.
        iShownAppBar.setTitle(getString(R.string.account_my));
        iShownAppBar.setDefaultBehavior();
        hideKeyboard();
        ((RootActivity)requireActivity()).setBottomNavigationViewItemSelected();
    }

    /**
     * _Переопределяемый метод для отвязки слушателей
     */
    @Override
    public void onStop() {
        super.onStop();
        // Mirrors onStart, so no click or switch change reaches the view model or fragment manager
        // while the fragment is stopped.
        binding.butChangePass.setOnClickListener(null);
        binding.switchNotifications.setOnCheckedChangeListener(null);
        binding.tvAddress.setOnClickListener(null);
        binding.butPersonInfo.setOnClickListener(null);
        binding.butAboutApp.setOnClickListener(null);
        binding.butSignOut.setOnClickListener(null);
        binding.rgTheme.setOnCheckedChangeListener(null);
    }

    /**
     * _Переопределяемый метод для очистки _binding_, ликвидации подписок от LiveData (MVVM)
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Releases the view hierarchy; the fragment itself can outlive its view, for example while
        // it sits on the back stack.
        binding = null;
        viewModel.removeMessageObserversAndClearData(getViewLifecycleOwner());
    }
}
