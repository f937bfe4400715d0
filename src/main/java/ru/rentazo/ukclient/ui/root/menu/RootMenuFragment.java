/*
 * Shows the root menu for the currently selected personal account: a list of RootMenuItem entries
 * supplied by RootMenuViewModel, plus the address card and the toolbar logo. The view model's
 * LiveData streams are observed for the lifetime of the view. When the account changes, the
 * address, logo, menu and notification checks are refreshed, while a null account sends the user
 * to the apartments screen. Tapping an item does one of three things: opens its URL in another
 * app, asks the view model for a sub-service (which then opens an RSS or sub-service screen), or
 * loads a fixed screen chosen by the item's position. Navigation and checks go through the hosting
 * activity, which must implement INavigational and ICheckable.
 */
package ru.rentazo.ukclient.ui.root.menu;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.cache.model.LSAccount;
import ru.rentazo.ukclient.data.net.model.acs.subservice.SubService;
import ru.rentazo.ukclient.data.net.model.release.info.ImportantInfo;
import ru.rentazo.ukclient.databinding.FragmentRootMenuBinding;
import ru.rentazo.ukclient.ui.ICheckable;
import ru.rentazo.ukclient.ui.INavigational;
import ru.rentazo.ukclient.ui.IOnItemClickListener;
import ru.rentazo.ukclient.ui.apartments.MyApartmentsFragment;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.ui.faq.FaqsFragment;
import ru.rentazo.ukclient.ui.invoice.ServicesInvoiceListFragment;
import ru.rentazo.ukclient.ui.meetings.list.paging.MeetingListFragment;
import ru.rentazo.ukclient.ui.root.activity.RootActivity;
import ru.rentazo.ukclient.ui.root.appeal.list.paging.AppealsListFragment;
import ru.rentazo.ukclient.ui.root.building.BuildingFragment;
import ru.rentazo.ukclient.ui.root.changeroom.RoomChangeDialog;
import ru.rentazo.ukclient.ui.root.company.CompanyFragment;
import ru.rentazo.ukclient.ui.root.info.ImportantInfoFragment;
import ru.rentazo.ukclient.ui.root.info.ImportantInfoViewModel;
import ru.rentazo.ukclient.ui.root.ls.LsFragment;
import ru.rentazo.ukclient.ui.root.menu.subservice.SubServiceFragment;
import ru.rentazo.ukclient.ui.root.menu.subservice.rss.RssFragment;
import ru.rentazo.ukclient.ui.root.meter.list.PersonalMeterListFragment;
import ru.rentazo.ukclient.ui.root.paidappeal.list.PaidAppealListFragment;
import ru.rentazo.ukclient.ui.root.pricelist.PaidServiceListFragment;
import ru.rentazo.ukclient.ui.root.shutdown.list.paging.ShutdownListFragment;

public class RootMenuFragment extends LockableFragment implements IOnItemClickListener<RootMenuItem> {
    private FragmentRootMenuBinding binding;
    private RootMenuViewModel viewModel;
    private INavigational iNavigational;
    private ICheckable iCheckable;
    /**
     * False until the first onResume has run, so the first resume does not request unread counts.
     */
    private boolean checkUnreadCount;
    private ImportantInfoViewModel importantInfoViewModel;

    /**
     * Observers are kept as fields so the same instances are registered each time
     * configureViewModel runs for a new view.
     */
    private final Observer<LSAccount> observerLSAccount = this::setCurrentLSAccount;
    private final Observer<List<RootMenuItem>> observerListRootMenuItems = this::updateRootMenu;
    private final Observer<SubService> observerSubServices = this::showSubService;
    private final Observer<Boolean> observerIsEnabledSiteArticles = this::setEnabledSiteArticles;
    private final Observer<ImportantInfo> observerImportantInfo = this::showImportantInfo;

