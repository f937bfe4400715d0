/*
 * Shows one sub-service screen as a RecyclerView of sections that SubServiceViewModel builds from
 * the SubService passed in the arguments, and drives its input form. onCreate hands that service
 * to the view model and registers fragment-result listeners for the picker dialogs. intListener
 * opens the dialog that matches a field's type, and each dialog returns a "key index" that routes
 * the picked value back into the form's view holder. onItemClick(Form) checks required fields,
 * attaches picked files and sends the form. The view model answers with a "success
 * answer+title+body" message, which executeMessage turns into a dialog whose button leaves the
 * screen.
 */
package ru.rentazo.ukclient.ui.root.menu.subservice;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.acs.subservice.Field;
import ru.rentazo.ukclient.data.net.model.acs.subservice.Form;
import ru.rentazo.ukclient.data.net.model.acs.subservice.Nav;
import ru.rentazo.ukclient.data.net.model.acs.subservice.Option;
import ru.rentazo.ukclient.data.net.model.acs.subservice.SubService;
import ru.rentazo.ukclient.databinding.FragmentSubServicesBinding;
import ru.rentazo.ukclient.ui.IOnItemClickListener;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.ui.root.IFiles;
import ru.rentazo.ukclient.ui.root.dialogs.DaySelectionDialog;
import ru.rentazo.ukclient.ui.root.dialogs.TimeSelectionDialog;
import ru.rentazo.ukclient.ui.root.menu.RootMenuItem;
import ru.rentazo.ukclient.ui.root.menu.subservice.dialogs.MapsDialog;
import ru.rentazo.ukclient.ui.root.menu.subservice.dialogs.MultiSelectDialog;
import ru.rentazo.ukclient.ui.root.menu.subservice.isubservices.SubServiceFieldAdapter;
import ru.rentazo.ukclient.ui.root.menu.subservice.rss.RssFragment;
import ru.rentazo.ukclient.ui.root.menu.subservice.search.SearchSubServiceNavigationFragment;
import ru.rentazo.ukclient.ui.root.meter.allvaluesinput.BasePhotoAdapter;
import ru.rentazo.ukclient.utils.AddingPhoto;
import ru.rentazo.ukclient.utils.FilesHandler;
import ru.rentazo.ukclient.utils.FormatterDateAndTime;

public class SubServiceFragment extends LockableFragment implements SubServiceAdapter.SubServiceListener {

    /**
     * Bundle key under which newInstance stores the SubService parcelable and onCreate reads it
     * back.
     */
    private static final String ARG_SUB_SERVICES = "subServices";
    /**
     * The view model builds the success message with String.format, which renders a null body as
     * the text "null", so showSuccessMessage compares against this to skip an empty message.
     */
    private static final String NULL = "null";

    private final SubServiceAdapter adapter;
    private final FormatterDateAndTime fDat;
    private final Observer<SubService> observerChildSubServices;
    private final Observer<Pair<List<ISubService>, SubService>> observerCurrentSubServices;
    private FragmentSubServicesBinding binding;
    private SubServiceViewModel viewModel;
    private String title;
    private AddingPhoto addingPhoto;
    /**
     * Stays false through the first onResume, because setCurrentService already fetches unread
     * counts on load, so only later resumes (coming back to this screen) refresh the selected menu
     * item.
     */
    private boolean checkUnreadCount;

    public static SubServiceFragment newInstance(SubService subService) {
        SubServiceFragment fragment = new SubServiceFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_SUB_SERVICES, subService);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The observers are created once per fragment instance, so the same objects are handed to
     * observe each time a new view is created.
     */
    public SubServiceFragment() {
        adapter = new SubServiceAdapter(this);
        observerChildSubServices = this::showChildSubService;
        observerCurrentSubServices = this::setCurrentSubServices;
        fDat = new FormatterDateAndTime();
    }

    @Override
    protected void executeMessage(String s) {
        if (s == null) return;
        Log.d("TDD_", "SubServiceFragment.executeMessage() " + s);

        // format: "success answer+<title>+<body>"
        if (s.startsWith("success answer")) {
            // Example: "success answer+Done+Request sent" has its first '+' at 14 and its last at
            // 19, giving title "Done" and body "Request sent".
            int indexFirstPlus = s.indexOf("+");
            int indexSecondPlus = s.lastIndexOf("+");
            showSuccessMessage(s.substring(indexFirstPlus + 1, indexSecondPlus),
                    s.substring(indexSecondPlus + 1));
        } else
            super.executeMessage(s);
    }

