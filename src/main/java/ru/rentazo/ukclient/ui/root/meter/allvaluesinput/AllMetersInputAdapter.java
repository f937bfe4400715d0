/*
 * Shows one card per personal meter in a RecyclerView, where readings for each tariff zone are
 * typed and checked against the previous reading as they are entered. On its first
 * onCreateViewHolder the adapter builds a map from meter guid to one InputValue per zone, and it
 * hands that same map to every holder, so edits from any card land in one place, exposed through
 * getEnteredDataMap. Each holder fills its card on bind. For every visible zone it swaps in a
 * fresh text watcher that writes the parsed number, or a sentinel, into that zone's InputValue.
 * showErrorInputField lets the caller drive warnings and shake animations on a card afterwards.
 */
package ru.rentazo.ukclient.ui.root.meter.allvaluesinput;

import android.content.Context;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.release.meter.MeterValue;
import ru.rentazo.ukclient.data.net.model.release.meter.PersonalMeter;
import ru.rentazo.ukclient.databinding.ItemAllMetersIputBinding;
import ru.rentazo.ukclient.ui.IOnItemClickListener;
import ru.rentazo.ukclient.ui.root.meter.InputValue;
import ru.rentazo.ukclient.utils.MeterValueInputHelper;
import ru.rentazo.ukclient.utils.TextWatcherAdapter;

/**
 * Items follow personalMetersList order, and getItemCount reads the size of that same list on
 * every call.
 */
class AllMetersInputAdapter extends RecyclerView.Adapter<AllMetersInputAdapter.MeterViewHolder> {

    /**
     * Zone numbers 1 to 3 are also passed as the first argument of showErrorInputField, so these
     * codes are zero or negative to stay apart from them.
     */
    public static final int SHOW_TEXT_MAIN_WARNING = 0; //Показать текст предупреждения в главном view
    public static final int HIDE_TEXT_MAIN_WARNING = -1; //Спрятать текст предупреждения в главном view
    public static final int ONLY_ANIMATING = -2; //Только анимация корневого view

    private final IOnItemClickListener onItemClickListener;
    /**
     * Null until the first onCreateViewHolder, so getEnteredDataMap returns null before any card
     * is created; once built it is a LinkedHashMap, so its keys keep the order of
     * personalMetersList.
     */
    private Map<String, List<InputValue>> enteredDataMap;
    private List<PersonalMeter> personalMetersList;

    AllMetersInputAdapter(List<PersonalMeter> personalMetersList, IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        this.personalMetersList = personalMetersList;
    }

    public Map<String, List<InputValue>> getEnteredDataMap(){
        return enteredDataMap;
    }

