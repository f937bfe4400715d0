/*
 * Shows the FAQ list screen. onCreate gets the FaqsViewModel and hands it a FaqsBuilder.
 * onCreateView subscribes to the view model's message, progress and list LiveData, sets up the
 * RecyclerView with FaqsAdapter, and asks for the list, which setListFaqs passes to the adapter.
 * Tapping a row opens AnswerFragment for that Faq, and the button opens AppealToSupportFragment.
 * Click and refresh listeners are attached in onStart and removed in onStop.
 */
package ru.rentazo.ukclient.ui.faq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.acs.faq.Faq;
import ru.rentazo.ukclient.databinding.FragmentAddToBinding;
import ru.rentazo.ukclient.ui.IOnItemClickListener;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.ui.support.AppealToSupportFragment;
import ru.rentazo.ukclient.widget.HandDrawingItemDecoration;

/**
 * Класс необходим для отображения на экране списка FAQ (вопрос-ответ)
 */
public class FaqsFragment extends LockableFragment implements IOnItemClickListener<Faq> {

    /**
     * Tags passed to loadFragment for the two screens opened from here.
     */
    private static final String TAG_SUPPORT = "TAG AppealToSupportFragment";
    private static final String TAG_ANSWER = "TAG AnswerFragment";

    private FragmentAddToBinding binding;
    private FaqsViewModel faqsViewModel;
    private FaqsAdapter faqsAdapter;
    /**
     * Bound once per fragment instance and registered against the view lifecycle in
     * configureViewModel, so it is detached automatically each time the view is destroyed.
     */
    private final Observer<List<Faq>> observerListFaqs = this::setListFaqs;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        faqsViewModel = new ViewModelProvider(this).get(FaqsViewModel.class);

        // FaqsViewModel.getFaqList reads the builder, so it must be set here before onCreateView
        // requests the list.
        if (getActivity() != null) {
            faqsViewModel.setFaqBuilder(new FaqsBuilder(getActivity()));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentAddToBinding.inflate(inflater, container, false);

        configureViewModel();

        binding.btnAdd.setText(R.string.faq_answer_not_found);
        createRecycler();

        // The list is requested on every view creation. The view model sets the LiveData
        // synchronously, and the observer above receives the value once the view lifecycle is
        // started.
        faqsViewModel.getFaqList();

        return binding.getRoot();
    }

    private void configureViewModel() {
        faqsViewModel.getMessageLiveData().observe(getViewLifecycleOwner(), observerMessage);
        faqsViewModel.getIsProgressVisibleLiveData()
                .observe(getViewLifecycleOwner(), observerIsVisibleProgress);
        faqsViewModel.getFaqListLiveData().observe(getViewLifecycleOwner(), observerListFaqs);
    }

    private void createRecycler() {
        faqsAdapter = new FaqsAdapter(this);
        binding.blockRecycler.rvList.setAdapter(faqsAdapter);
        // Draws the separator drawable between rows.
        binding.blockRecycler.rvList.addItemDecoration(new HandDrawingItemDecoration(
                binding.blockRecycler.rvList.getContext(), R.drawable.separator));
    }

    private void setListFaqs(List<Faq> faqs) {
        // A null list is ignored, so the adapter and the refresh spinner are left unchanged.
        if (faqs == null) {
            return;
        }

        // Stops a pull-to-refresh spinner now that data has arrived.
        if (binding.blockRecycler.swipe.isRefreshing()) {
            binding.blockRecycler.swipe.setRefreshing(false);
        }

        faqsAdapter.update(faqs);
    }

    @Override
    protected void executeMessage(String message) {
        // A null message is skipped, so neither the base handler nor the spinner is touched.
        if (message == null) {
            return;
        }

        super.executeMessage(message);

        // After a message the refresh spinner is stopped too, so a refresh started by the user
        // doesn't keep spinning.
        if (binding.blockRecycler.swipe.isRefreshing()) {
            binding.blockRecycler.swipe.setRefreshing(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        binding.btnAdd.setOnClickListener(v ->
                iShownFragment.loadFragment(new AppealToSupportFragment(), TAG_SUPPORT, null));

        // A refresh reloads only when rows are already shown; with 0 rows the spinner is simply
        // stopped and no request is made.
        binding.blockRecycler.swipe.setOnRefreshListener(() -> {
            if (faqsAdapter.getItemCount() != 0) {
                faqsViewModel.getFaqList();
            } else {
                binding.blockRecycler.swipe.setRefreshing(false);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        iShownAppBar.setToolbarVisibility(true);

        // In the authorization flow, the app bar gets the back-button setup and the keyboard is
        // hidden; otherwise the default app bar behavior is restored.
        if (iShownFragment.isAuthorization()) {
            iShownAppBar.setBackButtonAppBar(0, null);
            hideKeyboard();

        } else {
            iShownAppBar.setDefaultBehavior();
        }
        iShownAppBar.setTitle(getString(R.string.faq_list_title));
    }

    @Override
    public void onItemClick(Faq faq) {
        iShownFragment.loadFragment(AnswerFragment.newInstance(faq), TAG_ANSWER, null);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Mirrors onStart, so the listeners exist only while the fragment is started and are
        // attached again on the next start.
        binding.btnAdd.setOnClickListener(null);
        binding.blockRecycler.swipe.setOnRefreshListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is detached before the binding is dropped, so the RecyclerView no longer
        // references it.
        binding.blockRecycler.rvList.setAdapter(null);
        binding = null;

        // getViewLifecycleOwner() is still valid while onDestroyView runs; what is removed and
        // cleared is decided in BaseViewModel.
        faqsViewModel.removeMessageObserversAndClearData(getViewLifecycleOwner());
    }
}
