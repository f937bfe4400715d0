package ru.rentazo.ukclient.ui.root.menu.subservice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.rentazo.ukclient.data.net.model.acs.subservice.Field;
import ru.rentazo.ukclient.data.net.model.acs.subservice.Form;
import ru.rentazo.ukclient.data.net.model.acs.subservice.Nav;
import ru.rentazo.ukclient.data.net.model.acs.subservice.Option;
import ru.rentazo.ukclient.databinding.ItemHtmlBinding;
import ru.rentazo.ukclient.databinding.ItemSimpleOneLineBinding;
import ru.rentazo.ukclient.databinding.ItemSubserviceFormBinding;
import ru.rentazo.ukclient.databinding.ItemSubserviceMenuBinding;
import ru.rentazo.ukclient.ui.IOnItemClickListener;
import ru.rentazo.ukclient.ui.base.BaseAdapter;
import ru.rentazo.ukclient.ui.root.menu.MainMenuAdapter;
import ru.rentazo.ukclient.ui.root.menu.RootMenuItem;
import ru.rentazo.ukclient.ui.root.menu.subservice.isubservices.HTML;
import ru.rentazo.ukclient.ui.root.menu.subservice.isubservices.MenuSubService;
import ru.rentazo.ukclient.ui.root.menu.subservice.isubservices.SubServiceFieldAdapter;

/**
 * Blocks of one sub-service screen, one row per block; the row kind is the block's type code
 * (ISubService.getTypeSubService). Clicks go to the SubServiceListener.
 */
public class SubServiceAdapter extends BaseAdapter<ISubService> {

    /**
     * The codes ISubService blocks return. getItemViewType passes a code through unchanged, so
     * these values must match the blocks' own.
     */
    private static final int TYPE_MENU = 1;
    private static final int TYPE_NAV = 2;
    private static final int TYPE_HTML = 3;
    private static final int TYPE_FORM = 4;

    private final SubServiceListener subServiceListener;

    public SubServiceAdapter(SubServiceListener subServiceListener) {
        // Rows have their own click targets, so the base row click listener is not used.
        super(null, new DiffUtilCallback());
        this.subServiceListener = subServiceListener;
    }

    public void setSubServices(List<ISubService> subServices) {
        update(subServices);
    }

    /**
     * Position of the first block of this type code, or -1 when there is none.
     */
    public int getPositionISubService(int typeSubService) {
        // This returns the first match, so a later block of the same type is never found.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getTypeSubService() == typeSubService) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the block's type code as it stands; onCreateViewHolder switches on the
        // same constants.
        return items.get(position).getTypeSubService();
    }

