/*
 * Shows a profile form with name, surname, patronymic, email and chat login inputs, prefilled from
 * the cached person and sent through the view model when Continue is pressed. Two view-model
 * LiveData streams drive the screen: the person stream fills the inputs, and the update-result
 * stream either navigates onward or puts server field errors on the inputs. Text watchers and
 * click listeners are attached in onStart and detached in onStop, so they are active only while
 * the fragment is started. The binding exists only from onCreateView to onDestroyView. Blank
 * required fields are caught locally, before any request is sent.
 */
package ru.rentazo.ukclient.ui.userform;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import org.apache.commons.lang.StringUtils;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.cache.model.Person;
import ru.rentazo.ukclient.data.net.model.acs.request.userform.UserForm;
import ru.rentazo.ukclient.data.net.model.error.ErrorField;
import ru.rentazo.ukclient.databinding.FragmentUserFormBinding;
import ru.rentazo.ukclient.ui.apartments.MyApartmentsFragment;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.ui.root.account.UserInfoFragment;
import ru.rentazo.ukclient.ui.root.menu.RootMenuFragment;
import ru.rentazo.ukclient.ui.support.AppealToSupportFragment;
import ru.rentazo.ukclient.utils.KeyboardAppearanceHandler;

public class UserFormFragment extends LockableFragment {

