/*
 * Shows one input row for each personal meter passed in the arguments, lets the user enter
 * readings and attach photos, and sends each fully filled meter through AllMetersInputViewModel.
 * The send menu action runs its checks in a fixed order: zones marked as input errors, then
 * nothing entered at all, then photos on a meter with empty zones, then meters with some zones
 * filled and others empty. Only when all of these pass does a confirmation dialog open. Photo
 * lists are kept in the view model per meter guid and are created the first time a row's photo
 * click arrives. The view model's result message either goes to the rating dialog logic or loads
 * the sent-readings screen, and a toolbar item switches the torch of the first listed camera.
 */
package ru.rentazo.ukclient.ui.root.meter.allvaluesinput;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.rentazo.ukclient.AppEvaluationHelper;
import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.net.model.release.meter.PersonalMeter;
import ru.rentazo.ukclient.databinding.FragmentAllMetersInputBinding;
import ru.rentazo.ukclient.ui.IOnItemClickListener;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.ui.root.meter.InputValue;
import ru.rentazo.ukclient.ui.root.meter.MeterValuesWasSentFragment;
import ru.rentazo.ukclient.utils.AddingPhoto;
import ru.rentazo.ukclient.utils.FilesHandler;

public class AllMetersInputFragment extends LockableFragment implements IOnItemClickListener<Integer> {

    public static final String TAG_ALL_METERS_INPUT_FRAGMENT = "tag AllMetersInputFragment";
    public static final String BACK_STACK_ALL_METERS_INPUT_FRAGMENT = "back stack AllMetersInputFragment";
    /**
     * Sentinel an InputValue holds for a blank zone; every check here compares values against it
     * with ==, and the int -1 returned by getEmptyValuesByAddedPhoto also compares equal to it.
     */
    public static final float EMPTY_VALUE = -1f;
    /**
     * Sentinel for a zone marked as an input error; any meter holding it blocks sending, and its
     * int form -2 is also passed to the row as the field index in hasErrorsInFields.
     */
    public static final float ERROR_VALUE = -2f;
    /**
     * Key in the appInfoFile preferences that counts successful sends since the rating dialog last
     * appeared.
     */
    private static final String KEY_COUNTING_METER_READINGS = "KEY_COUNTING_METER_READINGS";
    /**
     * Stored count at which the next success opens the rating dialog; with the reset to 0 this
     * happens on every 11th success.
     */
    private static final int QUANTITY_FOR_APP_EVALUATION = 10;

    private List<PersonalMeter> personalMetersList;
    private FragmentAllMetersInputBinding binding;
    private AllMetersInputAdapter allMetersInputAdapter;
    private AddingPhoto addingPhoto;
    private String mCameraId;
    private CameraManager mCameraManager;
    private boolean isFlashOn = false;
    private AllMetersInputViewModel viewModel;
    /**
     * Lets the anonymous MenuProvider refer to the fragment, since this inside it means the
     * provider.
     */
    private final AllMetersInputFragment fragmentContext = this;


    /**
     * The list is copied into an ArrayList because Bundle stores parcelable lists only as
     * ArrayList; onCreateView reads it back under the same key string, so both strings must stay
     * equal.
     */
    public static AllMetersInputFragment newInstance(List<PersonalMeter> list) {

        AllMetersInputFragment fragment = new AllMetersInputFragment();

        Bundle args = new Bundle();
        args.putParcelableArrayList("arg personalMeters list", new ArrayList<>(list));
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the per-meter photo handlers and the send counter outlive a
        // recreated view.
        viewModel = new ViewModelProvider(this).get(AllMetersInputViewModel.class);
        addingPhoto = new AddingPhoto(this);
        mCameraManager = (CameraManager) requireActivity().getSystemService(Context.CAMERA_SERVICE);

        try {
            // The torch is driven through the first camera the system lists; on
            // CameraAccessException only the stack trace is printed and mCameraId stays null.
            mCameraId = mCameraManager.getCameraIdList()[0];
        } catch (CameraAccessException e) {

            e.printStackTrace();
        }
    }