    private void showSuccessMessage(String title, String message) {
        if (getActivity() == null) return;
        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity())
                        .setTitle(title)
                        .setIcon(R.drawable.ic_send_message_active)
                        .setPositiveButton(R.string.common_btn_good, (dialog, which) -> {
                            // A confirmed success closes this screen before the dialog is
                            // dismissed.
                            iShownFragment.onBack();
                            dialog.dismiss();
                        });
        if (!message.equals(NULL))
            builder.setMessage(message);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * A child without RSS opens another SubServiceFragment for that child, so nested services
     * stack as new screens; a child with RSS opens RssFragment with its news items and name
     * instead.
     */
    private void showChildSubService(SubService subService) {
        if (subService == null) return;
        if (subService.getRss() == null)
            iShownFragment.loadFragment(newInstance(subService),
                    "tag RssFragment", null);
        else
            iShownFragment.loadFragment(
                    RssFragment.newInstance(subService.getRss().getNewsItems(),
                            subService.getName()),
                    "tag RssFragment", null);
    }

    /**
     * A null or empty section list leaves the adapter's previous items in place. The service name
     * is kept in title so onResume can restore it, and the app bar is only updated now while this
     * fragment is visible.
     */
    private void setCurrentSubServices(Pair<List<ISubService>, SubService> pair) {
        if (pair == null) return;

        if (pair.first != null && !pair.first.isEmpty())
            adapter.setSubServices(pair.first);
        String message = null;
        if (pair.second != null) {
            SubService subService = pair.second;
            title = subService.getName();
            if (thisFragmentIsVisible(this))
                iShownAppBar.setTitle(title);
            if (subService.getAlert() != null) {
                message = subService.getAlert().getMsg();
            }
        }
        if (message != null)
            iShownMessage.showToast(message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment, so every stacked SubServiceFragment keeps its
        // own sections and file handlers.
        viewModel = new ViewModelProvider(this).get(SubServiceViewModel.class);
        // Without arguments or a service, nothing is loaded, no result listeners are registered
        // and addingPhoto stays null.
        if (getArguments() == null) return;

        SubService subService = getArguments().getParcelable(ARG_SUB_SERVICES);
        if (subService == null) return;
        addingPhoto = new AddingPhoto(this);
        viewModel.setCurrentService(subService);

        // Each request key here matches the key passed to a dialog in intListener, and every
        // result carries "key index", the position of the field inside the form's field adapter.
        getParentFragmentManager().setFragmentResultListener("request location", this,
                (requestKey, result) -> {
                    int index = result.getInt("key index");
                    String locality = result.getString("TAG_LOCATION");
                    updateEditText(locality, index);
                });
        getParentFragmentManager().setFragmentResultListener("request date", this,
                (requestKey, result) -> {
                    int index = result.getInt("key index");
                    String date = getDay(result.getLong("day"));
                    updateEditText(date, index);
                });
        // Date-time is picked in two steps: the date is written to the field, then a time picker
        // opens with "request date add time", whose listener below writes the time to the same
        // field index.
        getParentFragmentManager().setFragmentResultListener("request date time", this,
                (requestKey, result) -> {
                    int index = result.getInt("key index");
                    String date = getDay(result.getLong("day"));
                    updateEditText(date, index);
                    iShownFragment.showDialogFragment(TimeSelectionDialog.newInstance(index,
                                    "request date add time"), "timePicker");
                });
        getParentFragmentManager().setFragmentResultListener("request date add time", this,
                (requestKey, result) -> {
                    int index = result.getInt("key index");
                    String time = getTime(result.getLong("min"));
                    updateEditText(time, index);
                });
        getParentFragmentManager().setFragmentResultListener("request time from", this,
                (requestKey, result) -> {
                    int index = result.getInt("key index");
                    String time = getTime(result.getLong("min"));
                    updateEditText(time, index);
                });
        getParentFragmentManager().setFragmentResultListener("request multi select", this,
                (requestKey, result) -> {
                    // A result without a selection list is ignored.
                    ArrayList<Option> items = result.getParcelableArrayList("TAG_MULTI_SELECTED_ITEMS");
                    if (items == null) return;
                    int index = result.getInt("key index");
                    updateMultiSelectEditTextAfterMultiSelectDialog(items, index);
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentSubServicesBinding.inflate(inflater, container, false);
        binding.rvSubservices.setAdapter(adapter);
        // Observers are bound to the view lifecycle, so they detach with the view and a recreated
        // view receives the latest LiveData values again.
        configureViewModel();
        return binding.getRoot();
    }

    private void configureViewModel() {
        viewModel.getIsProgressVisibleLiveData().observe(getViewLifecycleOwner(),
                observerIsVisibleProgress);
        viewModel.getMessageLiveData().observe(getViewLifecycleOwner(), observerMessage);
        viewModel.getChildSubServicesLiveData().observe(getViewLifecycleOwner(),
                observerChildSubServices);
        viewModel.getCurrentServiceLiveData().observe(getViewLifecycleOwner(),
                observerCurrentSubServices);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped on the first resume; see checkUnreadCount.
        if (checkUnreadCount)
            viewModel.getUnreadCountItemMenu();
        checkUnreadCount = true;
        // On the first resume title can still be null, because setCurrentSubServices sets it only
        // after the view model has loaded.
        iShownAppBar.setTitle(title);
        iShownAppBar.setDefaultBehavior();
    }

    @Override
    public IOnItemClickListener<RootMenuItem> menuItemListener() {
        return item -> viewModel.setSelectedMenuItem(item);
    }

    @Override
    public void onItemClick(Nav nav) {
        iShownFragment.loadFragment(SearchSubServiceNavigationFragment.newInstance(nav),
                "SearchSubServiceNavigationFragment", null);
    }

    /**
     * The form's adapter position is read once, when the listener is made, not on each click; if
     * it is -1 at that moment, every click from this listener is ignored.
     */
    @Override
    public IOnItemClickListener<Integer> intListener() {

        // Position of the section with type 4, which is the row cast to FormViewHolder below.
        int position = adapter.getPositionISubService(4);
        return (index) -> {

            if (position == -1) return;
            RecyclerView.ViewHolder holder =
                    binding.rvSubservices.findViewHolderForAdapterPosition(position);
            if (holder == null) return;

            RecyclerView recyclerView =
                    ((SubServiceAdapter.FormViewHolder) holder).takeSubServiceFieldRecycler();
            SubServiceFieldAdapter adapter1 = (SubServiceFieldAdapter) recyclerView.getAdapter();
            if (adapter1 == null || adapter1.getItems().isEmpty()) return;

            // index is a position in the field adapter, the same value the result listeners
            // receive as "key index".
            Field field = adapter1.getItems().get(index);
            switch (field.getType()) {
                case "dropdown":
                    // Single-choice dropdowns open no dialog here.
                    if (field.isMultiple()) {
                        MultiSelectDialog multiSelectDialog =
                                MultiSelectDialog.newInstance(field.getLabel(),
                                        new ArrayList<>(field.getOptions()), index);
                        iShownFragment.showDialogFragment(multiSelectDialog, "multiSelectPicker");
                    }
                    break;
                case "date": {
                    iShownFragment.showDialogFragment(DaySelectionDialog
                            .newInstance(index, "request date"), "datePicker");
                    break;
                }
                case "time":
                    iShownFragment.showDialogFragment(TimeSelectionDialog
                            .newInstance(index, "request time from"), "timePicker");
                    break;
                case "datetime":
                    iShownFragment.showDialogFragment(DaySelectionDialog
                            .newInstance(index, "request date time"), "datePicker");
                    break;
                case "coordinates":
                    MapsDialog mapsDialog = MapsDialog.newInstance(index);
                    mapsDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MapDialogTheme);
                    iShownFragment.showDialogFragment(mapsDialog, "locationPicker");
                    break;
                // The photo row's adapter is created on the first pick only, then AddingPhoto adds
                // files into the handler stored for this field index.
                case "photo":
                case "file": {
                    RecyclerView.ViewHolder holder1 = recyclerView.findViewHolderForAdapterPosition(index);
                    if (holder1 == null) return;
                    RecyclerView recyclerViewPhoto =
                            ((SubServiceFieldAdapter.ImageViewHolder) holder1).takeRecyclerViewPhoto();
                    BasePhotoAdapter photoAdapter = (BasePhotoAdapter) recyclerViewPhoto.getAdapter();
                    if (photoAdapter == null) {
                        photoAdapter = makePhotoAdapter(index);
                        recyclerViewPhoto.setAdapter(photoAdapter);
                    }
                    addingPhoto.addPhoto(getContext(), viewModel.getIFiles(index));
                    break;
                }
                default:
                    break;
            }
        };
    }

    /**
     * Registers a FilesHandler under the field index, unless one is already stored there, so the
     * form submit can read the picked files by the same index. The adapter follows that handler's
     * LiveData.
     */
    private BasePhotoAdapter makePhotoAdapter(int index) {
        if (viewModel.getIFiles(index) == null)
            viewModel.setIFiles(index, new FilesHandler(viewModel));
        BasePhotoAdapter photoAdapter =
                new BasePhotoAdapter(
                        (uri) ->
                                iShownMessage.showDialogTwo(R.string.photo_delete_selected,
                                        (dialog, which) -> viewModel.getIFiles(index).delete(uri))
                        , true);
        viewModel.getIFiles(index).getUriFilesLiveData().observe(getViewLifecycleOwner(), (data) -> {
            if (data != null)
                photoAdapter.update(data);
        });
        return photoAdapter;
    }

    @Override
    public void onItemClick(Form form) {
        // Link and HTML fields hold no input, so they are neither checked nor sent, and indexes in
        // this list differ from positions in the full form.
        List<Field> fields = form.getFields().stream()
                .filter(item -> !item.getType().equals("link") && !item.getType().equals("html"))
                .collect(Collectors.toList());

        if (fields.isEmpty()) return;
        // Each required field overwrites this flag and the loop stops at the first one that fails.
        // Example: a required text "abc" then a required empty date gives true, then false, then a
        // break and the empty-fields toast.
        boolean needSendForm = true;
        for (int index = 0; index < fields.size(); index++) {
            Field field = fields.get(index);
            switch (field.getType()) {
                case "dropdown":
                    if (field.isMultiple()) {
                        // A required multi-select passes only when its joined titles string is
                        // non-null and non-empty; optional ones are not checked.
                        if (field.isRequired())
                            needSendForm = field.getTitlesSelectedItems() != null
                                    && field.getTitlesSelectedItems().length() > 0;
                        break;
                    }
                    // a single-choice dropdown is checked like a text value
                case "text":
                case "textarea":
                case "password":
                case "email":
                case "number":
                case "datetime":
                case "time":
                case "date":
                case "phone":
                case "integer":
                case "coordinates":
                    if (field.isRequired())
                        needSendForm = StringUtils.isNotBlank(field.getStringFieldValue()) != false;
                    break;
                case "photo":
                case "file":
                    // Files are stored under the field's position in the whole form (the field
                    // adapter's position), not in this filtered list. A field with no picked
                    // files keeps its current path.
                    IFiles files = viewModel.getIFiles(form.getFields().indexOf(field));
                    if (files != null)
                        field.setPath(files.getUriFiles());
                    break;
                default:
                    break;
            }
            if (!needSendForm)
                break;
        }
        if (needSendForm) {
            // Only the filtered fields are sent, with the service guid that takeSubServices set on
            // the form; the outcome comes back through executeMessage or the view model's error
            // handling.
            viewModel.sendServiceForm(fields, form.getGuidService());
        } else {
            iShownMessage.showToast(R.string.common_empty_fields);
        }
    }

    /**
     * Formats a millisecond time as a date string such as 2020-01-31 for the field text.
     */
    private String getDay(long time) {
        return fDat.getFormatString("yyyy-MM-dd", time);
    }

    /**
     * The "min" value from the time dialogs is passed here unchanged and formatted as hours,
     * minutes and seconds.
     */
    private String getTime(long time) {
        return fDat.getFormatString("HH:mm:ss", time);
    }

    private void updateMultiSelectEditTextAfterMultiSelectDialog(List<Option> items, int index) {
        SubServiceAdapter.FormViewHolder holder = takeFormViewHolder();
        if (holder == null) return;
        holder.updateMultiSelectEditTextAfterMultiSelectDialog(items, index);
    }

    private void updateEditText(String str, int index) {
        SubServiceAdapter.FormViewHolder holder = takeFormViewHolder();
        if (holder == null) return;
        holder.updateEditText(str, index);
    }

    /**
     * Looks the form row up on each call; when that row is not currently bound, the result is null
     * and callers drop the picked value.
     */
    private SubServiceAdapter.FormViewHolder takeFormViewHolder() {
        int position = adapter.getPositionISubService(4);
        return (SubServiceAdapter.FormViewHolder) binding.rvSubservices.findViewHolderForAdapterPosition(position);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter field outlives the view, so it is detached from the RecyclerView before the
        // binding is dropped.
        binding.rvSubservices.setAdapter(null);
        binding = null;
        viewModel.removeMessageObserversAndClearData(getViewLifecycleOwner());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        addingPhoto = null;
        // Clears the current and child service values kept in the view model when the fragment
        // itself is destroyed.
        viewModel.removeSubServiceData();
    }
}