    @NonNull
    @Override
    public MeterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Built only once, so later changes to personalMetersList do not add or drop entries in
        // the map.
        if (enteredDataMap == null) {
            enteredDataMap = new LinkedHashMap<>();
            for (PersonalMeter meter : personalMetersList) {
                // Each zone's start value comes from the value getLastUnchangeableValue returns
                // from the history, otherwise from the meter's last value, otherwise null; zone i
                // reads index i of the chosen values list, so a 2-zone meter needs at least 2
                // entries there.
                MeterValue mv = MeterValueInputHelper.getLastUnchangeableValue(meter.getHistory());
                // A meter without a service gets no zones, as in showInputBlocks.
                int zones = meter.getService() != null ? meter.getService().getZones() : 0;
                List<InputValue> inputValues = new ArrayList<>(zones);
                if (mv != null) {
                    for (int i = 0; i < zones; i++) {
                        int zoneNum = i + 1;
                        inputValues.add(new InputValue(zoneNum, mv.getValues().get(i), meter.getDecimals()));
                    }
                } else {
                    for (int i = 0; i < zones; i++) {
                        int zoneNum = i + 1;
                        if (meter.getLastValue() != null) {
                            inputValues.add(new InputValue(zoneNum, (meter.getLastValue().getValues().get(i)), meter.getDecimals()));
                        } else {
                            inputValues.add(new InputValue(zoneNum, null, meter.getDecimals()));
                        }
                    }
                }
                // A duplicate guid replaces the earlier meter's list, and both cards then look up
                // and edit the same InputValues.
                enteredDataMap.put(meter.getGuid(), inputValues);
            }
        }
        // Every holder gets the adapter's map itself, not a copy, so all cards write into the one
        // map getEnteredDataMap returns.
        return new MeterViewHolder(
                ItemAllMetersIputBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false),
                enteredDataMap);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull MeterViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The handler is added on attach and removed on detach, and the position is read at click
        // time rather than captured at bind.
        holder.binding.buttonAddPhoto.setOnClickListener(v -> onItemClickListener.onItemClick(holder.getAbsoluteAdapterPosition()));
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull MeterViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.binding.buttonAddPhoto.setOnClickListener(null);
    }

    @Override
    public void onBindViewHolder(@NonNull MeterViewHolder holder, int position) {
        holder.bind(personalMetersList.get(position), onItemClickListener);
    }

    @Override
    public int getItemCount() {
        return personalMetersList.size();
    }

    static class MeterViewHolder extends RecyclerView.ViewHolder {
        private final ItemAllMetersIputBinding binding;
        /**
         * The whole text must be 1 to 6 digits, optionally followed by one character from the
         * class [.|,] and 1 to 5 more digits; "123456,12345" matches, while "1234567" and "12." do
         * not.
         */
        private static final Pattern VALUE = Pattern.compile("^\\d{1,6}([.|,]\\d{1,5})?$");
        /**
         * Holds only the latest watcher from takeTextWatcher; detaching uses attachedWatchers
         * instead.
         */
        private TextWatcherAdapter watcherAdapter;
        /**
         * Tracks which watcher sits on each EditText, so a rebind can detach it before the text is
         * reset; otherwise the old watcher would write the new meter's text into the previous
         * meter's InputValue.
         */
        private final Map<EditText, TextWatcherAdapter> attachedWatchers = new HashMap<>();
        /**
         * Shared by every zone of the current meter; setInputForZoneVisible resets its fraction
         * digits to the meter's decimals before any difference is formatted.
         */
        private final DecimalFormat df = new DecimalFormat("######.#####");
        private Map<String, List<InputValue>> enteredDataMap;

        MeterViewHolder(@NonNull ItemAllMetersIputBinding binding, Map<String, List<InputValue>> enteredDataMap) {
            super(binding.getRoot());
            this.binding = binding;
            this.enteredDataMap = enteredDataMap;
        }

        public void bind(PersonalMeter personalMeter, IOnItemClickListener onItemClickListener) {
            setIconMeter(personalMeter);
            setTitle(personalMeter);
            setPlaceAndFactoryNumber(personalMeter);
            showInputBlocks(personalMeter);
        }

        /**
         * Exposes the card's photo RecyclerView; nothing in this class sets an adapter on it.
         */
        public RecyclerView takeRecyclerViewPhoto() {
            return binding.rvPhoto;
        }

        private void showInputBlocks(PersonalMeter personalMeter) {
            // All three zone rows are hidden first because a recycled holder may still show rows
            // from another meter; a zone count of 0 or above 3 leaves them all hidden.
            binding.tvZone1.setVisibility(View.GONE);
            binding.tilMeterReading1.setVisibility(View.GONE);
            binding.tvZone2.setVisibility(View.GONE);
            binding.tilMeterReading2.setVisibility(View.GONE);
            binding.tvZone3.setVisibility(View.GONE);
            binding.tilMeterReading3.setVisibility(View.GONE);
            if (personalMeter.getService() == null)
                return;
            switch (personalMeter.getService().getZones()) {
                case 1:
                    setInputForZoneVisible(binding.tvZone1, binding.tilMeterReading1,
                            binding.etMeterReading1, 1, personalMeter);
                    break;
                case 2:
                    setInputForZoneVisible(binding.tvZone1, binding.tilMeterReading1,
                            binding.etMeterReading1, 1, personalMeter);
                    setInputForZoneVisible(binding.tvZone2, binding.tilMeterReading2,
                            binding.etMeterReading2, 2, personalMeter);
                    break;
                case 3:
                    setInputForZoneVisible(binding.tvZone1, binding.tilMeterReading1,
                            binding.etMeterReading1, 1, personalMeter);
                    setInputForZoneVisible(binding.tvZone2, binding.tilMeterReading2,
                            binding.etMeterReading2, 2, personalMeter);
                    setInputForZoneVisible(binding.tvZone3, binding.tilMeterReading3,
                            binding.etMeterReading3, 3, personalMeter);
                    break;
            }
        }

        private void setInputForZoneVisible(TextView tvZone, TextInputLayout tiLayoutMeterReading,
                                            EditText etMeterReading, int numZone,
                                            PersonalMeter personalMeter) {
            // Both minimum and maximum are set, so with 2 decimals a difference of 3.5 prints as
            // "3.50" and 3.456 prints as "3.46".
            df.setMaximumFractionDigits(personalMeter.getDecimals());
            df.setMinimumFractionDigits(personalMeter.getDecimals());
            tvZone.setText(String.format("%s %s",
                    tvZone.getContext().getString(R.string.meter_tariff_zone), numZone));
            tvZone.setVisibility(View.VISIBLE);
            tiLayoutMeterReading.setVisibility(View.VISIBLE);
            // The hint is the zone's last value followed by the previous-readings label in
            // brackets, with an empty first part when the map has no list or no InputValue for the
            // zone.
            tiLayoutMeterReading.setHint(String.format("%s (%s)",
                    (enteredDataMap.get(personalMeter.getGuid()) != null &&
                            enteredDataMap.get(personalMeter.getGuid()).get(numZone - 1) != null) ?
                            enteredDataMap.get(personalMeter.getGuid()).get(numZone - 1).getLastValue() : "",
                    itemView.getContext().getString(R.string.meter_previous_readings)));

            // This is the same InputValue object held in the adapter's map, so the watcher edits
            // it in place.
            InputValue inputValue = enteredDataMap.get(personalMeter.getGuid()).get(numZone - 1);
            // The old watcher is removed and the stored text restored before the new watcher is
            // attached, so restoring the text neither reruns validation nor changes any
            // InputValue.
            TextWatcherAdapter oldWatcher = attachedWatchers.remove(etMeterReading);
            if (oldWatcher != null) etMeterReading.removeTextChangedListener(oldWatcher);
            etMeterReading.setText(inputValue.getEnteringValue());
            TextWatcherAdapter newWatcher = takeTextWatcher(inputValue,
                    MeterValueInputHelper.calculateValueInputLimits(personalMeter),
                    tiLayoutMeterReading);
            attachedWatchers.put(etMeterReading, newWatcher);
            etMeterReading.addTextChangedListener(newWatcher);

            // When the meter's last value is dated this month, its value replaces the text; this
            // setText runs after the new watcher is attached, so it is validated and stored like
            // typed input.
            if (personalMeter.getLastValue() != null
                    && MeterValueInputHelper.isInThisMonth(personalMeter.getLastValue().getDate())) {
                etMeterReading.setText(personalMeter.getLastValue().getValues().get(numZone - 1));
            }
        }

        private void setTitle(PersonalMeter personalMeter) {
            String title = "";
            // The title is the service name, or a fallback string when there is no service,
            // followed by ", " and the lowercased place name when one exists.
            if (personalMeter.getService() != null) title = personalMeter.getService().getName();
            else title = itemView.getContext().getString(R.string.meter_unproven_service);
            if (personalMeter.getPlace() != null && personalMeter.getPlace().getName() != null)
                title = String.format("%s, %s", title, personalMeter.getPlace().getName().toLowerCase());
            binding.tvTitleMeter.setText(title);
        }

        private void setPlaceAndFactoryNumber(PersonalMeter personalMeter) {
            String text = "";
            // Place name and factory number are joined with ", "; either one alone is shown
            // without a separator, and with neither the text is empty.
            if (personalMeter.getPlace() != null && personalMeter.getPlace().getName() != null)
                text = personalMeter.getPlace().getName();
            if (personalMeter.getFactoryNumber() != null) {
                if (text.equals(""))
                    text = personalMeter.getFactoryNumber();
                else
                    text += ", " + personalMeter.getFactoryNumber();
            }
            binding.tvTitleFactoryNumber.setText(text);
        }

        private void setIconMeter(PersonalMeter personalMeter) {
            // A null or unlisted icon name leaves whatever image this view was given earlier.
            if (personalMeter.getIcon() != null) {
                switch (personalMeter.getIcon()) {
                    case "hotWater":
                        binding.ivIconMeter.setImageResource(R.drawable.ic_meter_water_hot);
                        break;
                    case "coldWater":
                        binding.ivIconMeter.setImageResource(R.drawable.ic_meter_water_cold);
                        break;
                    case "gas":
                        binding.ivIconMeter.setImageResource(R.drawable.ic_meter_fire);
                        break;
                    case "electricity":
                        binding.ivIconMeter.setImageResource(R.drawable.ic_meter_light);
                        break;
                    case "heating":
                        binding.ivIconMeter.setImageResource(R.drawable.ic_meter_warming);
                        break;
                }
            }
        }

        /**
         * Each call makes a new watcher and keeps only the latest in watcherAdapter; on every
         * rebind the watcher added earlier to the same EditText is removed before the new one is
         * added.
         */
        private TextWatcherAdapter takeTextWatcher(InputValue inputValue,
                                                   int valueInputRangeOfValues,
                                                   TextInputLayout textInputLayout) {
            watcherAdapter = new TextWatcherAdapter() {
                @Override
                public void afterTextChanged(Editable s) {
                    // The raw text is saved before validation, so a rebind restores exactly what
                    // was typed, even when it is invalid.
                    inputValue.setEnteringValue(s.toString());
                    // The stored value ends up as -1 for empty text, -2 for any error, and the
                    // parsed number otherwise.
                    if (!inputValue.getEnteringValue().equals("")) {
                        String errorMessage = null;
                        Matcher matcher = VALUE.matcher(s);
                        Context context = itemView.getContext();
                        // Because the pattern is anchored at both ends, find succeeds only when
                        // the whole text matches, and group(0) is then that whole text.
                        if (matcher.find()) {
                            String part = matcher.group(0);
                            if (part == null) {
                                errorMessage = context.getString(R.string.meter_blank_field);
                            } else {
                                try {
                                    // A comma separator becomes a dot so Float.parseFloat accepts
                                    // it; a "|" also passes the pattern's separator class but is
                                    // not replaced, so parsing throws and the catch sets the
                                    // check-readings error.
                                    if (part.contains(",")) {
                                        part = part.replaceFirst(",", ".");
                                    }
                                    float f = Float.parseFloat(part);
                                    // Example with last value 120, range 50 and 1 decimal: "110"
                                    // gets the less-than-previous error, "175,5" is 55.5 above and
                                    // shows the warning while still storing 175.5, and "150"
                                    // stores 150 with helper text showing 30.0.
                                    if (f < inputValue.getLastValue()) {
                                        binding.textWarning.setVisibility(View.GONE);
                                        errorMessage = context.getResources().getString(R.string.meter_value_less_previous);
                                    } else {
                                        // A range of -1 from calculateValueInputLimits turns the
                                        // too-big check off.
                                        if (valueInputRangeOfValues != -1
                                                && f - inputValue.getLastValue() > valueInputRangeOfValues) {
                                            binding.textWarning.setText(context.getResources()
                                                    .getString(R.string.meter_check_big_readings));
                                            binding.textWarning.setTextColor(context.getResources()
                                                    .getColor(R.color.colorChecked));
                                            binding.textWarning.setVisibility(View.VISIBLE);
                                            inputValue.setValue(f);
                                        } else {
                                            float warmingDifference = f - inputValue.getLastValue();
                                            setHelperText(context, warmingDifference, textInputLayout);
                                            inputValue.setValue(f);
                                            binding.textWarning.setVisibility(View.GONE);
                                        }
                                    }
                                } catch (NumberFormatException e) {
                                    errorMessage = context.getResources().getString(R.string.meter_check_readings);
                                }
                            }
                        } else {
                            errorMessage = context.getResources().getString(R.string.meter_check_readings);
                        }
                        // Any error stores -2, so invalid text replaces a number stored from
                        // earlier typing; passing a null message to setError clears an earlier
                        // error once the text is valid.
                        if (errorMessage != null) inputValue.setValue(-2f);
                        textInputLayout.setError(errorMessage);
                    } else {
                        textInputLayout.setError(null);
                        // Empty text stores -1, which keeps it apart from the -2 stored for
                        // invalid text.
                        inputValue.setValue(-1f);
                        textInputLayout.setHelperText(null);
                    }
                }
            };
            return watcherAdapter;
        }

        private void setHelperText(Context context, float warmingDifference,
                                   TextInputLayout textInputLayout) {
            textInputLayout.setHelperText(String.format("%s: %s",
                    context.getString(R.string.meter_difference),
                    df.format(warmingDifference)));
        }

        /**
         * ONLY_ANIMATING shakes the card, and HIDE_TEXT_MAIN_WARNING hides the warning but still
         * sets its text; any other number shows the warning in the danger color and shakes the
         * card.
         */
        public void showErrorInputField(int numberZoneInHolder, String errorText) {
            Animation animation = AnimationUtils.loadAnimation(binding.textWarning.getContext(), R.anim.shake);
            if (numberZoneInHolder == ONLY_ANIMATING) {
                binding.rootLo.startAnimation(animation);
            } else if (numberZoneInHolder == HIDE_TEXT_MAIN_WARNING) {
                binding.textWarning.setVisibility(View.GONE);
                binding.textWarning.setText(errorText);
            } else {
                binding.textWarning.setVisibility(View.VISIBLE);
                binding.textWarning.setTextColor(binding.textWarning.getContext().
                        getResources().getColor(R.color.colorDanger));
                binding.rootLo.startAnimation(animation);
                // 0 puts the text into the main warning, and 1 to 3 set it as the error of that
                // zone's input layout, leaving the warning's earlier text; other numbers only show
                // the warning and shake.
                switch (numberZoneInHolder) {
                    case SHOW_TEXT_MAIN_WARNING:
                        binding.textWarning.setText(errorText);
                        break;
                    case 1:
                        binding.tilMeterReading1.setError(errorText);
                        break;
                    case 2:
                        binding.tilMeterReading2.setError(errorText);
                        break;
                    case 3:
                        binding.tilMeterReading3.setError(errorText);
                        break;
                }
            }
        }
    }
}