    // В классе getArguments содержится значение полученное фрагментом при создании и передаче аргументов
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentAllMetersInputBinding
                .inflate(inflater, container, false);

        // Получение списка показаний приборов учета собственности
        //noinspection ConstantConditions
        personalMetersList = getArguments().getParcelableArrayList("arg personalMeters list");

        // setRecyclerView needs personalMetersList read above, and the menu callbacks later use
        // the adapter it creates.
        setRecyclerView();
        configureViewModel();

        handleSwipeRefreshing();
        setupMenu();

        return binding.getRoot();
    }

    private void handleSwipeRefreshing() {

        // Pull-to-refresh only stops its own spinner at once; nothing is reloaded.
        binding.blockRecycler.swipe.setOnRefreshListener(() -> binding.blockRecycler.swipe.setRefreshing(false));
    }

    private void setupMenu() {

        // Bound to the view lifecycle and active only while RESUMED, so the provider goes away
        // with the view.
        requireActivity().addMenuProvider(new MenuProvider() {

            @Override
            public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {

                // The activity may hold providers of other fragments, so this menu is built only
                // while this fragment is visible.
                if (!thisFragmentIsVisible(fragmentContext)) {

                    return;
                }

                // Inflates only when the flashlight item is absent, so a repeated onCreateMenu
                // does not add the items twice.
                if (menu.findItem(R.id.action_on_off_flashlight) == null) {

                    menuInflater.inflate(R.menu.menu_send_all_meters, menu);
                }

                MenuItem itemFlashLight = menu.findItem(R.id.action_on_off_flashlight);
                MenuItem itemSendAllValues = menu.findItem(R.id.action_send_all_values);

                // Hides the torch item below API 23 or on devices without a camera flash.
                itemFlashLight.setVisible(isFlashAvailable());
            }

            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {

                if (menuItem.getItemId() == R.id.action_on_off_flashlight) {

                    if (isFlashAvailable()) {

                        // Flips the torch relative to the state last recorded by switchFlashLight.
                        switchFlashLight(!isFlashOn);
                    }
                }

                if (menuItem.getItemId() == R.id.action_send_all_values) {

                    // Every meter holding an error-marked zone gets its row highlighted, and
                    // nothing else is checked or sent.
                    if (hasErrorsInFields(allMetersInputAdapter.getEnteredDataMap())) {

                        return true;
                    }

                    // A toast appears only when no zone has a value and no meter has a photo;
                    // otherwise the photo and partial-zone checks decide whether the confirm
                    // dialog opens.
                    if (hasNoEnteredValuesOrPhoto(allMetersInputAdapter.getEnteredDataMap())) {

                        iShownMessage.showToast(getString(R.string.meter_error_all_fields_are_empty));
                    } else if (checkFilledCorrectAndShowError(allMetersInputAdapter.getEnteredDataMap())) {

                        requestPostMeterValues();
                    }
                }

                // Returns true for every item, so the selection always counts as handled here.
                return true;
            }
        }, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }

    private void setRecyclerView() {

        // Without arguments no adapter is created and allMetersInputAdapter stays null.
        if (getArguments() != null) {

            allMetersInputAdapter = new AllMetersInputAdapter(personalMetersList, this);
            binding.blockRecycler.rvList.setAdapter(allMetersInputAdapter);

            binding.blockRecycler.rvList.setHasFixedSize(true);
        }
    }

    private void configureViewModel() {

        // Both observers use the view lifecycle owner, so they stop when the view is destroyed.
        viewModel.getIsProgressVisibleLiveData().observe(getViewLifecycleOwner(), observerIsVisibleProgress);
        viewModel.getMessageLiveData().observe(getViewLifecycleOwner(), observerMessage);
    }

    @Override
    public void onResume() {

        super.onResume();

        // Set on each resume so the shared app bar gets this title back whenever the fragment
        // returns to the front.
        iShownAppBar.setTitle(getString(R.string.meter_readings_sending));
        iShownAppBar.setDefaultBehavior();
    }

    @Override
    protected void executeMessage(String message) {

        if (message == null) {

            return;
        }

        // Matches the prefixes the view model builds as prefix, plus sign, meter guid: a plain
        // success may open the rating dialog, a token result goes straight to the report, and
        // anything else goes to the base handler.
        if (message.startsWith("success answer")) {

            showDialog();
        } else if (message.startsWith("local_fcm_token=")) {

            showReport();
        } else {

            super.executeMessage(message);
        }
    }

    public void showReport() {
        // Does nothing when no host for loading fragments is attached.
        if (iShownFragment == null) return;

        MeterValuesWasSentFragment fragment = new MeterValuesWasSentFragment();
        iShownFragment.loadFragment(fragment, "tag MeterValuesWasSentFragment", null);
    }

    private void showDialog() {

        if (checkNumberOfDispatchesOfMeterReadings()) {

            showAppEvaluationDialog();
        } else {

            showReport();
        }
    }

    /**
     * Returns true when the stored count has reached QUANTITY_FOR_APP_EVALUATION and resets it to
     * 0; otherwise stores count + 1 and returns false. Trace: reads of 0 through 9 each write one
     * more and return false; the next read sees 10, returns true and writes 0. Without an activity
     * nothing is counted.
     */
    private boolean checkNumberOfDispatchesOfMeterReadings() {

        if (getActivity() == null) {

            return false;
        }

        SharedPreferences preferences = getActivity().getSharedPreferences("appInfoFile", Context.MODE_PRIVATE);
        int counterQuantityDispatchesMeterReadings = preferences.getInt(KEY_COUNTING_METER_READINGS, 0);

        if (counterQuantityDispatchesMeterReadings == QUANTITY_FOR_APP_EVALUATION) {

            preferences.edit().putInt(KEY_COUNTING_METER_READINGS, 0).apply();

            return true;
        }

        preferences.edit().putInt(KEY_COUNTING_METER_READINGS, counterQuantityDispatchesMeterReadings + 1).apply();

        return false;
    }

    private void showAppEvaluationDialog() {
        if (getActivity() == null) return;

        AppEvaluationHelper appEvaluationHelper = new AppEvaluationHelper(this);
        appEvaluationHelper.showAppEvaluationDialog();
    }

    private boolean hasErrorsInFields(Map<String, List<InputValue>> mapValue) {

        boolean hasError = false;

        // Marks every meter that holds an ERROR_VALUE zone rather than stopping at the first, then
        // returns whether any did.
        for (Map.Entry<String, List<InputValue>> item : mapValue.entrySet()) {

            if (hasFieldNumberWithError(item.getValue())) {
                // The key's index in the map's iteration order is used as the adapter position of
                // its row.
                int positionInAdapter = new ArrayList<>(mapValue.keySet()).indexOf(item.getKey());
                // Null text with field index -2 is handed to the row holder, which decides how to
                // show it.
                showErrorForInputLayout(null, positionInAdapter, (int) ERROR_VALUE);
                hasError = true;
            }
        }

        return hasError;
    }

    /**
     * проверяет заполнены ли корректно поля для внесения показаний
     *
     * @param enteredDataMap объект ключ-значение, в котором значение и информация о выбранной сотрудником зоне
     * @return возвращает <b>false</b> при наличии ошибки
     */
    private boolean checkFilledCorrectAndShowError(Map<String, List<InputValue>> enteredDataMap) {

        int holderPositionInAdapter;

        // Checks stop at the first failure: first a meter with photos but empty zones, then a
        // meter mixing empty and filled zones.
        holderPositionInAdapter = getEmptyValuesByAddedPhoto(enteredDataMap);
        if (holderPositionInAdapter != EMPTY_VALUE) {

            // The photo error is shown on field 0 of the row.
            showErrorForInputLayout(getString(R.string.meter_error_only_photo), holderPositionInAdapter, 0);
            return false;
        }

        for (Map.Entry<String, List<InputValue>> item : enteredDataMap.entrySet()) {

            // A meter whose zones are all empty passes this check; it is skipped later when
            // sending.
            if (hasEmptyAndFilledValues(item.getValue())) {

                holderPositionInAdapter = new ArrayList<>(enteredDataMap.keySet()).indexOf(item.getKey());
                showErrorForInputLayout(getString(R.string.meter_error_not_all_zones), holderPositionInAdapter, 0);

                return false;
            }
        }

        return true;
    }

    private void requestPostMeterValues() {

        // The map is read before the dialog opens, and the confirm lambda uses that same
        // reference.
        Map<String, List<InputValue>> enteredDataMap = allMetersInputAdapter.getEnteredDataMap();

        iShownMessage.showDialogTwo(R.string.meter_send_readings, (dialogInterface, i) -> {

            hideKeyboard();

            for (Map.Entry<String, List<InputValue>> item : enteredDataMap.entrySet()) {

                // Sends only meters whose zones are all filled. The second test rules out a meter
                // with no zones, because an empty list has no empty value yet counts as all empty.
                // Each sent meter is one postMeterValues call, so the view model counts the meters
                // one at a time.
                if (!hasEmptyValue(item.getValue()) && !allValuesAreEmpty(item.getValue())) {

                    viewModel.postMeterValues(item.getKey(), mapValue(item.getValue()));
                }
            }
        });
    }

    /**
     * возвращает значения приборов учета в необходимом для отправки виде
     *
     * @param meterValueList измеренные значения от прибора учета
     * @return возвращает список значения
     */
    private List<Float> mapValue(List<InputValue> meterValueList) {

        List<Float> mappedList = new ArrayList<>(meterValueList.size());

        // Keeps zone order, so element i of the result is zone i of the meter.
        for (int i = 0; i < meterValueList.size(); i++) {

            mappedList.add(meterValueList.get(i).getValue());
        }

        return mappedList;
    }

    /**
     * проверяет значения на пустые
     *
     * @param meterValueList измеренные значения от прибора учета
     * @return если есть пустое значение возвращает <b>true</b>
     */
    private boolean hasEmptyValue(List<InputValue> meterValueList) {

        boolean hasEmptyValue = false;

        // Scans the whole list without stopping early; an empty list gives false.
        for (int i = 0; i < meterValueList.size(); i++) {
            if (meterValueList.get(i).getValue() == EMPTY_VALUE) {
                hasEmptyValue = true;
            }
        }

        return hasEmptyValue;
    }

    /**
     * проверяет значения на все пустые
     *
     * @param meterValueList измеренные значения от прибора учета
     * @return возвращает <b>true</b> если все значения пустые
     */
    private boolean allValuesAreEmpty(List<InputValue> meterValueList) {

        // Starts true, so an empty list counts as all empty.
        boolean allValuesAreEmpty = true;

        for (int i = 0; i < meterValueList.size(); i++) {
            if (meterValueList.get(i).getValue() != EMPTY_VALUE) {
                allValuesAreEmpty = false;
            }
        }

        return allValuesAreEmpty;
    }

    /**
     * проверяет значения на наличие - одновременно пустых и не пустых
     *
     * @param meterValueList измеренные значения от прибора учета
     * @return возвращает <b>true</b> при наличии - одновременно пустых и не пустых значений
     */
    private boolean hasEmptyAndFilledValues(List<InputValue> meterValueList) {

        boolean hasEmptyValue = false;
        boolean isNotEmptyValue = false;

        // ERROR_VALUE counts as filled here. Example: values [-1, 12.5] give true, while [-1, -1],
        // [12.5] and an empty list give false.
        for (int i = 0; i < meterValueList.size(); i++) {

            if (meterValueList.get(i).getValue() == EMPTY_VALUE) {

                hasEmptyValue = true;
            }

            if (meterValueList.get(i).getValue() != EMPTY_VALUE) {

                isNotEmptyValue = true;
            }
        }

        return hasEmptyValue && isNotEmptyValue;
    }

    /**
     * проверяет значения на наличие ошибок ввода
     *
     * @param meterValueList измеренные значения от прибора учета
     * @return возвращает true при наличии ошибки
     */
    private boolean hasFieldNumberWithError(List<InputValue> meterValueList) {

        boolean hasFieldsNumberWithError = false;

        for (int i = 0; i < meterValueList.size(); i++) {
            if (meterValueList.get(i).getValue() == ERROR_VALUE) {
                hasFieldsNumberWithError = true;
            }
        }

        return hasFieldsNumberWithError;
    }

    private int getEmptyValuesByAddedPhoto(Map<String, List<InputValue>> enteredDataMap) {

        // Returns the adapter position of a meter that has at least one photo and at least one
        // empty zone, or -1 if there is none. The loop never stops early, so with several such
        // meters the last one in iteration order wins.
        int holderPositionInAdapter = -1;

        for (Map.Entry<String, List<InputValue>> item : enteredDataMap.entrySet()) {

            // A meter whose photo list was never created has no IFiles entry, so a null entry
            // counts as no photos.
            if (viewModel.getIFiles(item.getKey()) != null &&
                    !viewModel.getIFiles(item.getKey()).getUriFiles().isEmpty()) {

                if (hasEmptyValue(enteredDataMap.get(item.getKey()))) {

                    holderPositionInAdapter = new ArrayList<>(enteredDataMap.keySet()).indexOf(item.getKey());
                }
            }
        }

        return holderPositionInAdapter;
    }

    /**
     * проверяет введенное значение и добавленную фотографию
     *
     * @param enteredDataMap объект ключ-значение, в котором значение и информация о выбранной сотрудником зоне
     * @return возвращает true если ничего не добавлено и нет значений
     */
    private boolean hasNoEnteredValuesOrPhoto(Map<String, List<InputValue>> enteredDataMap) {

        boolean isEmpty = true;

        // Any non-empty value, including ERROR_VALUE, ends the scan with false at once, while a
        // photo only clears the flag and the loop goes on. True therefore means every zone of
        // every meter is EMPTY_VALUE and no meter has a photo.
        for (Map.Entry<String, List<InputValue>> item : enteredDataMap.entrySet()) {

            for (int i = 0; i < item.getValue().size(); i++) {

                if (item.getValue().get(i).getValue() != EMPTY_VALUE) {

                    return false;
                }
            }

            if (viewModel.getIFiles(item.getKey()) != null &&
                    !viewModel.getIFiles(item.getKey()).getUriFiles().isEmpty()) {

                isEmpty = false;
            }
        }

        return isEmpty;
    }

    /**
     * выделяет и указывает ошибочное поле ввода
     *
     * @param text                       текст ошибки
     * @param holderPositionInAdapter    позиция холдера в адаптере
     * @param positionInFieldsCollection позиция выбранной пользователем зоны в коллекции полей приборов учета
     */
    private void showErrorForInputLayout(String text, int holderPositionInAdapter, int positionInFieldsCollection) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, such as
        // one scrolled away or position -1, and then neither the error nor the vibration happens.
        AllMetersInputAdapter.MeterViewHolder holder = (AllMetersInputAdapter.MeterViewHolder) binding.blockRecycler.rvList
                .findViewHolderForAdapterPosition(holderPositionInAdapter);
        if (holder != null) {
            holder.showErrorInputField(positionInFieldsCollection, text);
            vibrate();
        }
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) requireActivity().getSystemService(Context.VIBRATOR_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Timings alternate off and on, starting with off: five 40 ms pulses, each after a 50
            // ms pause, about 450 ms in all, played once because repeat is -1.
            long[] timings = {50, 40, 50, 40, 50, 40, 50, 40, 50, 40};
            vibrator.vibrate(VibrationEffect.createWaveform(timings, -1));
        } else {
            //deprecated in API 26
            vibrator.vibrate(200);
        }
    }

    /**
     * Runs for a row's click: it makes sure the row's photo list has an adapter, then starts
     * adding a photo to that meter's file handler.
     */
    @Override
    public void onItemClick(Integer adapterPosition) {
        // Returns without action if the row is not laid out.
        RecyclerView.ViewHolder holder = binding.blockRecycler.rvList.findViewHolderForAdapterPosition(adapterPosition);
        if (holder == null) return;

        RecyclerView recyclerViewPhoto = ((AllMetersInputAdapter.MeterViewHolder) holder).takeRecyclerViewPhoto();

        BasePhotoAdapter adapter = (BasePhotoAdapter) recyclerViewPhoto.getAdapter();

        // Runs only while the row's photo list has no adapter yet; creating one also registers a
        // new file handler under the meter guid.
        if (adapter == null) {
            adapter = makePhotoAdapter(personalMetersList.get(adapterPosition).getGuid(),
                    recyclerViewPhoto, adapterPosition);
            recyclerViewPhoto.setAdapter(adapter);
        }

        // The new photo goes to the same handler whose LiveData refreshes the row's photo list.
        addingPhoto.addPhoto(getContext(),
                viewModel.getIFiles(personalMetersList.get(adapterPosition).getGuid()));
    }

    /**
     * создание адаптера фотографий
     *
     * @return возвращет инициированный адаптер
     */
    private BasePhotoAdapter makePhotoAdapter(String meterGuid, RecyclerView photoRecyclerView, Integer holderPosition) {

        // Stores a new handler under the meter guid and replaces any earlier one; the validation
        // checks and the upload all look photos up through this entry.
        viewModel.setIFiles(meterGuid, new FilesHandler(viewModel));

        // Tapping a photo asks for confirmation. On yes, the row's error is cleared with field
        // index -1 and null text, and the file is then removed from the handler. Passing true
        // makes the holders load images as local files.
        BasePhotoAdapter adapter = new BasePhotoAdapter(uri ->
                iShownMessage.showDialogTwo(R.string.photo_delete_selected, (dialogInterface, i) -> {

                    int afterDelValuesCountPositionInAdapter = -1;
                    showErrorForInputLayout(null, holderPosition, afterDelValuesCountPositionInAdapter);
                    viewModel.getIFiles(meterGuid).delete(uri);
                }), true);

        // Tied to the view lifecycle: the photo strip shows only while the list is non-empty, and
        // a null list hides it without touching the adapter.
        viewModel.getIFiles(meterGuid).getUriFilesLiveData().observe(getViewLifecycleOwner(), uris -> {

            int state = uris != null && uris.size() != 0 ? View.VISIBLE : View.GONE;
            photoRecyclerView.setVisibility(state);

            if (uris != null) adapter.update(uris);
        });

        return adapter;
    }

    private boolean isFlashAvailable() {

        // setTorchMode exists only from API 23 (M), and the same check guards switchFlashLight.
        // The feature checked here is the camera flash.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ThisApp.getApp().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * Records the requested state before calling setTorchMode; below API 23 nothing changes, not
     * even isFlashOn.
     */
    public void switchFlashLight(boolean status) {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                isFlashOn = status;
                mCameraManager.setTorchMode(mCameraId, status);
            }
        } catch (CameraAccessException e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // The adapter is detached while the binding is still reachable, because after binding is
        // set to null the views can no longer be reached.
        binding.blockRecycler.rvList.setAdapter(null);
        binding = null;
        viewModel.removeMessageObserversAndClearData(getViewLifecycleOwner());
    }
}
