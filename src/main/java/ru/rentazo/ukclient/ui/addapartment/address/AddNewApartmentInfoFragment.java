/*
 * Collects a new apartment's personal account number, address, flat and optional managing company,
 * then submits them through NewApartmentInfoViewModel. Address and company are not typed here:
 * clicking those fields opens SearchAddressFragment or SearchCompanyFragment, whose choices come
 * back through fragment result listeners registered in onCreate. The address result also carries
 * the company list that the company search needs, so a company can only be picked after an
 * address. The add button is enabled only while the three text fields are non-empty. The view
 * model answers with either an account, which opens the result screen, or field errors, which are
 * shown on the matching input layouts.
 */
package ru.rentazo.ukclient.ui.addapartment.address;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.cache.model.LSAccount;
import ru.rentazo.ukclient.data.net.model.acs.company.Company;
import ru.rentazo.ukclient.data.net.model.acs.request.addapartment.AddByAddress;
import ru.rentazo.ukclient.data.net.model.error.ErrorField;
import ru.rentazo.ukclient.databinding.FragmentAddApartmentsInfoBinding;
import ru.rentazo.ukclient.ui.INavigational;
import ru.rentazo.ukclient.ui.addapartment.address.searchaddress.SearchAddressFragment;
import ru.rentazo.ukclient.ui.addapartment.address.searchcompany.SearchCompanyFragment;
import ru.rentazo.ukclient.ui.addapartment.result.AddApartmentResultFragment;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.utils.KeyboardAppearanceHandler;
import ru.rentazo.ukclient.utils.TextWatcherAdapter;

/**
 * Фрагмент для ввода данных адреса добавляемой квартиры
 */
public class AddNewApartmentInfoFragment extends LockableFragment {

    /**
     * Scoped to this fragment through ViewModelProvider(this), so it outlives view recreation,
     * while binding exists only between onCreateView and onDestroyView.
     */
    private NewApartmentInfoViewModel viewModel;
    private FragmentAddApartmentsInfoBinding binding;

    private KeyboardAppearanceHandler keyboardHandler;
    /**
     * Set only by the address search result and replaced on each new address; it stays null until
     * the first such result arrives.
     */
    private List<Company> companies;
    private String numberLsAccount;
    /**
     * Set only by the company search result; its guid goes into the request, or null is sent when
     * no company was chosen.
     */
    private Company selectedCompany;
    /**
     * Obtained only outside the authorization flow, so it stays null there and every use checks
     * for null.
     */
    private INavigational iNavigational;

