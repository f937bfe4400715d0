/*
 * Hosts a two-tab screen for one paid appeal that switches between viewing, creating and editing
 * it. The view model holds the appeal, the mode and the pending edit. This fragment observes the
 * view model and rebuilds the pager when an appeal arrives or when a Create or Edit message
 * reaches executeMessage. The menu chooses its action from the mode. The check action gathers data
 * from the editor page first and then the services page, and the view model posts it. Messages
 * starting with created or updated then take the user back to the appeal list.
 */
package ru.rentazo.ukclient.ui.root.paidappeal;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.release.appeal.PaidAppeal;
import ru.rentazo.ukclient.data.net.model.release.appeal.PaidService;
import ru.rentazo.ukclient.databinding.FragmentWithTabBinding;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.ui.root.appeal.AppealWasCreatedFragment;
import ru.rentazo.ukclient.ui.root.appeal.rate.RateAppealFragment;
import ru.rentazo.ukclient.ui.root.paidappeal.list.PaidAppealListFragment;
import ru.rentazo.ukclient.ui.root.paidappeal.subfragments.IPaidAppeal;
import ru.rentazo.ukclient.ui.root.paidappeal.subfragments.editor.EditorPaidAppealFragment;
import ru.rentazo.ukclient.ui.root.paidappeal.subfragments.paidservices.PaidAppealServicesFragment;

public class PaidAppealFragment extends LockableFragment implements IPaidAppeal {
  public static final String TAG_PAID_APPEAL_FRAGMENT = "TAG ViewPaidAppealFragment";
  public static final String BACK_STACK_PAID_APPEAL_FRAGMENT = "back stack ViewPaidAppealFragment";
  /**
   * ViewPager2's FragmentStateAdapter tags each page in the child fragment manager as f plus its
   * item id, which by default equals the position, so these find page 0 and page 1.
   */
  private static final String TAG_POSITION_F_0 = "f0";
  private static final String TAG_POSITION_F_1 = "f1";

  /**
   * Lets the anonymous MenuProvider refer to this fragment, since this inside it means the
   * provider.
   */
  private final PaidAppealFragment fragmentContext = this;
  private final Observer<PaidAppeal> observerPaidAppeal = this::setPaidAppeal;
  private PaidAppealViewModel viewModel;
  private String title;
  private FragmentWithTabBinding binding;

