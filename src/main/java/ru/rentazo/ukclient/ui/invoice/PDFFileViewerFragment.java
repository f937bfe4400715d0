/*
 * Shows the first page of a PDF file as a bitmap and lets a two-finger gesture rescale it. The
 * file path comes from the arguments set by newInstance, or from the saved state after recreation.
 * onStart opens the file descriptor and PdfRenderer and draws the page, and depict re-renders at
 * the current factor after each gesture step. onStop closes the page, the renderer and the
 * descriptor, so they stay open only between onStart and onStop. The first draw after each start
 * uses INIT_SCALE, while factor keeps its last value.
 */
package ru.rentazo.ukclient.ui.invoice;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.databinding.FragmentPdfViewerBinding;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;

/**
 * Класс необходим для отображения на экране pdf файла
 */
public class PDFFileViewerFragment extends LockableFragment {

    private FragmentPdfViewerBinding binding;
    /**
     * Used both as the arguments key and as the saved-state key.
     */
    private static final String KEY_FILE_PATH = "key file path";
    private PdfRenderer renderer;
    private PdfRenderer.Page pagePdf;
    private ParcelFileDescriptor fileDescriptor;
    /**
     * Each two-finger move changes the render scale by 0.5; with INIT_SCALE 2.5, one zoom-in step
     * renders at 3.0 times the page size, and zooming in stops at MAX_SCALE.
     */
    private static final float STEP = 0.5F;
    private static final float INIT_SCALE = 2.5F;
    private static final float MAX_SCALE = 5.0F;
    /**
     * Current render scale, changed only by the touch listener and kept between 1.0 and MAX_SCALE.
     */
    private float factor = INIT_SCALE;
    private File file;

    public static PDFFileViewerFragment newInstance(@NonNull String path) {
        PDFFileViewerFragment pdfFileViewerFragment = new PDFFileViewerFragment();

        Bundle args = new Bundle();
        args.putString(KEY_FILE_PATH, path);
        pdfFileViewerFragment.setArguments(args);

        return pdfFileViewerFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        file = getFileFromArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        binding = FragmentPdfViewerBinding.inflate(inflater, container, false);

        // A path from the saved state replaces the one read from the arguments;
        // onSaveInstanceState writes it only when file was set.
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(KEY_FILE_PATH);
            if (path != null) {
                file = new File(path);
            }
        }

        return binding.getRoot();
    }

    private File getFileFromArguments() {
        if (getArguments() != null && getArguments().containsKey(KEY_FILE_PATH)) {

            String path = getArguments().getString(KEY_FILE_PATH);

            if (path != null) {
                return new File(path);
            }
        }
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();

        openRenderPdf();

        binding.ivViewing.setOnTouchListener((view, event) -> {

            // Only two-pointer moves carrying history are handled, with historical position 0 as
            // the oldest sample batched into this event. Any other touch is consumed without
            // change.
            if (event.getPointerCount() == 2 && event.getHistorySize() > 0) {
                // The first branch runs if pointer 0 moved right or up, or pointer 1 moved left or
                // down. Within either branch, the pointers' current diagonal arrangement decides
                // the direction. Example: pointer 0 at (300, 100) and pointer 1 at (100, 400)
                // gives x0 > x1 and y0 < y1, so in this branch factor goes up by STEP.
                if (event.getHistoricalX(0, 0) < event.getX(0) ||
                        event.getHistoricalX(1, 0) > event.getX(1) ||
                        event.getHistoricalY(0, 0) > event.getY(0) ||
                        event.getHistoricalY(1, 0) < event.getY(1)) {

                    if (event.getX(0) > event.getX(1) && event.getY(0) < event.getY(1)) {
                        factor = Math.min(factor + STEP, MAX_SCALE);
                    }

                    if (event.getX(0) < event.getX(1) && event.getY(0) > event.getY(1)) {
                        reduceScale();
                    }

                    // Re-renders even when neither diagonal test matched or factor was already at
                    // a limit, so each handled move redraws the page.
                    depict(factor);
                } else if (event.getHistoricalX(0, 0) > event.getX(0) ||
                        event.getHistoricalX(1, 0) < event.getX(1) ||
                        event.getHistoricalY(0, 0) < event.getY(0) ||
                        event.getHistoricalY(1, 0) > event.getY(1)) {

                    if (event.getX(0) > event.getX(1) && event.getY(0) < event.getY(1)) {
                        reduceScale();
                    }

                    if (event.getX(0) < event.getX(1) && event.getY(0) > event.getY(1)) {
                        factor = Math.min(factor + STEP, MAX_SCALE);
                    }

                    depict(factor);
                }
            }
            // Returning true consumes every touch on the image, not only the handled gestures.
            return true;
        });
    }

    private void reduceScale() {
        factor -= STEP;
        // The scale never drops below 1.0, the page's own size.
        if (factor < 1.0F) {
            factor = 1.0F;
        }
    }

    private void openRenderPdf() {
        if (file == null) {
            iShownMessage.showMandatoryToast(R.string.pdf_file_missing);
            return;
        }

        try {
            // A missing or unreadable file makes open throw an IOException subclass, which is
            // handled below with a toast.
            fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(fileDescriptor);

            // Рисуем первую страницу
            depict(INIT_SCALE);

        } catch (IOException e) {
            e.printStackTrace();
            iShownMessage.showToast(R.string.pdf_unable_open);

        } finally {
            // Runs after success or after an IOException, but not after the early return for a
            // null file above.
            lockLayout(false);
        }
    }

    private void depict(float factor) {
        // Документ не открыт - рисовать нечего
        if (renderer == null) {
            return;
        }

        // PdfRenderer allows only one open page at a time, so the previous page must be closed
        // before openPage is called again.
        if (pagePdf != null) {
            pagePdf.close();
        }

        pagePdf = renderer.openPage(0);
        // Example: a 595 x 842 point page at factor 2.5 gives a 1487 x 2105 bitmap, about 12.5 MB
        // at 4 bytes per ARGB_8888 pixel; at MAX_SCALE 5.0 it is 2975 x 4210, about 50 MB.
        int width = (int) (pagePdf.getWidth() * factor);
        int height = (int) (pagePdf.getHeight() * factor);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A null clip and a null transform render the whole page scaled to fill the bitmap.
        pagePdf.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);

        binding.ivViewing.setImageBitmap(bitmap);
    }

    @Override
    public void onStop() {
        super.onStop();

        closeRenderPdf();
        binding.ivViewing.setOnTouchListener(null);
    }

    private void closeRenderPdf() {
        try {
            // Closed in reverse order of opening: page, then renderer, then descriptor. Each field
            // is nulled so a later call skips it, and an IOException from closing the descriptor
            // is only logged.
            if (null != pagePdf) {
                pagePdf.close();
                pagePdf = null;
            }
            if (null != renderer) {
                renderer.close();
                renderer = null;
            }
            if (null != fileDescriptor) {
                fileDescriptor.close();
                fileDescriptor = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Сохраняем путь к файлу
        if (file != null) {
            // Lets onCreateView restore file after the fragment is recreated.
            outState.putString(KEY_FILE_PATH, file.getPath());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view reference; the renderer objects were already closed in onStop.
        binding = null;
    }
}
