/*
 * Shows a fixed list of news passed in through arguments and opens a tapped item's URL in another
 * app. newInstance packs the list and screen title into arguments, onCreate reads them back, and
 * onCreateView hands the list to the adapter. The title is set on the app bar on each resume.
 */
package ru.rentazo.ukclient.ui.root.menu.subservice.rss;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import ru.rentazo.ukclient.data.net.model.acs.subservice.ItemNews;
import ru.rentazo.ukclient.databinding.FragmentRegionNewsBinding;
import ru.rentazo.ukclient.ui.IOnItemClickListener;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;

public class RssFragment extends LockableFragment implements IOnItemClickListener<ItemNews> {
    private static final String ARG_NEWS = "arg news";
    private static final String ARG_TITLE = "arg title";

    private List<ItemNews> news;
    private String fragmentTitle;
    /**
     * Built with the fragment rather than the view, so it outlives onDestroyView and is attached
     * again when the view is rebuilt.
     */
    private final NewsAdapter newsAdapter = new NewsAdapter(this);

    private FragmentRegionNewsBinding binding;

    public static RssFragment newInstance(final ArrayList<ItemNews> news,
                                          final String fragmentTitle) {
        final Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(ARG_NEWS, news);
        bundle.putString(ARG_TITLE, fragmentTitle);

        final RssFragment fragment = new RssFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both the list and the title stay null.
        if (getArguments() == null) return;
        news = getArguments().getParcelableArrayList(ARG_NEWS);
        fragmentTitle = getArguments().getString(ARG_TITLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRegionNewsBinding.inflate(inflater, container, false);
        createRecycler();
        return binding.getRoot();
    }

    private void createRecycler() {
        binding.blockRecycler.rvList.setAdapter(newsAdapter);
        newsAdapter.update(news);
    }

    @Override
    public void onItemClick(ItemNews item) {
        if (item.getUrl() != null) {
            // ACTION_VIEW lets the system choose an app that can handle the URL.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl())));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refresh only resubmits the list received in the arguments; nothing is fetched, and the
        // spinner is stopped at once.
        binding.blockRecycler.swipe.setOnRefreshListener(() -> {
            newsAdapter.update(news);
            binding.blockRecycler.swipe.setRefreshing(false);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        iShownAppBar.setTitle(fragmentTitle);
        iShownAppBar.setDefaultBehavior();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with onStart, so the listener is set only while the fragment is started.
        binding.blockRecycler.swipe.setOnRefreshListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter lets the destroyed RecyclerView be released while the longer-lived
        // adapter is kept.
        binding.blockRecycler.rvList.setAdapter(null);
        binding = null;
    }
}
