/*
 * Collects a support appeal (name, phone, email, free text and attached photos), sends it through
 * AppealToSupportViewModel, then shows either the server's confirmation dialog or per-field server
 * errors. onCreate builds the view model and the photo file handler once per fragment, so
 * attachments outlive view recreation. onCreateView binds the layout and subscribes to LiveData
 * with the view lifecycle. onStart attaches click, focus and text listeners, and onStop removes
 * them. The result arrives as a Pair that carries either a success message or a list of field
 * errors.
 */
package ru.rentazo.ukclient.ui.support;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.cache.model.Person;
import ru.rentazo.ukclient.data.net.model.acs.request.support.AppealToSupport;
import ru.rentazo.ukclient.data.net.model.acs.succesform.SuccessMessage;
import ru.rentazo.ukclient.data.net.model.error.ErrorField;
import ru.rentazo.ukclient.databinding.BlockAddPhotoBinding;
import ru.rentazo.ukclient.databinding.FragmentAppealToSupportBinding;
import ru.rentazo.ukclient.ui.IOnItemClickListener;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.ui.root.IFiles;
import ru.rentazo.ukclient.ui.root.meter.allvaluesinput.BasePhotoAdapter;
import ru.rentazo.ukclient.utils.AddingPhoto;
import ru.rentazo.ukclient.utils.FilesHandler;
import ru.rentazo.ukclient.utils.KeyboardAppearanceHandler;
import ru.rentazo.ukclient.utils.PhoneWatcher;
import ru.rentazo.ukclient.utils.TextWatcherAdapter;

/**
 * Fragment for sending message to the support service.
 */
