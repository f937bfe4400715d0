/*
 * Splits an appeal's files into pages of up to three and creates one AppealFileFragment per page
 * for ViewPager2. Every page also receives the URIs of all image files, so the photo viewer can
 * browse images across pages.
 */
package ru.rentazo.ukclient.ui.root.appeal.view;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import ru.rentazo.ukclient.data.net.model.release.docfile.DocFile;

public class AppealFilesPagerAdapter extends FragmentStateAdapter {

    Collection<List<DocFile>> groupedFiles;
    ArrayList<Uri> imagesUriList;
    /**
     * The counter is the running index for groupingByThree. It starts at zero and is used only
     * once, during construction.
     */
    final AtomicInteger counter = new AtomicInteger();

    public AppealFilesPagerAdapter(Fragment fm, List<DocFile> fileList) {
        super(fm);
        this.groupedFiles = groupingByThree(fileList);

        this.imagesUriList = (ArrayList<Uri>) fileList.stream()
                .filter(it -> it.getMime().contains("image"))
                .map(it -> Uri.parse(it.getFullUrl()))
                .collect(Collectors.toList());
    }

    private Collection<List<DocFile>> groupingByThree(List<DocFile> fileList) {
        // Each file's key is its position divided by three. Seven files get keys 0,0,0,1,1,1,2 and
        // so form pages of three, three and one, giving getItemCount 3.
        return fileList.stream().collect(Collectors.groupingBy( it -> this.counter.getAndIncrement() / 3)).values();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The page is picked by position from a fresh array copy of the grouped values, made on
        // every call.
        return AppealFileFragment.newInstance((ArrayList<DocFile>) groupedFiles.toArray()[position], imagesUriList);
    }

    @Override
    public int getItemCount() {
        return groupedFiles.size();
    }
}
