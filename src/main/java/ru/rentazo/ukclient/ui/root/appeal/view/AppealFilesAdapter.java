/*
 * Binds DocFile items into one-line rows that show a name and, for images, a thumbnail loaded
 * through Picasso. Clicks go to the listener passed to BaseAdapter. An optional touch listener is
 * attached to each row in bind and removed when the row detaches. Because that listener is stored
 * statically, every adapter instance shares it. DiffUtilCallback identifies rows by guid.
 */
package ru.rentazo.ukclient.ui.root.appeal.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.Objects;

import ru.rentazo.ukclient.data.manager.PicassoManager;
import ru.rentazo.ukclient.data.net.model.release.docfile.DocFile;
import ru.rentazo.ukclient.databinding.ItemOneLineWithImageBinding;
import ru.rentazo.ukclient.ui.IOnItemClickListener;
import ru.rentazo.ukclient.ui.base.BaseAdapter;

class AppealFilesAdapter extends BaseAdapter<DocFile> {

    /**
     * The field is static, so setting it through one adapter changes the listener for rows bound
     * by any other instance.
     */
    static View.OnTouchListener touchListener;

    AppealFilesAdapter(IOnItemClickListener<DocFile> iOnItemClickListener) {
        super(iOnItemClickListener, new DiffUtilCallback());
    }

    @NonNull
    @Override
    public BaseViewHolder<DocFile> onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(ItemOneLineWithImageBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }

    public void setOnItemTouchListener(View.OnTouchListener onTouchListener) {
        touchListener = onTouchListener;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder<DocFile> holder) {
        super.onViewDetachedFromWindow(holder);
        ((ViewHolder)holder).binding.rootLo.setOnTouchListener(null);
    }

    static class ViewHolder extends BaseViewHolder<DocFile> {

        private final ItemOneLineWithImageBinding binding;

        ViewHolder(ItemOneLineWithImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(DocFile item) {
            binding.tvName.setText(item.getName());
            if (item.getMime().contains("image")) PicassoManager.sharedInstance().loadFromRelease().load(item.getFullUrl()).into(binding.imageFile);
            // The listener is set on every bind, so recycled rows follow the current listener,
            // which may be null.
            binding.rootLo.setOnTouchListener(touchListener);
        }
    }

    private static class DiffUtilCallback extends BaseAdapter.DiffUtilCallback<DocFile> {

        /**
         * Two rows count as the same item when their guids are equal, which includes both being
         * null.
         */
        @Override
        public boolean areItemsTheSame(final int oldItemPosition, final int newItemPosition) {
            DocFile oldItem = getOldList().get(oldItemPosition);
            DocFile newItem = getNewList().get(newItemPosition);
            return Objects.equals(oldItem.getGuid(), newItem.getGuid());
        }

        @Override
        public boolean areContentsTheSame(final int oldItemPosition, final int newItemPosition) {
            DocFile oldItem = getOldList().get(oldItemPosition);
            DocFile newItem = getNewList().get(newItemPosition);
            // Contents are compared by guid as well, so a diff never rebinds an item whose guid is
            // unchanged.
            return Objects.equals(oldItem.getGuid(), newItem.getGuid());
        }

    }

}
