/*
 * A screen that lists site articles page by page. In onViewCreated, the view model's cached
 * PagingData flowable is subscribed and each emission is submitted to SiteArticleAdapter. A
 * load-state listener switches the empty message, the bottom spinner, error messages and the
 * layout lock. Swipe-to-refresh is connected in onResume and disconnected in onStop, and
 * onDestroyView detaches the adapter and clears the subscription. Tapping an article with a URL
 * opens that URL through an ACTION_VIEW intent.
 */
package ru.rentazo.ukclient.ui.article.paging;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.LoadState;
import androidx.recyclerview.widget.LinearLayoutManager;

import io.reactivex.disposables.CompositeDisposable;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.release.sitearticle.SiteArticle;
import ru.rentazo.ukclient.databinding.FragmentListPagingBinding;
import ru.rentazo.ukclient.ui.IOnItemClickListener;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.ui.root.activity.RootActivity;

public class SiteArticleListFragment extends LockableFragment implements IOnItemClickListener<SiteArticle> {

    private FragmentListPagingBinding binding;
    private SiteArticleAdapter siteArticleAdapter;

    private SiteArticleViewModel siteArticleViewModel;
    private CompositeDisposable compositeDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the fragment rather than its view, so the view model and its cached page
        // stream outlive view recreation.
        siteArticleViewModel = new ViewModelProvider(this).get(SiteArticleViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentListPagingBinding.inflate(inflater, container, false);
        // Observers are tied to the view lifecycle owner and stop when the view is destroyed.
        configureViewModel();
        return binding.getRoot();
    }

    private void configureViewModel() {
        siteArticleViewModel.getMessageLiveData().observe(getViewLifecycleOwner(), observerMessage);
        siteArticleViewModel.getIsProgressVisibleLiveData().observe(getViewLifecycleOwner(), observerIsVisibleProgress);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        siteArticleAdapter = new SiteArticleAdapter(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        binding.rvList.setLayoutManager(layoutManager);

        siteArticleAdapter.addLoadStateListener(combinedLoadStates -> {
            // The empty state is decided only once appending reaches the end of pagination. At
            // that point zero items shows the empty text and icon, and otherwise both are hidden
            // and the list is shown.
            if (combinedLoadStates.getAppend().getEndOfPaginationReached()) {
                if (siteArticleAdapter.getItemCount() < 1) {
                    binding.rvList.setVisibility(View.GONE);
                    binding.tvEmpty.setVisibility(View.VISIBLE);
                    binding.imageView.setImageResource(R.drawable.ic_report);
                    binding.imageView.setVisibility(View.VISIBLE);
                    binding.tvEmpty.setText(R.string.ads_no);
                } else {
                    if (binding.rvList.getVisibility() == View.GONE)
                        binding.rvList.setVisibility(View.VISIBLE);
                    if (binding.tvEmpty.getVisibility() == View.VISIBLE)
                        binding.tvEmpty.setVisibility(View.GONE);
                    if (binding.imageView.getVisibility() == View.VISIBLE)
                        binding.imageView.setVisibility(View.GONE);
                }
            }
            // Only refresh errors are reported as a message; append errors do not reach this
            // branch.
            if (combinedLoadStates.getRefresh() instanceof LoadState.Error) {
                LoadState.Error error = (LoadState.Error) combinedLoadStates.getRefresh();
                executeMessage(error.getError().getLocalizedMessage());
            }
            // The bottom spinner marks the loading of further pages only. During a refresh the
            // layout is locked instead.
            if ((combinedLoadStates.getAppend() instanceof LoadState.Loading)
                    && !(combinedLoadStates.getRefresh() instanceof LoadState.Loading)) {
                binding.bottomProgressBar.setVisibility(View.VISIBLE);
            } else binding.bottomProgressBar.setVisibility(View.GONE);

            lockLayout(combinedLoadStates.getRefresh() instanceof LoadState.Loading);
            // The listener is a Kotlin function returning Unit, which a Java lambda satisfies by
            // returning null.
            return null;
        });
        binding.rvList.setAdapter(siteArticleAdapter);

        compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(siteArticleViewModel.flowable
                .subscribe(pagingData -> {
                    // submitData is tied to the view lifecycle, not the fragment lifecycle; the
                    // subscription itself is cleared in onDestroyView.
                    siteArticleAdapter.submitData(getViewLifecycleOwner().getLifecycle(), pagingData);
                    // Any emission makes the list visible again, including after an earlier empty
                    // result hid it.
                    binding.rvList.setVisibility(View.VISIBLE);
                }));
    }

    @Override
    public void onResume() {
        super.onResume();
        iShownAppBar.setTitle(getString(R.string.ads_uk));
        iShownAppBar.setDefaultBehavior();
        hideKeyboard();
        binding.swipe.setOnRefreshListener(() -> {
            // refresh() invalidates the current source and reloads from getRefreshKey. The swipe
            // spinner is dismissed at once because loading is shown through the layout lock and
            // the bottom spinner.
            siteArticleAdapter.refresh();
            binding.swipe.setRefreshing(false);
        });
        ((RootActivity)requireActivity()).setBottomNavigationViewItemSelected();
    }

    @Override
    public void onItemClick(SiteArticle siteArticle) {
        // Articles without a URL do nothing when tapped.
        if (siteArticle.getUrl() == null) return;
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(siteArticle.getUrl()));
        Intent.createChooser(browserIntent, getString(R.string.common_open_in))
                .addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        startActivity(browserIntent);
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.swipe.setOnRefreshListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter before binding is nulled stops the RecyclerView from keeping the
        // adapter and its holders.
        binding.rvList.setAdapter(null);
        binding= null;
        // Disposing the subscription stops further PagingData from being submitted. The view
        // model's cached stream keeps its pages for the next view.
        compositeDisposable.clear();
        siteArticleViewModel.removeMessageObserversAndClearData(getViewLifecycleOwner());
    }

}
