/*
 * Edits an appeal, either an existing one passed as a Parcelable or a new one with a preselected
 * type. onCreate binds the view model as iEditableAppeal and the file handler, listens for a type
 * picked in AppealSubTypeListFragment, and seeds the view model from the arguments. Type changes
 * come back through typeLiveData into setEditType, which fills the field and reloads time settings
 * for the chosen date. Sending validates the fields, asks for confirmation and calls sendAppeal;
 * the view model answers with "created" or "updated" messages that executeMessage turns into
 * navigation.
 */
package ru.rentazo.ukclient.ui.root.appeal.editor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.release.appeal.Appeal;
import ru.rentazo.ukclient.data.net.model.release.appeal.Type;
import ru.rentazo.ukclient.ui.base.fragment.BaseEditorAppealFragment;
import ru.rentazo.ukclient.ui.root.appeal.AppealWasCreatedFragment;
import ru.rentazo.ukclient.ui.root.appeal.list.paging.AppealsListFragment;
import ru.rentazo.ukclient.ui.root.appeal.type.AppealSubTypeListFragment;
import ru.rentazo.ukclient.ui.root.appeal.view.AppealFragment;
import ru.rentazo.ukclient.utils.FilesHandler;
import ru.rentazo.ukclient.utils.PhoneWatcher;

public class EditorAppealFragment extends BaseEditorAppealFragment<Appeal> {

  private Type type;
  /**
   * Held as a field so the same observer instance is registered on each view.
   */
  private final Observer<Type> observerType = this::setEditType;
  private static final String ARG_APPEAL_TEXT_TYPE = "ARG_APPEAL_TYPE_TEXT";
  private static final String ARG_APPEAL_VALUE_TYPE = "ARG_APPEAL_TYPE_VALUE";
  private EditorAppealViewModel viewModel;

  public static EditorAppealFragment newInstance(Appeal appeal) {
    Bundle args = new Bundle();
    args.putParcelable("ARG APPEAL", appeal);
    EditorAppealFragment fragment = new EditorAppealFragment();
    fragment.setArguments(args);
    return fragment;
  }

