/*
 * Shows each personal meter as a list row with an icon, a title built from service and place, and
 * the last reading with its date. The adapter inflates a row binding per holder, and BaseAdapter
 * drives each holder's bind through its diff callback. The callback counts two rows as the same
 * meter by guid and model. It counts their contents as equal when service name, place name and
 * last full value match.
 */
package ru.rentazo.ukclient.ui.root.meter.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.release.meter.PersonalMeter;
import ru.rentazo.ukclient.databinding.ItemPersonalMeterBinding;
import ru.rentazo.ukclient.ui.IOnItemClickListener;
import ru.rentazo.ukclient.ui.base.BaseAdapter;
import ru.rentazo.ukclient.utils.FormatterDateAndTime;

class PersonalMeterAdapter extends BaseAdapter<PersonalMeter> {

    PersonalMeterAdapter(IOnItemClickListener<PersonalMeter> listener) {
        // The diff callback decides which rows the base adapter keeps, moves or rebinds when a new
        // list arrives through update.
        super(listener, new DiffUtilCallback());
    }

    @NonNull
    @Override
    public MeterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MeterViewHolder(ItemPersonalMeterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    /**
     * Both checks read the old and new lists that BaseAdapter.DiffUtilCallback holds. The two
     * lists are indexed by the positions DiffUtil passes in.
     */
    private static class DiffUtilCallback extends BaseAdapter.DiffUtilCallback<PersonalMeter> {

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            PersonalMeter oldItem = getOldList().get(oldItemPosition);
            PersonalMeter newItem = getNewList().get(newItemPosition);
            // A null guid or model on the old item makes the result false. Such a row is then
            // removed and inserted again rather than matched to its counterpart.
            return (oldItem.getGuid() != null) && (oldItem.getGuid().equals(newItem.getGuid()))
                    && (oldItem.getModel() != null) && (oldItem.getModel().equals(newItem.getModel()));
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            PersonalMeter oldItem = getOldList().get(oldItemPosition);
            PersonalMeter newItem = getNewList().get(newItemPosition);
            // Each check returns false as soon as a field is null on either side. A meter missing
            // its service, place or last value is therefore always rebound, never reused
            // unchanged.
            return checkService(oldItem, newItem)
                    && checkPlace(oldItem, newItem)
                    && checkLastValue(oldItem, newItem);
        }

        private boolean checkService(PersonalMeter oldItem, PersonalMeter newItem) {
            return (oldItem.getService() != null) && (oldItem.getService().getName() != null)
                    && (newItem.getService() != null)
                    && (oldItem.getService().getName().equals(newItem.getService().getName()));
        }

        private boolean checkPlace(PersonalMeter oldItem, PersonalMeter newItem) {
            return (oldItem.getPlace() != null) && (oldItem.getPlace().getName() != null)
                    && (newItem.getPlace() != null)
                    && (oldItem.getPlace().getName().equals(newItem.getPlace().getName()));
        }

        private boolean checkLastValue(PersonalMeter oldItem, PersonalMeter newItem) {
            return (oldItem.getLastValue() != null) && (oldItem.getLastValue().getFullValue() != null)
                    && (newItem.getLastValue() != null)
                    && (oldItem.getLastValue().getFullValue().equals(newItem.getLastValue().getFullValue()));
        }
    }

    static class MeterViewHolder extends BaseAdapter.BaseViewHolder<PersonalMeter> {

        private final ItemPersonalMeterBinding binding;
        /**
         * Each holder owns its own formatter, which bind uses to turn the last value's date into
         * day.month.year text.
         */
        private final FormatterDateAndTime fDat = new FormatterDateAndTime();

        MeterViewHolder(ItemPersonalMeterBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(PersonalMeter personalMeter) {
            // The icon is set first and the title second. Neither depends on the last value, so
            // they run before the reading branch.
            setIconMeter(personalMeter);
            setTitle(personalMeter);
            // Without a last value the value text is cleared, so a recycled holder does not show
            // the previous meter's reading.
            if (personalMeter.getLastValue() != null) {
                binding.tvValueMeter.setText(personalMeter.getLastValue().getFullValue());
                binding.tvDate.setText(fDat.getFormatString("dd.MM.yyyy", personalMeter.getLastValue().getDate()));
            } else {
                binding.tvValueMeter.setText("");
                binding.tvDate.setText(R.string.meter_no_indications_IPU);
            }
        }

        private void setTitle(PersonalMeter personalMeter) {
            String strService;
            if (personalMeter.getService() != null) {
                strService = personalMeter.getService().getName();
            } else {
                strService = itemView.getContext().getString(R.string.meter_unproven_service);
            }
            // The place name is lowercased and appended after a comma. For example, service
            // "Water" with place "Kitchen" gives "Water, kitchen". Without a place name, the title
            // is the service text alone.
            String title = (personalMeter.getPlace() != null) && (personalMeter.getPlace().getName() != null)
                    ? String.format("%s, %s", strService, personalMeter.getPlace().getName().toLowerCase())
                    : strService;
            binding.tvTitleMeter.setText(title);
        }

        private void setIconMeter(PersonalMeter personalMeter) {
            if (personalMeter.getIcon() != null) {
                // Only the five listed keys change the image. A null icon or any other key sets no
                // image on this holder.
                switch (personalMeter.getIcon()) {
                    case "gas":
                        binding.ivIconMeter.setImageResource(R.drawable.ic_meter_fire);
                        break;
                    case "electricity":
                        binding.ivIconMeter.setImageResource(R.drawable.ic_meter_light);
                        break;
                    case "heating":
                        binding.ivIconMeter.setImageResource(R.drawable.ic_meter_warming);
                        break;
                    case "coldWater":
                        binding.ivIconMeter.setImageResource(R.drawable.ic_meter_water_cold);
                        break;
                    case "hotWater":
                        binding.ivIconMeter.setImageResource(R.drawable.ic_meter_water_hot);
                        break;
                    default:
                        break;
                }
            }
        }

    }

}