    /**
     * Editing the account number clears any server error left on it and re-checks whether the add
     * button may be enabled.
     */
    private final TextWatcherAdapter numberLsWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            binding.tilLsNumber.setError(null);
            binding.btnAdd.setEnabled(checkEnabledBtnAdd());
        }
    };

    private final TextWatcherAdapter flatWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            binding.tilFlat.setError(null);
            binding.btnAdd.setEnabled(checkEnabledBtnAdd());
        }
    };

    /**
     * Kept as a field so the same observer instance is registered on each new view lifecycle.
     */
    private final Observer<Pair<LSAccount, List<ErrorField>>> observerLSAccount = this::getLSAccount;


    /**
     * Создает новый экземпляр фрагмента и передает ему аргументы
     *
     * @return Fragment
     */
    public static AddNewApartmentInfoFragment newInstance(String numberLsAccount) {

        // The account number travels in the arguments bundle so it survives recreation; onCreate
        // reads it back under the same key, and onCreateView puts it into the field, so
        // newInstance("123") shows "123".
        AddNewApartmentInfoFragment addNewApartmentInfoFragment = new AddNewApartmentInfoFragment();

        Bundle args = new Bundle();
        args.putString("KEY_NUMBER_LS_ACCOUNT", numberLsAccount);
        addNewApartmentInfoFragment.setArguments(args);

        return addNewApartmentInfoFragment;
    }


    /**
     * Обработка результата запроса
     *
     * @param lsAccount объект счета
     */
    private void getLSAccount(Pair<LSAccount, List<ErrorField>> lsAccount) {

        // The pair is (account, null) on success or (null, errors) on validation failure; the
        // account is checked first, and a pair with both halves null does nothing.
        if (lsAccount.first != null) {

            // Success leaves this form for the result screen, which is given the account's
            // building.
            iShownFragment.loadFragment(AddApartmentResultFragment.newInstance(lsAccount.first.getBuilding()), null, null);
        } else if (lsAccount.second != null) {

            setErrorsForFields(lsAccount.second);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // In the authorization flow there is no bottom navigation to control; outside it the host
        // context must implement INavigational, or the cast throws ClassCastException.
        if (!iShownFragment.isAuthorization()) {

            iNavigational = (INavigational) context;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new ViewModelProvider(this).get(NewApartmentInfoViewModel.class);

        if (getArguments() != null) {

            numberLsAccount = getArguments().getString("KEY_NUMBER_LS_ACCOUNT");
        }

        // The key and the bundle keys must match exactly what SearchAddressFragment sets;
        // registering with this fragment as lifecycle owner holds the result until the fragment is
        // started again.
        getParentFragmentManager().setFragmentResultListener("request search address", this, (requestKey, result) -> {

            setSelectedAddressToEditText(result.getString("key address"));
            // The company list arrives together with the chosen address and is later handed to the
            // company search.
            companies = result.getParcelableArrayList("key companies");
        });

        // The key must match, character for character, the one used by the sender of the company
        // result.
        getParentFragmentManager().setFragmentResultListener("request search company", this, (requestKey, result) -> {

            Company company = result.getParcelable(" key company");

            // A result without a company leaves the current selection unchanged.
            if (company != null) {

                setSelectedCompanyToEditText(company);
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The button starts disabled; onResume and the text watchers re-evaluate it afterwards.
        binding = FragmentAddApartmentsInfoBinding.inflate(inflater, container, false);

        // The address field works as a button that opens the search screen; the click handler is
        // attached in onStart.
        binding.etAddress.setClickable(true);
        binding.btnAdd.setEnabled(false);
        // Prefilled before the watchers are attached in onStart, so this does not fire
        // numberLsWatcher.
        binding.etLsNumber.setText(numberLsAccount);

        configureViewModel();

        // Only the authorization flow gets a keyboard handler; onResume and onPause skip it when
        // it is null.
        if (iShownFragment.isAuthorization()) {

            keyboardHandler = new KeyboardAppearanceHandler(binding.getRoot());
        }

        return binding.getRoot();
    }


    /**
     * Настройка viewModel, подписка на реакции
     */
    private void configureViewModel() {

        // Observing with the view lifecycle owner removes the observers with the view and prevents
        // duplicate registrations when the view is recreated.
        viewModel.getMessageLiveData().observe(getViewLifecycleOwner(), observerMessage);
        viewModel.getIsProgressVisibleLiveData().observe(getViewLifecycleOwner(), observerIsVisibleProgress);
        viewModel.getLsAccountLiveData().observe(getViewLifecycleOwner(), observerLSAccount);
    }


    @Override
    public void onStart() {
        super.onStart();

        // Watchers and click handlers are attached here and removed in onStop, so they never run
        // while the fragment is stopped or its binding is gone.
        binding.etLsNumber.addTextChangedListener(numberLsWatcher);
        binding.etFlat.addTextChangedListener(flatWatcher);

        // The search opens with the current address text, so it can start searching immediately.
        binding.etAddress.setOnClickListener(v -> iShownFragment.loadFragment(
                SearchAddressFragment.newInstance(binding.etAddress.getText().toString()),
                "SearchAddressFragment",
                null));

        binding.etCompany.setOnClickListener(v -> {
            // A blank address means there is no company list yet, so the user gets an error on the
            // address field instead of the company search.
            if (StringUtils.isBlank(binding.etAddress.getText().toString())) {

                binding.tilAddress.setError(getString(R.string.add_info_enter_address));
            } else {

                // The cast holds because the list came from getParcelableArrayList, which yields
                // an ArrayList.
                iShownFragment.loadFragment(
                        SearchCompanyFragment.newInstance(
                                (ArrayList<Company>) companies,
                                binding.etCompany.getText().toString()),
                        "tag SearchCompanyFragment",
                        null);
            }
        });

        binding.btnAdd.setOnClickListener(v -> {
            // The button is disabled straight away so a second tap cannot send the same request;
            // editing a required field or resuming re-enables it.
            viewModel.onSendApartmentInfoButtonClick(createByAddressRequest());
            binding.btnAdd.setEnabled(false);
            hideKeyboard();
        });
    }


    /**
     * Builds the request from the current field texts; the company is optional, so its guid may be
     * null.
     */
    private AddByAddress createByAddressRequest() {
        return new AddByAddress(
                binding.etLsNumber.getText().toString(),
                binding.etAddress.getText().toString(),
                binding.etFlat.getText().toString(),
                (selectedCompany != null) ? selectedCompany.getGuid() : null
        );
    }


    /**
     * Устанавливает выбранный адрес в соответствующее поле
     *
     * @param address адрес
     */
    private void setSelectedAddressToEditText(String address) {

        binding.etAddress.setText(address);
        binding.tilAddress.setError(null);
        // The address is one of the three required fields, so a new address may enable the button.
        binding.btnAdd.setEnabled(checkEnabledBtnAdd());
    }


    /**
     * Устанавливает выбранную компанию в соотвествующее поле
     *
     * @param company компания
     */
    private void setSelectedCompanyToEditText(Company company) {

        // Prefers the short company name and falls back to the full name when there is none.
        String nameCompany = (company.getNameShort() != null) ? (company.getNameShort()) : (company.getName());
        binding.etCompany.setText(nameCompany);
        selectedCompany = company;
    }


    /**
     * Установка сообщений для ошибок полей
     *
     * @param errorFields ошибки полей
     */
    private void setErrorsForFields(List<ErrorField> errorFields) {

        // Maps server field names to input layouts, and unknown names are ignored. For example, an
        // error list holding only field "flat" sets that message on tilFlat and disables the
        // button until the flat text is edited.
        for (int index = 0; index < errorFields.size(); index++) {

            switch (errorFields.get(index).getField()) {

                case "building": {

                    binding.tilAddress.setError(errorFields.get(index).getMessage());
                    binding.btnAdd.setEnabled(false);
                    break;
                }

                case "number": {

                    binding.tilLsNumber.setError(errorFields.get(index).getMessage());
                    binding.btnAdd.setEnabled(false);
                    break;
                }

                case "flat": {

                    binding.tilFlat.setError(errorFields.get(index).getMessage());
                    binding.btnAdd.setEnabled(false);
                    break;
                }

                default:
                    break;
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Shows the bottom bar again, because the address search hides it in its own onResume.
        if (iNavigational != null) {

            iNavigational.setBottomNavigationBarVisible(true);
        }

        iShownAppBar.setTitle(getString(R.string.add_info_room));
        iShownAppBar.setDefaultBehavior();
        // Re-checked on every resume, for example after coming back from the search with the
        // address filled in.
        binding.btnAdd.setEnabled(checkEnabledBtnAdd());

        if (keyboardHandler != null) {

            keyboardHandler.subscribeToDiscovery(binding.getRoot());
        }

        hideKeyboard();
    }


    /**
     * Активен ли кнопка добавить
     */
    private boolean checkEnabledBtnAdd() {

        // Only the account number, address and flat are required, and whitespace counts as
        // content, so "1", "Main St 5", " " enables the button.
        return binding.etLsNumber.getText().length() > 0 &&
                binding.etAddress.getText().length() > 0 &&
                binding.etFlat.getText().length() > 0;
    }


    @Override
    public void onPause() {
        super.onPause();

        if (keyboardHandler != null) {

            // Paired with the subscription made in onResume.
            keyboardHandler.unsubscribeFromDetection(binding.getRoot());
        }
    }


    @Override
    public void onStop() {
        super.onStop();

        binding.etLsNumber.removeTextChangedListener(numberLsWatcher);
        binding.etFlat.removeTextChangedListener(flatWatcher);
        binding.etAddress.setOnClickListener(null);
        binding.etCompany.setOnClickListener(null);
        binding.btnAdd.setOnClickListener(null);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        keyboardHandler = null;
        // Released with the view; the listeners that touch it were already removed in onStop.
        binding = null;

        viewModel.removeMessageObserversAndClearData(this.getViewLifecycleOwner());
    }


    @Override
    public void onDetach() {
        super.onDetach();

        // Drops the host reference taken in onAttach.
        iNavigational = null;
    }
}