    /**
     * The adapter reports taps back to this fragment's onItemClick. It lives as long as the
     * fragment and is reattached to each new RecyclerView.
     */
    private final MainMenuAdapter adapter = new MainMenuAdapter(this);

    private final LogoInstaller logoInstaller = new LogoInstaller();

    @Override
    protected void executeMessage(String message) {
        if (message == null) {
            return;
        }

        // Messages from the view model are matched as literal strings; anything not listed goes to
        // the base class.
        switch (message) {
            case "navigationPrefs == null":
                iShownMessage.showToast(R.string.main_error_updating);
                super.executeMessage(message);
                break;
            // This case has no break, so after the toast it continues into the "lsAccount == null"
            // branch and also replaces the screen with the apartments list.
            case "404":
                iShownMessage.showToast(R.string.main_account_lost_relevance);
            case "lsAccount == null":
                iShownFragment.replaceFragments(new MyApartmentsFragment(), "myApartmentsFragment", "MY_APARTMENTS_FRAGMENT");
                break;
            default:
                super.executeMessage(message);
        }
    }

    /**
     * Runs on every emission of the current-account LiveData. The bottom navigation is updated
     * first, even when the account is null.
     */
    private void setCurrentLSAccount(LSAccount lsAccount) {
        iNavigational.updateBottomNavigationView(lsAccount);
        if (lsAccount == null) {
            iShownFragment.replaceFragments(new MyApartmentsFragment(), "myApartmentsFragment", "MY_APARTMENTS_FRAGMENT");
        } else {
            setAddressTextView(lsAccount);
            // The logo, menu reload and chat count run only when the account has a token. The guid
            // check below is independent of this and can run without a token.
            if (lsAccount.getToken() != null) {
                logoInstaller.setCompanyLogoInToolbar(requireActivity(), iShownAppBar.getPlaceLogoBig(),  iShownAppBar.getPlaceTextLogo(), lsAccount.getCompanyGuid());
                viewModel.updateMainMenu(lsAccount);
                iCheckable.checkChatNotificationCount(lsAccount.getToken());
            }
            if (lsAccount.getGuid() != null) {
                iCheckable.checkNotificationAfterChangingAccount(lsAccount.getGuid());
            }
        }
        // Runs after either branch, including a null account, whenever the stored flag allows it.
        if (checkNeedShowImportantInfo()){
            importantInfoViewModel.getImportantInfo();
        }
    }

    /**
     * A null value is ignored, so only a real ImportantInfo opens the info screen.
     */
    private void showImportantInfo(ImportantInfo importantInfo){
        if (importantInfo != null){
            iShownFragment.loadFragment(ImportantInfoFragment.newInstance(importantInfo), "tag ImportantInfoFragment", null);
        }
    }

    /**
     * Reads KEY_NEED_INFO from the private "appInfoFile" preferences, where a missing key counts
     * as true. Returns false when the fragment has no activity.
     */
    private boolean checkNeedShowImportantInfo(){
        if (getActivity() != null){
            return getActivity().getSharedPreferences("appInfoFile", Context.MODE_PRIVATE).getBoolean("KEY_NEED_INFO", true);
        }
        return false;
    }

    private void setAddressTextView(LSAccount lsAccount) {
        // Both parts are required. For example, building "Lenina 5" and flat "12" give "Lenina 5
        // 12". Otherwise only the address text changes, and tvTitleRoom keeps its previous text.
        if (lsAccount.getBuilding() != null && lsAccount.getFlat() != null) {
            binding.tvAddress.setText(String.format("%s %s", lsAccount.getBuilding(), lsAccount.getFlat()));
            binding.tvTitleRoom.setText(checkArchive(lsAccount));
        } else {
            binding.tvAddress.setText(R.string.main_address_missing);
        }
    }