    @NonNull
    @Override
    public BaseViewHolder<ISubService> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_MENU:
                // The menu listener is fetched once per holder; a recycled holder keeps the
                // listener it was created with.
                return new MenuViewHolder(ItemSubserviceMenuBinding.inflate(inflater, parent, false),
                        subServiceListener.menuItemListener());
            case TYPE_NAV:
                return new NavViewHolder(ItemSimpleOneLineBinding.inflate(inflater, parent, false));
            case TYPE_FORM:
                // The form is already in the list here, so the field listener finds its position.
                return new FormViewHolder(ItemSubserviceFormBinding.inflate(inflater, parent, false),
                        subServiceListener.intListener());
            case TYPE_HTML:
            // Any code other than 1, 2 or 4 gets the HTML row.
            default:
                return new HtmlViewHolder(ItemHtmlBinding.inflate(inflater, parent, false));
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder<ISubService> holder) {
        super.onViewAttachedToWindow(holder);
        // Clicks are bound on attach, to the block now at the holder's position. While a holder is
        // being removed its position is NO_POSITION, and nothing is bound.
        final int position = holder.getAbsoluteAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        final ISubService subService = items.get(position);
        if (holder instanceof NavViewHolder) {
            // Only the form button's listener is cleared on detach; a Nav row's listener is
            // replaced at its next attach.
            holder.itemView.setOnClickListener(v -> subServiceListener.onItemClick((Nav) subService));
        } else if (holder instanceof FormViewHolder) {
            ((FormViewHolder) holder).binding.btnSendForm.setOnClickListener(
                    v -> subServiceListener.onItemClick((Form) subService));
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder<ISubService> holder) {
        super.onViewDetachedFromWindow(holder);
        // Clearing the listener drops the lambda's reference to the form block while the row is
        // off screen.
        if (holder instanceof FormViewHolder) {
            ((FormViewHolder) holder).binding.btnSendForm.setOnClickListener(null);
        }
    }

    /**
     * What the screen does with the blocks' clicks.
     */
    public interface SubServiceListener {

        /**
         * Click on an item of the menu block.
         */
        IOnItemClickListener<RootMenuItem> menuItemListener();

        void onItemClick(Nav nav);

        /**
         * Click on a form field that needs a picker; the argument is the field's index in the form.
         */
        IOnItemClickListener<Integer> intListener();

        /**
         * The form's send button.
         */
        void onItemClick(Form form);
    }

    /**
     * Menu block: its items go into a nested MainMenuAdapter that is created once per holder and
     * refilled on each bind.
     */
    static class MenuViewHolder extends BaseViewHolder<ISubService> {
        private final MainMenuAdapter menuAdapter;

        MenuViewHolder(ItemSubserviceMenuBinding binding, IOnItemClickListener<RootMenuItem> listener) {
            super(binding.getRoot());
            menuAdapter = new MainMenuAdapter(listener);
            binding.rvSubServicesMenu.setAdapter(menuAdapter);
        }

        @Override
        public void bind(ISubService subService) {
            menuAdapter.update(((MenuSubService) subService).getMenuItems());
        }
    }

    /**
     * Navigation block: one line with the title and the pointer. Its click is bound in
     * onViewAttachedToWindow, not here.
     */
    static class NavViewHolder extends BaseViewHolder<ISubService> {
        private final ItemSimpleOneLineBinding binding;

        NavViewHolder(ItemSimpleOneLineBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(ISubService subService) {
            binding.tvName.setText(((Nav) subService).getTitle());
            binding.ivRightPointer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * HTML block, shown in a WebView.
     */
    static class HtmlViewHolder extends BaseViewHolder<ISubService> {
        private final ItemHtmlBinding binding;

        HtmlViewHolder(ItemHtmlBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(ISubService subService) {
            // With a null base URL, relative links and resources in the HTML have no site to
            // resolve against.
            binding.wvHtml.loadDataWithBaseURL(null, ((HTML) subService).getString(),
                    "text/html", "UTF-8", null);
        }
    }

    /**
     * The form: its fields in a nested list (SubServiceFieldAdapter) and the send button. The
     * pickers' results are written into the fields through this holder.
     */
    public static class FormViewHolder extends BaseViewHolder<ISubService> {
        private final ItemSubserviceFormBinding binding;
        private final SubServiceFieldAdapter fieldAdapter;

        FormViewHolder(ItemSubserviceFormBinding binding, IOnItemClickListener<Integer> fieldListener) {
            super(binding.getRoot());
            this.binding = binding;
            fieldAdapter = new SubServiceFieldAdapter(fieldListener);
            binding.rvServiceForm.setAdapter(fieldAdapter);
        }

        @Override
        public void bind(ISubService subService) {
            fieldAdapter.update(((Form) subService).getFields());
        }

        /**
         * Gives the screen access to the nested field list, for example to reach a field's row.
         */
        public RecyclerView takeSubServiceFieldRecycler() {
            return binding.rvServiceForm;
        }

        /**
         * Writes a picker's value into the field at this index. For a datetime field the time
         * comes after the date ("yyyy-MM-dd" then "HH:mm:ss") and is joined to it with a space.
         */
        public void updateEditText(String value, int index) {
            // index is the field's position in this form's field list, as passed to intListener;
            // an index outside it throws.
            Field field = fieldAdapter.getItems().get(index);
            // A date value has no ':', so the time picked after it is appended: "yyyy-MM-dd" plus
            // "HH:mm:ss" becomes "yyyy-MM-dd HH:mm:ss". Once the value holds a time, the next pick
            // replaces the whole value.
            if (field.getType().equals("datetime") && value.contains(":")
                    && field.getStringFieldValue() != null && !field.getStringFieldValue().contains(":")) {
                value = field.getStringFieldValue() + " " + value;
            }
            field.setStringFieldValue(value);
            fieldAdapter.notifyItemChanged(index);
        }

        /**
         * Takes the checked flags chosen in MultiSelectDialog; the list holds the field's options
         * in their order.
         */
        public void updateMultiSelectEditTextAfterMultiSelectDialog(List<Option> items, int index) {
            List<Option> options = fieldAdapter.getItems().get(index).getOptions();
            // Options are matched by position. If the two lists differ in length, only the shorter
            // length is copied and the remaining options keep their flags.
            for (int i = 0; i < options.size() && i < items.size(); i++) {
                options.get(i).setChecked(items.get(i).isChecked());
            }
            fieldAdapter.notifyItemChanged(index);
        }
    }

    /**
     * Blocks of the same type are the same row; a row is redrawn when its block is not equal to
     * the old one (MenuSubService compares its items, the others compare by identity).
     */
    private static class DiffUtilCallback extends BaseAdapter.DiffUtilCallback<ISubService> {

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Identity is the type alone, so two blocks of the same type are interchangeable to
            // the diff.
            return getOldList().get(oldItemPosition).getTypeSubService()
                    == getNewList().get(newItemPosition).getTypeSubService();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // A false result rebinds the row, which refills its nested list.
            return getOldList().get(oldItemPosition).equals(getNewList().get(newItemPosition));
        }
    }
}