    /**
     * Obtained in onCreate with this fragment as owner, so it outlives view recreation and keeps
     * the last update result between views.
     */
    private UserFormViewModel viewModel;
    /**
     * Created only when iShownFragment.isAuthorization() is true at view creation; otherwise it
     * stays null and the resume and pause hooks skip it.
     */
    private KeyboardAppearanceHandler keyboardHandler;
    private FragmentUserFormBinding binding;
    /**
     * One watcher per required input; each re-enables Continue and clears its own input's error.
     * Chat login has no watcher because checkCompletenessFields does not check it.
     */
    private TextWatcherAdapter emailTextWatcher;
    private TextWatcherAdapter patronymicTextWatcher;
    private TextWatcherAdapter familyTextWatcher;
    private TextWatcherAdapter nameTextWatcher;
    /**
     * Handlers for the person and update-result streams, registered in configureViewModel.
     */
    private final Observer<Person> observerPerson = this::fillFromCache;
    private final Observer<Pair<Boolean, List<ErrorField>>> observerSuccessUpdate = this::setResultUpdate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(UserFormViewModel.class);
    }

    /**
     * A null result is the cleared state the view model sets when the view is destroyed, so
     * nothing happens for it. A true first element means the profile was saved: during
     * authorization the apartments screen is loaded; otherwise a toast is shown, and the user info
     * screen is refreshed if a root menu is present, or the root menu replaces the current
     * fragments if not. A false flag with a null list does nothing.
     */
    private void setResultUpdate(@Nullable Pair<Boolean, List<ErrorField>> result) {
        if (result == null) return;

        if (result.first) {
            if (iShownFragment.isAuthorization()) {
                iShownFragment.loadFragment(new MyApartmentsFragment(),
                        "myApartmentsFragment",
                        "MY_APARTMENTS_FRAGMENT");
            } else {
                iShownMessage.showToast(R.string.user_form_data_updated);
                // The tag checked here must match the tag passed to replaceFragments below, or a
                // root menu added by this screen would not be found.
                if (iShownFragment.isExists("TAG rootMenuFragment")) {
                    iShownFragment.updateFragment(new UserInfoFragment(),
                            "tag UserInfoFragment",
                            "back stack UserInfoFragment");
                } else {
                    iShownFragment.replaceFragments(new RootMenuFragment(),
                            "TAG rootMenuFragment",
                            "BACK STACK ROOT MENU FRAGMENT");
                }
            }
        } else if (result.second != null) {
            setFieldsError(result.second);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentUserFormBinding.inflate(inflater, container, false);

        emailTextWatcher = new TextWatcherAdapter(binding.btnContinue, binding.tilEmail);
        patronymicTextWatcher = new TextWatcherAdapter(binding.btnContinue, binding.tilPatronymic);
        familyTextWatcher = new TextWatcherAdapter(binding.btnContinue, binding.tilFamily);
        nameTextWatcher = new TextWatcherAdapter(binding.btnContinue, binding.tilName);

        // The observers use the view lifecycle owner, so this must run after the binding is
        // inflated. LiveData passes its current value to a new observer, so each new view is
        // filled from the cached person at once.
        configureViewModel();

        if (iShownFragment.isAuthorization()) {
            keyboardHandler = new KeyboardAppearanceHandler(binding.getRoot());
        }

        return binding.getRoot();
    }

    private void configureViewModel() {
        viewModel.getMessageLiveData().observe(getViewLifecycleOwner(), observerMessage);
        viewModel.getIsProgressVisibleLiveData()
                .observe(getViewLifecycleOwner(), observerIsVisibleProgress);
        viewModel.getPersonLiveData()
                .observe(getViewLifecycleOwner(), observerPerson);
        viewModel.getSuccessUpdateLiveData().observe(getViewLifecycleOwner(), observerSuccessUpdate);
    }

    /**
     * Only the field names "chat_name" and "email" map to inputs; other names are skipped. For
     * example, a list with one entry having field "email" and message "taken" puts "taken" under
     * the email input.
     */
    private void setFieldsError(List<ErrorField> errorFields) {
        for (int i = 0; i < errorFields.size(); i++) {
            String field = errorFields.get(i).getField();
            switch (field) {
                case "chat_name":
                    binding.tilChatLogin.setError(errorFields.get(i).getMessage());
                    break;
                case "email":
                    binding.tilEmail.setError(errorFields.get(i).getMessage());
                    break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        binding.etName.addTextChangedListener(nameTextWatcher);
        binding.etFamily.addTextChangedListener(familyTextWatcher);
        binding.etPatronymic.addTextChangedListener(patronymicTextWatcher);
        binding.etEmail.addTextChangedListener(emailTextWatcher);


        // The keyboard is hidden first, and the form is sent only when no required field is blank.
        binding.btnContinue.setOnClickListener(view -> {
            hideKeyboard();

            if (checkCompletenessFields()) return;

            createAndSendUserForm();
        });

        binding.btnSupport.setOnClickListener(view ->
                iShownFragment.loadFragment(new AppealToSupportFragment(), "TAG AppealToSupportFragment", null));
    }

    /**
     * Returns true when at least one required field is blank, so true means "stop". All four
     * fields are checked rather than stopping at the first, so every blank field gets its error at
     * once. StringUtils.isBlank counts whitespace-only text as blank, so "   " in the name field
     * fails.
     */
    private boolean checkCompletenessFields() {
        boolean isErrorFields = false;
        if (StringUtils.isBlank(binding.etName.getText().toString())) {
            binding.tilName.setError(getString(R.string.user_form_must_name));
            isErrorFields = true;
        }
        if (StringUtils.isBlank(binding.etFamily.getText().toString())) {
            binding.tilFamily.setError(getString(R.string.user_form_necessary_surname));
            isErrorFields = true;
        }
        if (StringUtils.isBlank(binding.etPatronymic.getText().toString())) {
            binding.tilPatronymic.setError(getString(R.string.user_form_necessary_patronymic));
            isErrorFields = true;
        }
        if (StringUtils.isBlank(binding.etEmail.getText().toString())) {
            binding.tilEmail.setError(getString(R.string.common_necessary_email));
            isErrorFields = true;
        }

        // Continue stays disabled until text changes in any watched input;
        // TextWatcherAdapter.onTextChanged then enables it again.
        binding.btnContinue.setEnabled(!isErrorFields);

        return isErrorFields;
    }

    private void createAndSendUserForm() {
        // Values are sent as typed, without trimming; chat login is included even when empty.
        UserForm userForm = new UserForm(binding.etName.getText().toString(),
                binding.etFamily.getText().toString(),
                binding.etPatronymic.getText().toString(),
                binding.etEmail.getText().toString(),
                binding.etChatLogin.getText().toString());

        viewModel.onSendFormButtonClick(userForm);

        hideKeyboard();
    }

    /**
     * A null field in the cached person leaves the matching input as it is, so text already typed
     * is not wiped by a partial person.
     */
    private void fillFromCache(Person currentPerson) {
        if (currentPerson == null) return;

        if (currentPerson.getSurname() != null)
            binding.etFamily.setText(currentPerson.getSurname());
        if (currentPerson.getForename() != null)
            binding.etName.setText(currentPerson.getForename());
        if (currentPerson.getMiddlename() != null)
            binding.etPatronymic.setText(currentPerson.getMiddlename());
        if (currentPerson.getEmail() != null)
            binding.etEmail.setText(currentPerson.getEmail());
        if (currentPerson.getChatLogin() != null)
            binding.etChatLogin.setText(currentPerson.getChatLogin());
    }

    @Override
    public void onResume() {
        super.onResume();

        iShownAppBar.setTitle(getString(R.string.user_form_user_profile));
        if (keyboardHandler != null) {
            // Paired with the unsubscribe in onPause, so detection runs only while the fragment is
            // resumed.
            keyboardHandler.subscribeToDiscovery(binding.getRoot());
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (keyboardHandler != null) {
            keyboardHandler.unsubscribeFromDetection(binding.getRoot());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removal mirrors onStart; TextView keeps every watcher it is given, so without this a
        // restart would add a second copy of each watcher.
        binding.etName.removeTextChangedListener(nameTextWatcher);
        binding.etFamily.removeTextChangedListener(familyTextWatcher);
        binding.etPatronymic.removeTextChangedListener(patronymicTextWatcher);
        binding.etEmail.removeTextChangedListener(emailTextWatcher);
        binding.btnContinue.setOnClickListener(null);
        binding.btnSupport.setOnClickListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        keyboardHandler = null;
        binding = null;
        // Also clears the stored update result in the view model, so the next view does not act on
        // a result that was already handled.
        viewModel.removeMessageObserversAndClearData(getViewLifecycleOwner());
    }

    /**
     * Links the Continue button to one input layout. Being static, it holds no reference to the
     * fragment.
     */
    private static class TextWatcherAdapter implements TextWatcher {
        private final Button button;
        private final TextInputLayout textInputLayout;

        public TextWatcherAdapter(Button button, TextInputLayout textInputLayout) {
            this.button = button;
            this.textInputLayout = textInputLayout;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any change, including deleting text, enables Continue; blank fields are checked
            // again only on the next click.
            button.setEnabled(true);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clears the error once the user edits the field, whether it came from the local check
            // or from the server.
            textInputLayout.setError(null);
        }
    }
}