public class AppealToSupportFragment extends LockableFragment
                        implements IOnItemClickListener<Uri> {
    /**
     * Accepts a local part of any characters, a domain of word characters, dots or hyphens, and a
     * top level domain of at least 2 letters. Matching uses find(), so a valid address inside
     * other text also passes.
     */
    private static final Pattern EMAIL
        = Pattern.compile("(.+@[\\w.-]+\\.[a-zA-Z]{2,})");

    private AppealToSupportViewModel viewModel;
    /**
     * binding and photoBinding exist only between onCreateView and onDestroyView; the listeners
     * that use them are attached only between onStart and onStop.
     */
    private FragmentAppealToSupportBinding binding;
    private BlockAddPhotoBinding photoBinding;
    private AddingPhoto addingPhoto;
    /**
     * Holds the URIs of attached photos; photoAdapter shows them, and requestAppealToSupport sends
     * them with the appeal.
     */
    private IFiles iFiles;
    /**
     * Created only when isAuthorization() is true; otherwise it stays null, and onResume and
     * onPause skip it.
     */
    private KeyboardAppearanceHandler keyboardHandler;
    /**
     * Created per view in onCreateView; it both validates the phone field and supplies the phone
     * value for the request.
     */
    private PhoneWatcher phoneEditWatcher;

    /**
     * The send button is disabled after every press, so editing the appeal text re-enables it and
     * clears the "add text" error.
     */
    private final TextWatcherAdapter appealTextWatcher
            = new TextWatcherAdapter() {

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            binding.btnSendAppeal.setEnabled(true);
        }

        @Override
        public void afterTextChanged(Editable s) {
            binding.tilEndParameter.setError(null);
        }
    };

    /**
     * Same as appealTextWatcher, but for the email field and its error.
     */
    private final TextWatcherAdapter emailEditWatcher
            = new TextWatcherAdapter() {

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            binding.btnSendAppeal.setEnabled(true);
        }

        @Override
        public void afterTextChanged(Editable s) {
            binding.tilEmail.setError(null);
        }
    };

    private final Observer<Person> observerPerson = this::setPerson;

    private final Observer<Pair<SuccessMessage, List<ErrorField>>>
            observerSuccessMessage = this::showSuccessMessage;

    /**
     * Passing this as the click listener routes photo taps to onItemClick.
     */
    private final BasePhotoAdapter photoAdapter
                = new BasePhotoAdapter(this, true);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this)
                .get(AppealToSupportViewModel.class);
        // Built in onCreate rather than per view, so the attached photo list survives view
        // destruction until onDestroy.
        iFiles = new FilesHandler(viewModel);
        addingPhoto = new AddingPhoto(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentAppealToSupportBinding.inflate(inflater, container,
                false);
        // The add-photo block is part of the appeal layout, so binding the same root exposes its
        // views.
        photoBinding = BlockAddPhotoBinding.bind(binding.getRoot());
        photoBinding.rvPhoto.setAdapter(photoAdapter);
        // Must run after binding is set, because the observers write straight into the bound
        // views; they use the view lifecycle owner, so they stop when the view is destroyed.
        configureViewModel();
        phoneEditWatcher = new PhoneWatcher(binding.tilPhone, binding.tietPhone,
                                            binding.btnSendAppeal);
        // Both branches return the same root; the only difference is whether keyboard appearance
        // tracking is set up.
        if (iShownFragment.isAuthorization()) {
            keyboardHandler = new KeyboardAppearanceHandler(binding.getRoot());
            return binding.getRoot();
        }
        else {
            return binding.getRoot();
        }
    }

    private void configureViewModel() {
        viewModel.getPerson().observe(getViewLifecycleOwner(), observerPerson);
        viewModel.getIsProgressVisibleLiveData().observe(getViewLifecycleOwner(),
                observerIsVisibleProgress);
        viewModel.getMessageLiveData().observe(getViewLifecycleOwner(),
                observerMessage);
        viewModel.getSuccessMessageLiveData().observe(getViewLifecycleOwner(),
                observerSuccessMessage);
        iFiles.getUriFilesLiveData().observe(getViewLifecycleOwner(), new Observer<List<Uri>>() {

            @Override
            public void onChanged(List<Uri> uriPhotos) {
                // A null list is ignored, so the adapter keeps its previous photos.
                if (uriPhotos != null)
                    photoAdapter.update(uriPhotos);
            }
        });
    }

    /**
     * Prefills fields from the cached person. A null field leaves the current text as it is. The
     * name is written only when a forename exists, with the middle name and surname appended after
     * single spaces when present: forename "A", middle name null, surname "C" gives "A C".
     */
    private void setPerson(Person person) {
        if (person == null)
            return;
        if (person.getForename() != null) {
            String fullName = person.getForename();
            if (person.getMiddlename() != null) {
                fullName = fullName + " " + person.getMiddlename();
            }
            if (person.getSurname() != null) {
                fullName = fullName + " " + person.getSurname();
            }
            binding.tietName.setText(fullName);
        }
        if (person.getPhone() != null) {
            binding.tietPhone.setText(person.getPhone());
        }
        if (person.getEmail() != null) {
            binding.tietEmail.setText(person.getEmail());
        }
    }

    private void showSuccessMessage(Pair<SuccessMessage, List<ErrorField>> messagePair) {

        // The dialog builder needs an Activity, and a null pair carries nothing to show.
        if (getActivity() == null || messagePair == null) {
            return;
        }

        if (messagePair.first != null) {

            // Joins the server body, a period, a newline, the localized "sent to email" text, a
            // space and the address: body "Accepted" gives "Accepted.\n<text> <email>".
            String body = String.format("%s.\n%s %s",
                    messagePair.first.getBody(),
                    getString(R.string.support_response_sent_email),
                    messagePair.first.getEmail());

            new AlertDialog.Builder(getActivity())
                    .setTitle(messagePair.first.getTitle())
                    .setMessage(body)
                    .setPositiveButton(R.string.common_btn_good, (dialog, which) -> {
                        // Removes any fragment tagged as the FAQ screen before going back, then
                        // closes the dialog.
                        removeFaqsFragmentsFromBackStack();
                        iShownFragment.onBack();
                        dialog.dismiss();
                    })
                    .create()
                    .show();
        } else if (messagePair.second != null){
            setFieldsError(messagePair.second);
        }
    }

    private void removeFaqsFragmentsFromBackStack() {
        if (iShownFragment.isExists("TAG FaqsFragment")) {
            iShownFragment.removeFragment("TAG FaqsFragment");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        photoBinding.ibAddPhoto.setOnClickListener(view -> {
            // Picked photos are stored through iFiles, whose LiveData then refreshes photoAdapter.
            addingPhoto.addPhoto(getContext(), iFiles);
        });
        binding.btnSendAppeal.setOnClickListener(view -> {
            hideKeyboard();
            // A true result means the phone check failed. The handler returns before disabling the
            // button, so the button stays enabled.
            boolean isErrorPhone = phoneEditWatcher.checkEmptyPhone();
            if (isErrorPhone) {
                return;
            }
            String phone = phoneEditWatcher.getPhone();
            // Email and text are both checked even if one fails, so each field shows its own error
            // at once.
            String email = checkEmail();
            String appealText = checkAppealText();
            if (phone != null && email != null && appealText != null) {
                requestAppealToSupport(phone, email, appealText);
            }
            // The button is disabled after both a sent request and failed email or text
            // validation; the text watchers enable it again on the next edit.
            binding.btnSendAppeal.setEnabled(false);
        });
        binding.tietAppeal.addTextChangedListener(appealTextWatcher);
        binding.tietEmail.addTextChangedListener(emailEditWatcher);
        binding.tietPhone.addTextChangedListener(phoneEditWatcher);
        binding.tietPhone.setOnFocusChangeListener((view, hasFocus) -> {
            // Focusing an empty phone field inserts the "+7" country prefix.
            if (hasFocus
                    && binding.tietPhone.getText() != null
                    && binding.tietPhone.getText().length() == 0) {
                binding.tietPhone.setText("+7");
            }
        });
    }

    private String checkEmail() {
        Editable editable = binding.tietEmail.getText();
        if (editable == null) {
            binding.tilEmail.setError(getString(R.string.common_necessary_email));
            return null;
        }
        Matcher matcher = EMAIL.matcher(editable);
        if (matcher.find()) {
            binding.tilEmail.setError(null);
            return matcher.group(0);
        } else {
            binding.tilEmail.setError(
                    getString(R.string.support_check_email));
            return null;
        }
    }

    private String checkAppealText() {
        // A null text returns null without setting an error; blank or whitespace-only text sets
        // the "add text" error.
        if (binding.tietAppeal.getText() == null) {
            return null;
        }
        String text = binding.tietAppeal.getText().toString();
        if (StringUtils.isBlank(text)) {
            binding.tilEndParameter.setError(
                    getString(R.string.support_add_text));
            return null;
        } else {
            return text;
        }
    }

    private void requestAppealToSupport(String phone, String email, String appeal) {
        // The name is optional and may be sent as null; the attached photo URIs are read from
        // iFiles at send time.
        String name = binding.tietName.getText() != null ?
                binding.tietName.getText().toString() : null;
        AppealToSupport data = new AppealToSupport(
                name, phone, email, appeal, iFiles.getUriFiles());

        viewModel.postAppealToSupport(data);
    }

    @Override
    public void onResume() {
        super.onResume();
        iShownAppBar.setTitle(getString(R.string.support_contact_support));
        iShownAppBar.setDefaultBehavior(R.drawable.ic_toolbar_back);
        // Subscribed in onResume and unsubscribed in onPause, so tracking runs only while the
        // screen is in the foreground.
        if (keyboardHandler != null) {
            keyboardHandler.subscribeToDiscovery(binding.getRoot());
        }
    }

    @Override
    public void onItemClick(Uri data) {
        // Asks for confirmation and deletes the photo only from the dialog's button callback.
        iShownMessage.showDialogTwo(R.string.photo_delete_selected,
                (dialog, which) -> iFiles.delete(data)
        );
    }

    private void setFieldsError(List<ErrorField> errorFields) {
        if (errorFields.isEmpty()) {
            return;
        }
        // Only the "email" and "phone" fields are shown; other names are ignored, and a later
        // entry for the same field overwrites an earlier one.
        for (int i = 0; i < errorFields.size(); i++) {
            if (errorFields.get(i).getField().equals("email")) {
                binding.tilEmail.setError(errorFields.get(i).getMessage());
            }
            if (errorFields.get(i).getField().equals("phone")) {
                binding.tilPhone.setError(errorFields.get(i).getMessage());
            }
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
        // Detaching here pairs with onStart, so a later onStart does not add duplicate text
        // watchers.
        photoBinding.ibAddPhoto.setOnClickListener(null);
        binding.btnSendAppeal.setOnClickListener(null);
        binding.tietAppeal.removeTextChangedListener(appealTextWatcher);
        binding.tietEmail.removeTextChangedListener(emailEditWatcher);
        binding.tietPhone.removeTextChangedListener(phoneEditWatcher);
        binding.tietPhone.setOnFocusChangeListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view-bound helpers and bindings so nothing keeps the destroyed view; the
        // adapter is detached from the RecyclerView first.
        keyboardHandler = null;
        phoneEditWatcher = null;
        photoBinding.rvPhoto.setAdapter(null);
        photoBinding = null;
        binding = null;
        viewModel.removeMessageObserversAndClearData(getViewLifecycleOwner());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the helpers created in onCreate.
        iFiles = null;
        addingPhoto = null;
    }
}