  public static EditorAppealFragment newInstance(String strType, long longType) {
    Bundle args = new Bundle();
    args.putString(ARG_APPEAL_TEXT_TYPE, strType);
    args.putLong(ARG_APPEAL_VALUE_TYPE, longType);
    EditorAppealFragment fragment = new EditorAppealFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * The text after the first space is the appeal number, so "created 123" gives "123".
   */
  @Override
  protected void executeMessage(String message) {

    if (message == null) return;
    if (message.startsWith("created")) {
      String appealNumber = message.substring(message.indexOf(" ")).trim();
      // Replaces the list with a fresh one, then pushes the confirmation screen on top with isPaid
      // false.
      iShownFragment.updateFragment(new AppealsListFragment(),
          "NewAppealListFragment",
          "back stack NewAppealListFragment");
      iShownFragment.loadFragment(
          AppealWasCreatedFragment.newInstance(appealNumber, false),
          "TAG_APPEAL_WAS_CREATED",
          null);
      return;
    }

    if (message.startsWith("updated")) {
      String appealNumber = message.substring(message.indexOf(" ")).trim();

      iShownFragment.updateFragment(new AppealsListFragment(),
          "NewAppealListFragment",
          "back stack NewAppealListFragment");
      // On update the list is replaced and then the updated appeal is opened by its number.
      iShownFragment.updateFragment(AppealFragment.newInstance(appealNumber),
          "AppealFragmentUpdatedDesign",
          "Back stack AppealFragment");
      return;
    }

    // Any other message goes to the base handling.
    super.executeMessage(message);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    viewModel = new ViewModelProvider(this).get(EditorAppealViewModel.class);
    // Both must be set before the arguments are handled, because setAppeal receives iFiles.
    iEditableAppeal = viewModel;
    iFiles = new FilesHandler(viewModel);

    // The request key matches the one passed to AppealSubTypeListFragment in onStart; the picked
    // name and id go straight to the view model.
    getParentFragmentManager().setFragmentResultListener(
        "request type appeal", this, (requestKey, bundle) -> {
          String strType = bundle.getString("key type appeal text");
          long longType = bundle.getLong("key type appeal value");
          viewModel.setType(strType, longType);
        });

    if (getArguments() != null) {

      // An appeal argument takes precedence; the type-only arguments are read only when no appeal
      // is given and both keys exist.
      if (getArguments().containsKey("ARG APPEAL")) {

        Appeal currentAppeal = getArguments().getParcelable("ARG APPEAL");

        viewModel.setAppeal(iFiles, currentAppeal, false);

        if (currentAppeal.getType() != null) {
          viewModel.setType(currentAppeal.getType().getName(), currentAppeal.getType().getId());
        }

        // Loads time settings for the appeal's saved convenient date and type.
        if (currentAppeal.getConvenientDate() != null) {
          getAppealTimeSettings(currentAppeal.getConvenientDate().getTime(), currentAppeal.getType());
        }
      }
      else if (getArguments().containsKey(ARG_APPEAL_TEXT_TYPE)
          && getArguments().containsKey(ARG_APPEAL_VALUE_TYPE)) {

        String strType = getArguments().getString(ARG_APPEAL_TEXT_TYPE);
        long longType = getArguments().getLong(ARG_APPEAL_VALUE_TYPE);

        viewModel.setType(strType, longType);
      }
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    setupMenu();

    binding.btnSendAppeal.setVisibility(View.VISIBLE);
    binding.tilType.setVisibility(View.VISIBLE);
    // Button label and toolbar title both use appeal_save in edit mode and appeal_send otherwise.
    binding.btnSendAppeal.setText(viewModel.isEdit() ? R.string.appeal_save : R.string.appeal_send);

    // Recreated for each view so it binds to the current phone field and send button.
    phoneWatcher = new PhoneWatcher(binding.tilPhone, binding.etPhone, binding.btnSendAppeal);

    return view;
  }

  private void setupMenu() {
    // Tied to the view lifecycle and active only from RESUMED; it hides action_edit_new and
    // returns false so no item selection is consumed.
    requireActivity().addMenuProvider(new MenuProvider() {
      @Override
      public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        MenuItem itemCreated = menu.findItem(R.id.action_edit_new);
        if (itemCreated != null && itemCreated.isVisible()) {
          itemCreated.setVisible(false);
        }
      }

      @Override
      public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
        return false;
      }
    }, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
  }

  @Override
  protected void configureViewModel() {
    super.configureViewModel();

    viewModel.getIsProgressVisibleLiveData().observe(getViewLifecycleOwner(), observerIsVisibleProgress);
    viewModel.getMessageLiveData().observe(getViewLifecycleOwner(), observerMessage);

    // The person is observed only for a new appeal, not when editing.
    if (!iEditableAppeal.isEdit())
      viewModel.getPersonLiveData().observe(getViewLifecycleOwner(), observerPerson);

    viewModel.getAppealLiveData().observe(getViewLifecycleOwner(), observerAppeal);
    viewModel.getTypeLiveData().observe(getViewLifecycleOwner(), observerType);
    viewModel.getAppealTimeSettings().observe(getViewLifecycleOwner(), observerAppealTimeSettings);
  }

  /**
   * Stores the type even when null, then ignores null; an id of 0 clears the field instead of
   * showing a name.
   */
  private void setEditType(Type value) {
    type = value;
    if (value == null) return;
    if (value.getId() != 0L) {
      binding.etType.setText(value.getName());
    }
    else {
      binding.etType.setText(null);
    }

    // Time settings depend on both date and type, so a new type reloads them when a date is
    // already chosen.
    if (iEditableAppeal.getConvenientDate() != null)
      getAppealTimeSettings(iEditableAppeal.getConvenientDate().getTime(), value);

    setToolbarTitle();
  }

  @Override
  protected void onEditTimeFromClick() {

    // When the settings carry a convenient time, a range picker limited to the absolute limits
    // replaces the base time picker.
    if (viewModel.getAppealTimeSettings().getValue() != null && viewModel.getAppealTimeSettings().getValue().getConvenientTime() != null)
      showDiapasonsPickerDialog(viewModel.getAppealTimeSettings().getValue().getAbsoluteTimeRangeLimits(), "Выберите время начала");
    else
      super.onEditTimeFromClick();
  }

  @Override
  protected void onEditTimeToClick() {

    if (viewModel.getAppealTimeSettings().getValue() != null && viewModel.getAppealTimeSettings().getValue().getConvenientTime() != null)
      showDiapasonsPickerDialog(viewModel.getAppealTimeSettings().getValue().getAbsoluteTimeRangeLimits(), "Выберите время окончания");
    else
      super.onEditTimeToClick();
  }

  @Override
  protected void checkConvenientDate(long newDateSelection) {
    super.checkConvenientDate(newDateSelection);

    // After the base date handling, time settings are reloaded for the new date with the current
    // type.
    getAppealTimeSettings(newDateSelection, type);
  }

  private void getAppealTimeSettings(Long newDateSelection, Type currentType) {

    // The date is passed as a yyyy-MM-dd string together with the type.
    String date = fDat.getFormatString("yyyy-MM-dd", newDateSelection);

    viewModel.getAppealTimeSettings(date, currentType);
  }

  @Override
  public void onStart() {
    super.onStart();
    binding.btnSendAppeal.setOnClickListener(v -> requestPostAppeal());
    binding.etType.setOnClickListener(v ->
        iShownFragment.loadFragment(
            AppealSubTypeListFragment.newInstance("request type appeal"),
            "tag AppealSubTypeListFragment", "AppealSubTypeListFragment"));
  }

  private void requestPostAppeal() {

    // checkEmptyPhone returns true when empty, and the short-circuit skips the description check
    // in that case.
    if (phoneWatcher.checkEmptyPhone() || checkEmptyDescription())
      return;

    int resMessage = viewModel.isEdit() ? R.string.appeal_change : R.string.appeal_save;

    // sendAppeal runs from the dialog's listener with the field texts read at that moment and the
    // file URIs.
    iShownMessage.showDialogTwo(resMessage,
        (dialog, which) ->
            viewModel.sendAppeal(
                getTextField(binding.etDescription),
                phoneWatcher.getPhone(),
                getTextField(binding.etEmail),
                iFiles.getUriFiles()));
  }

  private String getTextField(EditText et) {
    return et.getText().toString();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Rebuilding the menu makes the provider hide the edit item again.
    requireActivity().invalidateOptionsMenu();
    setToolbarTitle();
  }

  private void setToolbarTitle() {
    String title = getString(viewModel.isEdit() ? R.string.appeal_save : R.string.appeal_send);
    iShownAppBar.setTitle(title);
  }

  @Override
  public void onStop() {
    super.onStop();
    // Listeners are removed here to match their attachment in onStart.
    binding.btnSendAppeal.setOnClickListener(null);
    binding.etType.setOnClickListener(null);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the view model's message observers and data for this view's owner.
    viewModel.removeMessageObserversAndClearData(getViewLifecycleOwner());
  }
}
