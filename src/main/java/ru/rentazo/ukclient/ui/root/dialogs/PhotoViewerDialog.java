/*
 * Displays a list of photo URIs in a full-width ViewPager2 inside a rounded dialog with no title,
 * opening on a chosen photo. The list and the start URI travel in the arguments. onCreate works
 * out the start position and rewrites each URI, onCreateView hands the rewritten list to the
 * adapter, and onResume scrolls the pager to the start position.
 */
package ru.rentazo.ukclient.ui.root.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.databinding.DialogPhotoViewerBinding;
import ru.rentazo.ukclient.ui.ViewerPhotoAdapter;

public class PhotoViewerDialog extends DialogFragment {
    private static final String ARG_PHOTO_LIST = "arg_path";
    private static final String ARG_PHOTO_START = "arg_path_photo_start";
    private DialogPhotoViewerBinding binding;
    private List<Uri> photoList;
    /**
     * Created once per dialog instance and detached from the pager in onDestroyView.
     */
    private final ViewerPhotoAdapter adapter = new ViewerPhotoAdapter(true);
    private int start;

    public static PhotoViewerDialog getInstance(ArrayList<Uri> listPhoto, Uri start) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(ARG_PHOTO_LIST, listPhoto);
        bundle.putParcelable(ARG_PHOTO_START, start);
        PhotoViewerDialog dialog = new PhotoViewerDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Uri startPhoto = getArguments().getParcelable(ARG_PHOTO_START);
            photoList = getArguments().getParcelableArrayList(ARG_PHOTO_LIST);
            // The position is looked up before the URIs are rewritten, because rewritten URIs
            // would no longer equal the start URI. indexOf gives -1 when the start URI is not in
            // the list.
            start = photoList.indexOf(startPhoto);
            photoList = photoList
                    .stream()
                    .map(p -> Uri.parse(p.toString().replace("preview", "download")))
                    .collect(Collectors.toList());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The rounded border resource, set last, becomes the window background; the window is full
        // width and wraps its content height.
        window.setBackgroundDrawableResource(R.drawable.rounded_border_dialog);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogPhotoViewerBinding.inflate(inflater, container, false);
        // Without arguments the pager is left without an adapter.
        if (photoList != null) {
            binding.vp2Photo.setAdapter(adapter);
            adapter.update(photoList);
        }
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied on every resume, so returning to the dialog jumps back to the start photo.
        binding.vp2Photo.setCurrentItem(start);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter lets the pager release its item views before the binding is
        // dropped.
        binding.vp2Photo.setAdapter(null);
        binding = null;
    }
}
