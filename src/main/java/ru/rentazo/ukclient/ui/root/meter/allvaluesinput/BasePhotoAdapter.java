/*
 * Displays a list of photo Uris, each loaded by Picasso either as a local file or from the remote
 * source, with a progress bar in the remote case. The click listener receives the tapped Uri, and
 * diffing matches items by their Uri text.
 */
package ru.rentazo.ukclient.ui.root.meter.allvaluesinput;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.squareup.picasso.Callback;

import ru.rentazo.ukclient.data.manager.PicassoManager;
import ru.rentazo.ukclient.databinding.ItemMeterPhotoBinding;
import ru.rentazo.ukclient.ui.IOnItemClickListener;
import ru.rentazo.ukclient.ui.base.BaseAdapter;

public class BasePhotoAdapter extends BaseAdapter<Uri> {

    /**
     * Set at construction and passed to every bind; the meter screen passes true.
     */
    private boolean isLocale;

    /**
     * Конструктор адаптера
     *
     * @param onItemClickListener слушатель нажатий на один елемент списка
     */
    public BasePhotoAdapter(IOnItemClickListener<Uri> onItemClickListener, boolean isLocale) {
        super(onItemClickListener, new DiffUtilCallback());
        this.isLocale = isLocale;
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        ItemMeterPhotoBinding binding = ItemMeterPhotoBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false);

        return new PhotoViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<Uri> holder, int position) {

        // Passes the adapter-wide flag, so all items of one adapter load the same way.
        holder.bind(items.get(position), isLocale);
    }

    // Специально для этого адаптера переопределяем метод сравнения адаптера
    public static class DiffUtilCallback extends BaseAdapter.DiffUtilCallback<Uri> {

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {

            Uri oldUri = getOldList().get(oldItemPosition);
            Uri newUri = getNewList().get(newItemPosition);

            // Two Uris are the same item when their string forms are equal; a null on either side
            // never matches.
            return oldUri != null && newUri != null &&
                    oldUri.toString().equals(newUri.toString());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Returning true means a matched Uri is never rebound, so its image is treated as
            // unchanged.
            return true;
        }
    }

    public static class PhotoViewHolder extends BaseViewHolder<Uri> {

        private final ImageView imageView;
        private final ProgressBar progressBar;

        PhotoViewHolder(ItemMeterPhotoBinding itemBinding) {
            super(itemBinding.getRoot());

            imageView = itemBinding.ivPhoto;
            progressBar = itemBinding.blockProgress.pbCenter;
        }

        @Override
        public void bind(Uri uri, boolean isLocale) {

            if (isLocale) {

                PicassoManager.sharedInstance()
                        .loadLocally(itemView.getContext())
                        .load(uri)
                        .into(imageView);

            } else {

                // The spinner shows only for remote loads, and Picasso's success and error
                // callbacks both hide it, so a failed load does not leave it spinning.
                progressBar.setVisibility(View.VISIBLE);

                PicassoManager.sharedInstance().loadFromRelease().load(uri).into(imageView, new Callback() {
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