  /**
   * Starts with an appeal already in hand; onCreateView gives it to the view model, and its
   * observer builds the View pager if the appeal has a guid and a number.
   */
  public static PaidAppealFragment newInstance(String mode, PaidAppeal paidAppeal) {
    Bundle args = new Bundle();
    args.putString("ARG_MODE", mode);
    args.putParcelable("ARG APPEAL", paidAppeal);

    PaidAppealFragment fragment = new PaidAppealFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Starts with only a guid; onCreateView fetches the appeal, and the pager is built when the
   * reply sets it.
   */
  public static PaidAppealFragment newInstance(String mode, String guidPaidAppeal) {
    Bundle args = new Bundle();
    args.putString("ARG_MODE", mode);
    args.putString("ARG_APPEAL_GUID", guidPaidAppeal);

    PaidAppealFragment fragment = new PaidAppealFragment();
    fragment.setArguments(args);
    return fragment;
  }

  public static PaidAppealFragment newInstance(String mode) {
    Bundle args = new Bundle();
    args.putString("ARG_MODE", mode);

    PaidAppealFragment fragment = new PaidAppealFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    viewModel = new ViewModelProvider(this).get(PaidAppealViewModel.class);

    // Registered with the fragment as owner, so it survives view recreation; only a RESULT_OK
    // value under key index refetches the current appeal, and other values are ignored.
    getParentFragmentManager()
        .setFragmentResultListener("request rate", this, (s, bundle) -> {
          int index = bundle.getInt("key index");

          if (index == Activity.RESULT_OK) {
            viewModel.requestPaidAppeal();
          }
        });
  }

  @Override
  protected void executeMessage(String message) {
    if (message == null)
      return;

    switch (message) {
      case "Create":
        title = getString(R.string.paid_appeal_create);
        setTitleScreen();
        // In Create mode the adapter ignores the appeal passed here and shows a fresh editor.
        setPaidAppealPagerAdapter(createPagerAdapter("Create", viewModel.getPaidAppealLiveData().getValue()));
        // Rebuilds the menu so onCreateMenu swaps in the check action for the new mode.
        requireActivity().invalidateOptionsMenu();
        break;

      case "Edit":
        PaidAppeal paidAppeal = viewModel.getPaidAppealLiveData().getValue();
        PaidAppealPagerAdapter adapter = createPagerAdapter("Edit", paidAppeal);
        setPaidAppealPagerAdapter(adapter);
        requireActivity().invalidateOptionsMenu();
        break;

      default: {
        if (message.startsWith("created")) {
          // For created 125 the substring starts at the space, so the success page receives " 125"
          // untrimmed.
          String numberPaidAppeal = message.substring(message.indexOf(" "));

          // A list already on the stack is replaced so it reloads; otherwise the stack is cleared
          // to the root menu and a new list is loaded; either way the success page goes on top.
          if (iShownFragment.isExists("TAG AppealsListFragment")) {
            Fragment fragment = new PaidAppealListFragment();
            iShownFragment.updateFragment(fragment, "TAG AppealsListFragment", "back stack PaidAppealListFragment");
          } else {
            iShownFragment.clearBackStack("BACK STACK ROOT MENU FRAGMENT");
            iShownFragment.loadFragment(new PaidAppealListFragment(), "TAG AppealsListFragment", "back stack PaidAppealListFragment");
          }

          iShownFragment.loadFragment(AppealWasCreatedFragment.newInstance(numberPaidAppeal, true), "TAG_APPEAL_WAS_CREATED", null);
        } else if (message.startsWith("updated")) {
          // For updated abc the trimmed guid is abc; the list is replaced and this screen reopens
          // in View mode, which fetches the saved appeal by that guid.
          String guidPaidAppeal = message.substring(message.indexOf(" ")).trim();
          iShownFragment.updateFragment(new PaidAppealListFragment(), "TAG AppealsListFragment", "back stack PaidAppealListFragment");
          iShownFragment.updateFragment(PaidAppealFragment.newInstance("View", guidPaidAppeal), TAG_PAID_APPEAL_FRAGMENT, BACK_STACK_PAID_APPEAL_FRAGMENT);
        } else {
          super.executeMessage(message);
        }
        break;
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = FragmentWithTabBinding.inflate(inflater, container, false);

    configureViewModel();
    setupMenu();

    // Runs for every new view, so the arguments are applied again each time: a guid argument
    // triggers a new fetch and the mode resets to the one the screen was opened with.
    if (getArguments() != null) {
      if (getArguments().containsKey("ARG APPEAL")) {
        viewModel.setAppeal(getArguments().getParcelable("ARG APPEAL"));
      }

      if (getArguments().containsKey("ARG_APPEAL_GUID")) {
        viewModel.requestPaidAppeal(getArguments().getString("ARG_APPEAL_GUID"));
      }

      if (getArguments().containsKey("ARG_MODE")) {
        // For Create and Edit, setMode also sends the mode as a message, which leads to
        // executeMessage building the pager.
        viewModel.setMode(getArguments().getString("ARG_MODE"));
      }

      if (getArguments().containsKey("ARG title")) {
        title = String.format("%s № %s", getString(R.string.appeal), getArguments().getString("ARG title"));
      }
    }

    return binding.getRoot();
  }

  private void setupMenu() {
    // Tied to the view lifecycle at RESUMED, so the provider goes away with the view and takes
    // part only while the screen is resumed.
    requireActivity().addMenuProvider(new MenuProvider() {
      @Override
      public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        // The activity menu is shared, so only the visible fragment acts, and menu_edit is
        // inflated only when its edit item is absent to avoid duplicate items.
        if (thisFragmentIsVisible(fragmentContext)) {
          if (menu.findItem(R.id.action_edit) == null) {
            menuInflater.inflate(R.menu.menu_edit, menu);
          }

          MenuItem check = menu.findItem(R.id.action_check);
          MenuItem edit = menu.findItem(R.id.action_edit);
          // Edit starts hidden; View mode hides check and shows edit only for a loaded, editable
          // appeal, while Create and Edit show check instead.
          edit.setVisible(false);
          String mode = viewModel.getMode();

          if (mode.equals("View")) {
            check.setVisible(false);
            PaidAppeal paidAppeal = viewModel.getPaidAppealLiveData().getValue();
            if (paidAppeal != null)
              edit.setVisible(paidAppeal.isEditable());
          } else if (mode.equals("Create") || mode.equals("Edit")) {
            edit.setVisible(false);
            check.setVisible(true);
          }
        }
      }

      @Override
      public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_check) {
          hideKeyboard();
          // Both checks run only when the first passes. Each one switches the pager to its tab so
          // the user sees any error; the offscreen limit keeps the pages tagged f0 and f1 created.
          if (checkFillFieldPaidAppeal() && checkPaidAppealServices())
            iShownMessage.showDialogTwo(R.string.paid_appeal_send, (dialog, id) -> viewModel.postPaidAppeal());
        }

        if (menuItem.getItemId() == R.id.action_edit) {
          // Sends the Edit message through the view model, which rebuilds the pager with the
          // editor.
          viewModel.setMode("Edit");
        }

        return true;
      }
    }, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
  }

  private void configureViewModel() {
    // All three observers use the view lifecycle owner, so they stop with the view and are added
    // again in the next onCreateView.
    viewModel.getIsProgressVisibleLiveData()
        .observe(getViewLifecycleOwner(), observerIsVisibleProgress);
    viewModel.getMessageLiveData()
        .observe(getViewLifecycleOwner(), observerMessage);
    viewModel.getPaidAppealLiveData()
        .observe(getViewLifecycleOwner(), observerPaidAppeal);
  }

  private void setPaidAppealPagerAdapter(PaidAppealPagerAdapter adapter) {
    // Keeps the neighbouring page created so the send checks can find both pages by tag.
    binding.vp2.setOffscreenPageLimit(1);
    binding.vp2.setAdapter(adapter);
    binding.tabLo.setVisibility(View.VISIBLE);
    // A new mediator is attached for every new adapter; tab 0 is common info and tab 1 is jobs.
    new TabLayoutMediator(binding.tabLo, binding.vp2,
        (tab, position) -> tab.setText(position == 0 ? R.string.common_info : R.string.paid_appeal_jobs)).attach();
  }

  public void setViewPagerScrollEnable(boolean enable) {
    // Affects only swiping by the user; tab clicks and setCurrentItem still change pages.
    binding.vp2.setUserInputEnabled(enable);
  }

  private boolean checkFillFieldPaidAppeal() {
    // A null pair from the editor counts as a failed check. The cast holds because check is
    // visible only in Create and Edit, where page 0 is the editor.
    boolean result = false;
    binding.vp2.setCurrentItem(0);

    if (getActivity() == null)
      return false;

    EditorPaidAppealFragment fragment =
        (EditorPaidAppealFragment) getChildFragmentManager().findFragmentByTag(TAG_POSITION_F_0);

    if (fragment == null)
      return false;

    Pair<PaidAppeal, List<Uri>> paidAppealData = fragment.takeUpdatedOrCreatedPaidAppeal();

    if (paidAppealData != null) {
      viewModel.setUpdatedOrCreatedPaidAppeal(paidAppealData);
      result = true;
    }

    return result;
  }

  private boolean checkPaidAppealServices() {
    // Must follow checkFillFieldPaidAppeal, because setPaidServiceAppeal writes the list into the
    // appeal that check stored and does nothing if none is stored; a null or empty list fails with
    // a toast asking to add a job.
    boolean result = false;
    binding.vp2.setCurrentItem(1);

    if (getActivity() == null)
      return false;

    PaidAppealServicesFragment fragment =
        (PaidAppealServicesFragment) getChildFragmentManager()
            .findFragmentByTag(TAG_POSITION_F_1);

    if (fragment == null)
      return false;

    List<PaidService> listPaidServices = fragment.getListPaidServices();

    if (listPaidServices != null && !listPaidServices.isEmpty()) {
      viewModel.setPaidServiceAppeal(listPaidServices);
      result = true;
    } else {
      iShownMessage.showToast(R.string.paid_appeal_add_job);
    }

    return result;
  }

  private void setPaidAppeal(PaidAppeal paidAppeal) {
    // Only an appeal with both guid and number rebuilds the pager, and it always rebuilds in View
    // mode, including after a refetch; for number 125 the title is the appeal string followed by №
    // 125.
    if (paidAppeal != null && paidAppeal.getGuid() != null && paidAppeal.getNumber() != null) {
      title = String.format("%s № %s", getString(R.string.appeal), paidAppeal.getNumber());
      setPaidAppealPagerAdapter(createPagerAdapter("View", paidAppeal));
      requireActivity().invalidateOptionsMenu();
      setTitleScreen();
    }
  }

  private PaidAppealPagerAdapter createPagerAdapter(String mode, PaidAppeal paidAppeal) {
    // Pages go into the child fragment manager, where they get their f0 and f1 tags, and follow
    // the fragment's own lifecycle.
    return new PaidAppealPagerAdapter(getChildFragmentManager(), getLifecycle(), mode, paidAppeal);
  }

  @Override
  public void onCancelPaidAppeal() {
    iShownMessage.showToast(R.string.paid_appeal_cancelled);
    // Replacing the list makes it reload without the cancelled appeal's old state.
    iShownFragment.updateFragment(new PaidAppealListFragment(), "TAG AppealsListFragment", "back stack PaidAppealListFragment");
  }

  @Override
  public void onRatePaidAppeal(PaidAppeal paidAppeal) {
    // A RESULT_OK reply under request rate reaches the listener set in onCreate, which refetches
    // this appeal.
    iShownFragment.loadFragment(RateAppealFragment.newInstance(paidAppeal.getGuid(), paidAppeal.getNumber(), paidAppeal.getComment(), paidAppeal.getRating(), true), "tag RateAppealFragment", null);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Puts back this screen's title and default app bar each time it returns to the front.
    setTitleScreen();
    iShownAppBar.setDefaultBehavior();
  }

  private void setTitleScreen() {
    // The app bar is shared, so only the visible fragment sets it; title stays null until an
    // appeal, a title argument or Create sets it.
    if (thisFragmentIsVisible(this))
      iShownAppBar.setTitle(title);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the binding so the destroyed view is not held, then clears the view model's message
    // observers and data for this view owner.
    binding = null;
    viewModel.removeMessageObserversAndClearData(getViewLifecycleOwner());
  }
}
