/*
 * Lists image URIs in a RecyclerView, with each row showing one photo loaded through Picasso. The
 * isLocale flag is fixed at construction and passed to every holder's bind. bind chooses between a
 * local loader with no progress indicator and a remote loader that shows a spinner until the load
 * ends. DiffUtil matches rows by URI string alone.
 */
package ru.rentazo.ukclient.ui;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.squareup.picasso.Callback;

import ru.rentazo.ukclient.data.manager.PicassoManager;
import ru.rentazo.ukclient.databinding.ItemPhotoBinding;
import ru.rentazo.ukclient.ui.base.BaseAdapter;

public class ViewerPhotoAdapter extends BaseAdapter<Uri> {
    private boolean isFullView; // изображение на весь экран
    private boolean isLocale; // локальное изображение

    /**
     * This constructor sets no click listener and leaves isLocale false, so every image takes the
     * remote path with a progress spinner.
     */
    public ViewerPhotoAdapter(boolean isFullView) {
        super(null, new DiffUtilCallback());
        this.isFullView = isFullView;
    }

    /**
     * Here isFullView stays false, and isLocale decides the loading path for all rows.
     */
    public ViewerPhotoAdapter(IOnItemClickListener<Uri> listener, boolean isLocale) {
        super(listener, new DiffUtilCallback());
        this.isLocale = isLocale;
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemPhotoBinding binding = ItemPhotoBinding.inflate(inflater, parent, false);
        return new PhotoViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<Uri> holder, int position) {
        holder.bind(items.get(position), isLocale);
    }

    public static class DiffUtilCallback extends BaseAdapter.DiffUtilCallback<Uri> {

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            Uri oldUri = getOldList().get(oldItemPosition);
            Uri newUri = getNewList().get(newItemPosition);

            // A null on either side never matches, so such rows are treated as removed and
            // inserted rather than kept.
            return oldUri != null && newUri != null
                    && oldUri.toString().equals(newUri.toString());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Once two URIs match, the row counts as unchanged, so DiffUtil never rebinds it for a
            // content change.
            return true;
        }
    }

    public static class PhotoViewHolder extends BaseAdapter.BaseViewHolder<Uri> {
        private final ImageView imageView;
        private final ProgressBar progressBar;

        PhotoViewHolder(ItemPhotoBinding binding) {
            super(binding.getRoot());

            imageView = binding.ivPhoto;
            // The spinner lives in a nested included layout of the photo row.
            progressBar = binding.blockProgress.pbCenter;
        }

        @Override
        public void bind(Uri imagePath, boolean isLocale) {
            if (isLocale) {
                PicassoManager.sharedInstance().loadLocally(itemView.getContext()).load(imagePath).into(imageView);
            }
            else {
                // The spinner is shown before the request so it covers the whole load until
                // onSuccess or onError hides it.
                progressBar.setVisibility(View.VISIBLE);

                // прогресс остается пока грузится истинная картинка
                PicassoManager.sharedInstance().loadFromRelease().load(imagePath).into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        }
    }
}