    private SpannableString checkArchive(LSAccount lsAccount) {
        // A non-null closing date marks the account as archived: the title gets the archive suffix
        // and the danger colour. An open account gets the plain house title in the address colour.
        if (lsAccount.getClosingDate() == null) {
            return getFormatTitle(getString(R.string.main_house), R.color.colorAddressText);
        } else {
            return getFormatTitle(String.format("%s %s", getString(R.string.main_house), getString(R.string.common_in_archive)), R.color.colorDanger);
        }
    }

    /**
     * color is a colour resource id, resolved against the title view's context. The span covers
     * the whole string, from 0 to its length.
     */
    private SpannableString getFormatTitle(String titleField, int color) {
        SpannableString ss1 = new SpannableString(titleField);
        int colorText = ContextCompat.getColor(binding.tvTitleRoom.getContext(), color);
        ss1.setSpan(new ForegroundColorSpan(colorText), 0, ss1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss1;
    }

    private void showSubService(SubService subService) {
        if (subService == null) {
            return;
        }

        // A sub-service with RSS opens the news list with its items and name; any other
        // sub-service opens SubServiceFragment. Both use the same tag.
        if (subService.getRss() == null) {
            iShownFragment.loadFragment(SubServiceFragment.newInstance(subService), "tag RssFragment", null);
        } else {
            iShownFragment.loadFragment(RssFragment.newInstance(subService.getRss().getNewsItems(), subService.getName()), "tag RssFragment", null);
        }
    }

    private void setEnabledSiteArticles(boolean isEnabled) {
        iNavigational.updateBottomNavigationView(isEnabled);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Both casts must succeed. A failure is rethrown as a ClassCastException that names the
        // context.
        try {
            iNavigational = (INavigational) context;
            iCheckable = (ICheckable) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement OnArticleSelectedListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models are scoped to this fragment, so they outlive view recreation. They are
        // created here, before onCreateView observes them.
        viewModel = new ViewModelProvider(this).get(RootMenuViewModel.class);
        importantInfoViewModel = new ViewModelProvider(this).get(ImportantInfoViewModel.class);
        if (getActivity() != null) {
            // The menu factory is set only when an activity is present at creation.
            viewModel.setMenuFactory(new MainMenuFactory(getActivity()));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRootMenuBinding.inflate(inflater, container, false);
        binding.rvMainMenu.setAdapter(adapter);
        // With no item animator, adapter updates redraw rows in place without change animations.
        binding.rvMainMenu.setItemAnimator(null);
        configureViewModel();
        return binding.getRoot();
    }

    private void configureViewModel() {
        // Every observer is bound to the view's lifecycle, so all are removed when the view is
        // destroyed and registered again for the next view.
        viewModel.getMessageLiveData().observe(getViewLifecycleOwner(), observerMessage);
        viewModel.getIsProgressVisibleLiveData().observe(getViewLifecycleOwner(), observerIsVisibleProgress);
        viewModel.getCurrentLSAccountLiveData().observe(getViewLifecycleOwner(), observerLSAccount);
        viewModel.getListRootMenuItemsLiveData().observe(getViewLifecycleOwner(), observerListRootMenuItems);
        viewModel.getChildSubServicesLiveData().observe(getViewLifecycleOwner(), observerSubServices);
        viewModel.getIsEnabledSiteArticlesLiveData().observe(getViewLifecycleOwner(), observerIsEnabledSiteArticles);

        importantInfoViewModel.getImportantInfoLiveData().observe(getViewLifecycleOwner(), observerImportantInfo);

    }

    @Override
    public void onStart() {
        super.onStart();
        // The listeners are set in onStart and cleared in onStop, so they act only while the
        // fragment is started. The pull indicator is hidden at once; progress is shown through the
        // separate progress observer.
        binding.swipe.setOnRefreshListener(() -> {
            binding.swipe.setRefreshing(false);
            viewModel.refreshMainMenu();
        });

        binding.cardRoom.setOnClickListener(view -> iShownFragment.showDialogFragment(new RoomChangeDialog(), "tag RoomChangeDialog"));
    }

    private void updateRootMenu(List<RootMenuItem> items) {
        // A null list is ignored, and the adapter keeps its current items.
        if (items == null) {
            return;
        }

        adapter.update(items);
        hideKeyboard();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unread counts are requested only on resumes after the first. This class sets the flag to
        // true and never resets it.
        if (checkUnreadCount) {
            viewModel.getUnreadCountItemMenu();
        }
        checkUnreadCount = true;

        iShownAppBar.setToolbarLogos();

        hideKeyboard();
        Log.d("TAG " + getClass().getSimpleName(), "onResume");

        ((RootActivity) requireActivity()).setBottomNavigationViewItemSelected();
    }

    @Override
    public void onItemClick(RootMenuItem item) {
        // The selection is recorded before branching, so the view model sees it for every kind of
        // item.
        viewModel.setSelectedMenuItem(item);
        if (item.isService()) {
            // A URL takes precedence over the service guid. A service with neither does nothing
            // beyond recording the selection.
            if (item.getUrl() != null) {
                String url = item.getUrl();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Log.w("TAG " + getClass().getSimpleName(), "No activity to open url", e);
                }
            } else {
                String guidService = item.getServiceGuid();
                if (guidService != null) {
                    viewModel.getSubService(guidService);
                }
            }
        } else {
            // Fixed items are routed by position 0 to 9. Any other position opens the FAQ screen.
            // For example, position 6 opens the personal meter list.
            switch (item.getItemPosition()) {
                case 0:
                    iShownFragment.loadFragment(new LsFragment(), "TAG LsFragmentNew", null);
                    break;
                case 1:
                    iShownFragment.loadFragment(new ShutdownListFragment(), "TAG ShutdownListFragment", null);
                    break;
                case 2:
                    iShownFragment.loadFragment(new AppealsListFragment(), "NewAppealListFragment", "back stack NewAppealListFragment");
                    break;
                case 3:
                    iShownFragment.loadFragment(new PaidAppealListFragment(), "TAG AppealsListFragment", "back stack PaidAppealListFragment");
                    break;
                case 4:
                    iShownFragment.loadFragment(PaidServiceListFragment.newInstance(true), "TAG PaidServiceListFragment", "back stack PaidServiceListFragment");
                    break;
                case 5:
                    iShownFragment.loadFragment(ServicesInvoiceListFragment.newInstance(false), "TAG ServicesInvoiceListFragment", "Back stack ServicesInvoiceListFragment");
                    break;
                case 6:
                    iShownFragment.loadFragment(new PersonalMeterListFragment(), "TAG PersonalMeterListFragment", "back stack PersonalMeterListFragment");
                    break;
                case 7:
                    iShownFragment.loadFragment(new MeetingListFragment(), "TAG MeetingListFragment", "back stack MeetingListFragment");
                    break;
                case 8:
                    iShownFragment.loadFragment(new CompanyFragment(), "TAG CompanyFragment", null);
                    break;
                case 9:
                    iShownFragment.loadFragment(new BuildingFragment(), "TAG BuildingFragment", null);
                    break;
                // FAQs
                default:
                    iShownFragment.loadFragment(new FaqsFragment(), "TAG FaqsFragment", null);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the listeners drops the lambdas that capture this fragment while it is stopped.
        binding.swipe.setOnRefreshListener(null);
        binding.cardRoom.setOnClickListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The adapter is detached from the old RecyclerView, and binding is nulled. After this
        // point binding must not be used until onCreateView runs again.
        binding.rvMainMenu.setAdapter(null);
        binding = null;
        viewModel.removeMessageObserversAndClearData(getViewLifecycleOwner());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The host references are dropped here and set again by the next onAttach.
        iNavigational = null;
        iCheckable = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sub-service data is cleared only when the fragment itself is destroyed, not when its
        // view is.
        viewModel.removeSubServicesData();
    }
}
