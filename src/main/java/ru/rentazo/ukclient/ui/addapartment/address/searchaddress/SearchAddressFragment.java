/*
 * Lets the user find an address by typing and return it to AddNewApartmentInfoFragment. Each edit
 * of three or more characters sends the text to SearchAddressViewModel, and the found addresses
 * fill the list through SearchAddressAdapter. Clicking a row asks the view model for the companies
 * at that address; when they arrive, the address and companies are posted as a fragment result and
 * the screen closes. An address passed in through the arguments is searched at once in onCreate
 * and prefilled in the field. The text watcher is attached in onStart and removed in onStop and on
 * item click, so text set by the code does not start searches.
 */
package ru.rentazo.ukclient.ui.addapartment.address.searchaddress;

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
import ru.rentazo.ukclient.data.net.model.acs.company.Company;
import ru.rentazo.ukclient.databinding.FragmentSearchBinding;
import ru.rentazo.ukclient.ui.INavigational;
import ru.rentazo.ukclient.ui.IOnItemClickListener;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.utils.TextWatcherAdapter;
import ru.rentazo.ukclient.widget.HandDrawingItemDecoration;

/**
 * Фрагмент для выбора улицы, дома в строке поиска, класс-наследник:
 * {@link LockableFragment}, реализует интерфейс: {@link IOnItemClickListener}
 */
public class SearchAddressFragment extends LockableFragment implements IOnItemClickListener<String> {

    private FragmentSearchBinding binding;
    private SearchAddressViewModel viewModel;
    /**
     * Read from the arguments; used for the first search and to prefill the field, and null leaves
     * the field empty with a hint.
     */
    private String address;
    private INavigational iNavigational;

    /**
     * Shorter input sends no request: "Le" sends nothing, while "Len" searches. The error is
     * cleared on every edit either way.
     */
    private final TextWatcherAdapter addressWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {

            if (s.length() >= 3) {

                viewModel.onSendChangedAddressText(s);
            }

            binding.tilSearch.setError(null);
        }
    };
    private final Observer<List<String>> observerAddress = this::updateAndSetAddress;
    private final Observer<Pair<String, ArrayList<Company>>> observerSelectedAddress = this::sendSelectedRoomAddress;
    /**
     * Created with the fragment and kept across view recreation; onCreateView attaches it to each
     * new RecyclerView.
     */
    private final SearchAddressAdapter adapter = new SearchAddressAdapter(this);


    /**
     * Создает новый экземпляр фрагмента и передает ему аргументы
     *
     * @param address адрес для запроса из поля ввода (edit text)
     * @return Fragment
     */
    public static SearchAddressFragment newInstance(String address) {

        SearchAddressFragment searchAddressFragment = new SearchAddressFragment();

        Bundle args = new Bundle();
        args.putString("address", address);
        searchAddressFragment.setArguments(args);

        return searchAddressFragment;
    }


    /**
     * Обновляет список найденных адресов
     *
     * @param addresses список адресов, найденный по введенному тексту
     */
    private void updateAndSetAddress(List<String> addresses) {

        // A null list is ignored and the current rows are kept.
        if (addresses == null) {

            return;
        }

        adapter.update(addresses);
        binding.tilSearch.setError(null);
    }


    /**
     * Отправляет выбранный адрес в {@link AddNewApartmentInfoFragment}
     *
     * @param addressAndCompanies адрес и список компаний выбранного адреса
     */
    private void sendSelectedRoomAddress(Pair<String, ArrayList<Company>> addressAndCompanies) {

        // A null pair is ignored, so nothing is sent and the screen stays open.
        if (addressAndCompanies == null) {

            return;
        }

        // The watcher was removed in onItemClick, so setting this text starts no new search.
        binding.etSearch.setText(addressAndCompanies.first);

        Bundle result = new Bundle();
        // These keys and the request key must match the listener registered in
        // AddNewApartmentInfoFragment.onCreate.
        result.putString("key address", addressAndCompanies.first);
        result.putParcelableArrayList("key companies", addressAndCompanies.second);

        getParentFragmentManager().setFragmentResult("request search address", result);

        // Returns to the previous screen, which receives the result once it is started again.
        iShownFragment.onBack();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (!iShownFragment.isAuthorization()) {

            iNavigational = (INavigational) context;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new ViewModelProvider(this).get(SearchAddressViewModel.class);

        if (getArguments() != null) {

            address = getArguments().getString("address");
        }

        /*
         * Проверяет, введен ли адрес в edit text в AddNewApartmentInfoFragment, если адрес,
         * то оправляет его для поиска
         */
        if (StringUtils.isNotBlank(address)) {

            // This runs before any view exists; the results wait in the LiveData and are delivered
            // once onCreateView starts observing it.
            viewModel.onSendChangedAddressText(address);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSearchBinding.inflate(inflater, container, false);

        binding.tilSearch.setHint(R.string.common_city_street_house);

        showKeyboard();

        binding.rvValues.setAdapter(adapter);
        binding.rvValues.addItemDecoration(new HandDrawingItemDecoration(binding.rvValues.getContext(), R.drawable.separator));

        configureViewModel();
        // Runs before onStart attaches the watcher, so prefilling the text does not repeat the
        // search made in onCreate.
        setAddress();

        return binding.getRoot();
    }


    private void setAddress() {

        if (address == null) {

            binding.etSearch.setHint(R.string.address_residence);
        } else {

            binding.etSearch.setText(address);
            // Puts the cursor at the end of the prefilled text.
            binding.etSearch.setSelection(address.length());
        }
    }


    /**
     * Настройка viewModel, подписка на реакции
     */
    private void configureViewModel() {
        viewModel.getMessageLiveData().observe(getViewLifecycleOwner(), observerMessage);
        viewModel.getIsProgressVisibleLiveData().observe(getViewLifecycleOwner(), observerIsVisibleProgress);
        viewModel.getAddressesLiveData().observe(getViewLifecycleOwner(), observerAddress);
        viewModel.getSelectedAddressLiveData().observe(getViewLifecycleOwner(), observerSelectedAddress);
    }


    @Override
    public void onItemClick(String address) {

        // Detached before the request so the chosen address written into the field later does not
        // trigger a search; it is attached again only on the next onStart.
        binding.etSearch.removeTextChangedListener(addressWatcher);
        viewModel.onSendSelectedAddress(address);
        hideKeyboard();
    }


    @Override
    public void onStart() {
        super.onStart();

        // Paired with removal in onStop and onItemClick.
        binding.etSearch.addTextChangedListener(addressWatcher);
    }


    @Override
    public void onResume() {
        super.onResume();

        iShownAppBar.setTitle(getString(R.string.address_residence));
        iShownAppBar.setDefaultBehavior();

        binding.etSearch.requestFocus();

        if (iNavigational != null) {

            // Hidden while searching; AddNewApartmentInfoFragment shows it again in its onResume.
            iNavigational.setBottomNavigationBarVisible(false);
        }
    }


    @Override
    public void onStop() {
        super.onStop();

        binding.etSearch.removeTextChangedListener(addressWatcher);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaches the adapter so the RecyclerView being destroyed no longer references it, while
        // the adapter instance is kept for the next view.
        binding.rvValues.setAdapter(null);
        binding = null;

        viewModel.removeMessageObserversAndClearData(this.getViewLifecycleOwner());
    }


    @Override
    public void onDetach() {
        super.onDetach();

        iNavigational = null;
    }
}
