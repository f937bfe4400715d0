/*
 * Shows one page of an appeal's attachments as a divided list and reacts to taps on its rows. The
 * file list and the URIs of the image attachments arrive as arguments from newInstance.
 * onCreateView feeds the files to AppealFilesAdapter, which calls back onItemClick. Image taps
 * open PhotoViewerDialog over the image URI list. Other files go to DownloadAppealFileViewModel,
 * whose fileLiveData later drives openFile and shareFile to hand the saved file to an external
 * viewer.
 */
package ru.rentazo.ukclient.ui.root.appeal.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.stream.Collectors;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.cache.files.FilesProvider;
import ru.rentazo.ukclient.data.net.model.release.docfile.DocFile;
import ru.rentazo.ukclient.databinding.FragmentAppealFilesBinding;
import ru.rentazo.ukclient.ui.IOnItemClickListener;
import ru.rentazo.ukclient.ui.IShownFragment;
import ru.rentazo.ukclient.ui.IShownMessage;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.ui.root.dialogs.PhotoViewerDialog;
import ru.rentazo.ukclient.ui.root.paidappeal.PaidAppealFragment;
import ru.rentazo.ukclient.ui.root.paidappeal.subfragments.view.ViewPaidAppealFragment;

public class AppealFileFragment extends LockableFragment implements IOnItemClickListener<DocFile> {

    private FragmentAppealFilesBinding binding;
    private AppealFilesAdapter adapter;
    private DownloadAppealFileViewModel viewModel;
    private IShownFragment iShownFragment;
    private IShownMessage iShownMessage;

    /**
     * Both lists are stored as parcelable arrays under ARG_FILES and ARG_IMAGES_URI.
     * AppealFilesPagerAdapter passes the image URIs of every page here, so the photo viewer can
     * page through all of them.
     */
    public static AppealFileFragment newInstance(ArrayList<DocFile> fileList, ArrayList<Uri> imagesUriList) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("ARG_FILES", fileList);
        args.putParcelableArrayList("ARG_IMAGES_URI", imagesUriList);
        AppealFileFragment fragment = new AppealFileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement IShownFragment and IShownMessage; otherwise the cast
        // fails with ClassCastException when the fragment attaches.
        iShownFragment = (IShownFragment) context;
        iShownMessage = (IShownMessage) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment, so each page keeps its own download state and
        // observers.
        viewModel = new ViewModelProvider(this).get(DownloadAppealFileViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAppealFilesBinding.inflate(inflater, container, false);

        if (getArguments() != null) {
            adapter = new AppealFilesAdapter(this);

            // A row touch stops the enclosing PaidAppealFragment's pager from swiping, but only
            // when this fragment sits inside ViewPaidAppealFragment. The grandparent fragment is
            // cast to PaidAppealFragment, so it must be one.
            if (getParentFragment() instanceof ViewPaidAppealFragment) {
                adapter.setOnItemTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        ((PaidAppealFragment) getParentFragment().getParentFragment()).setViewPagerScrollEnable(false);
                        // Returning false leaves the touch event unconsumed, so the row still
                        // receives its click.
                        return false;
                    }
                });
            }

            binding.blockRecycler.setNestedScrollingEnabled(false);
            // DividerItemDecorator draws the separator drawable between rows, but not after the
            // last visible one.
            DividerItemDecorator dividerItemDecorator = new DividerItemDecorator(ContextCompat.getDrawable(binding.blockRecycler.getContext(), R.drawable.separator));
            binding.blockRecycler.addItemDecoration(dividerItemDecorator);

            binding.blockRecycler.setAdapter(adapter);
            adapter.update(getArguments().getParcelableArrayList("ARG_FILES"));
        }

        configureViewModel();

        return binding.getRoot();
    }

    private void configureViewModel() {
        viewModel.getIsProgressVisibleLiveData().observe(getViewLifecycleOwner(), observerIsVisibleProgress);
        viewModel.getMessageLiveData().observe(getViewLifecycleOwner(), super.observerMessage);
        viewModel.getFileLiveData().observe(getViewLifecycleOwner(), observerFile);
    }

    /**
     * The observer is held in one field, so the same instance is registered with fileLiveData;
     * each File it receives is opened at once.
     */
    private final Observer<File> observerFile = this::openFile;

    @Override
    public void onItemClick(DocFile fileItem) {
        // Taps are routed by MIME type. Any type containing "image", such as image/jpeg, opens the
        // viewer; every other type is downloaded first.
        if (fileItem.getMime().contains("image")) {
            ArrayList<Uri> imagesUriList = (ArrayList<Uri>) adapter.getItems().stream()
                    .filter(it -> it.getMime().contains("image"))
                    .map(it -> Uri.parse(it.getFullUrl()))
                    .collect(Collectors.toList());
            // The viewer gets the image URI list from the arguments and starts at the tapped
            // file's full URL.
            iShownFragment.showDialogFragment(
                    PhotoViewerDialog.getInstance(
                            getArguments().getParcelableArrayList("ARG_IMAGES_URI"),
                            Uri.parse(fileItem.getFullUrl())
                    ),
                    "photoViewer");

        } else viewModel.downloadAppealFile(fileItem);
    }

    /**
     * Runs for each File posted by the view model. A null value is ignored, and shareFile
     * returning null ends the method after its own toast.
     */
    private void openFile(final File fileUri) {
        if (fileUri == null) return;

        // The view model sets the MIME type just before it posts the file, so the type matches
        // this file.
        Intent intent = shareFile(fileUri, viewModel.getCurrentFileMime());
        if (intent == null) return;

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A toast is shown when no installed app can handle a view intent for this type.
            iShownMessage.showToast(R.string.common_no_application);
        }
    }

    /**
     * On Android N and later, FilesProvider supplies a content URI, because a plain file URI
     * passed to another app is rejected there. On older versions, or when no activity is attached,
     * Uri.fromFile is used instead. The method returns null after a toast when the provider gives
     * no URI.
     */
    private Intent shareFile(File fileItem, String mime) {
        Uri uri;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getActivity() != null) {
            FilesProvider filesProvider = new FilesProvider();
            uri = filesProvider.getUri(
                    getActivity().getApplicationContext(), getActivity().getApplication().getPackageName(), fileItem
            );
            if (uri == null) {
                iShownMessage.showToast(R.string.common_file_not_found);
                return null;
            }
        }

        else uri = Uri.fromFile(fileItem);

        // The grant flags let the app that receives the intent open the URI.
        return new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, mime)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The adapter keeps the touch listener in a static field, so it is cleared here to drop
        // the reference back to this fragment.
        adapter.setOnItemTouchListener(null);
        binding = null;
        viewModel.removeMessageObserversAndClearData(getViewLifecycleOwner());
    }

}
