/*
 * Lists debt documents as rows with a name, a divider and a download button, and reports a button
 * press to the owning Listener together with that row's DocFile. Rows are bound through
 * BaseAdapter's view holder. Click handlers are attached when a row enters the window and removed
 * when it leaves. The diff callback matches rows by GUID and treats them as unchanged when the
 * GUID and the timestamp agree.
 */
package ru.rentazo.ukclient.ui.root.ls;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Objects;

import ru.rentazo.ukclient.data.net.model.release.docfile.DocFile;
import ru.rentazo.ukclient.databinding.ItemLineWithButtonBinding;
import ru.rentazo.ukclient.ui.base.BaseAdapter;

/**
 * Adapter for a list of debt documents with a download button per line.
 *
 * <p>Contains nested classes:
 * <pre>- listener contract with client</pre>
 * </p>
 */
public class DebtDocsAdapter extends BaseAdapter<DocFile> {

    /**
     * Listener is for communication with clients
     */
    interface Listener {
        /**
         * Receives the DocFile at the row's position as it was when the row was attached.
         */
        void onDownloadClick(final DocFile doc);
    }

    private final Listener listener;

    DebtDocsAdapter(final Listener listener, final ArrayList<DocFile> docs) {
        // The list is assigned straight to items rather than passed to the base constructor, so
        // the adapter reads the caller's list object itself.
        super(null, new DebtDocsAdapter.DiffUtilCallback());
        this.listener = listener;
        items = docs;
    }

    @NonNull
    @Override
    public DebtDocsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemLineWithButtonBinding binding = ItemLineWithButtonBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new DebtDocsAdapter.ViewHolder(binding);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder<DocFile> holder) {
        DebtDocsAdapter.ViewHolder vh = (ViewHolder) holder;
        // The position is read once here and captured by the click handler below.
        final int position = holder.getAbsoluteAdapterPosition();

        vh.binding.button.setOnClickListener(view -> listener.onDownloadClick(items.get(position)));

    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder<DocFile> holder) {
        DebtDocsAdapter.ViewHolder vh = (ViewHolder) holder;

        // Clearing the handler on detach pairs with the attach step, so a recycled row does not
        // keep a handler for its earlier position.
        vh.binding.button.setOnClickListener(null);
    }

    static class ViewHolder extends BaseAdapter.BaseViewHolder<DocFile> {

        private final ItemLineWithButtonBinding binding;

        ViewHolder(final ItemLineWithButtonBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(final DocFile item) {
            binding.text.setText(item.getName());
            // The divider is visible only on an item flagged as the last element; other rows use
            // INVISIBLE, which keeps its space rather than removing it.
            binding.dividerView.setVisibility(item.isLastElement() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Contract for implementing:
     * areItemsTheSame() and areContentsTheSame() to understand update changed list
     */
    private static class DiffUtilCallback extends BaseAdapter.DiffUtilCallback<DocFile> {

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            DocFile oldFileInfo = getOldList().get(oldItemPosition);
            DocFile newFileInfo = getNewList().get(newItemPosition);

            // Row identity rests on the GUID alone.
            return oldFileInfo.getGuid().equals(newFileInfo.getGuid());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            final DocFile oldItem = getOldList().get(oldItemPosition);
            final DocFile newItem = getNewList().get(newItemPosition);

            // Contents match when the GUIDs are equal and the two getTime() values compare equal
            // as numbers.
            return Objects.equals(oldItem.getGuid(), newItem.getGuid())
                    && (oldItem.getTime().getTime() == newItem.getTime().getTime());
        }
    }
}
