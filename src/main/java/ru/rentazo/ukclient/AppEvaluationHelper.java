/*
 * Asks Google Play for an in-app review and then shows the fragment's report whichever way the
 * review goes. The review request runs asynchronously. If the request fails, or the fragment has
 * lost its activity by the time it returns, the report is shown at once. Otherwise the report is
 * shown only after the launched review flow completes.
 */
package ru.rentazo.ukclient;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

import ru.rentazo.ukclient.ui.root.meter.allvaluesinput.AllMetersInputFragment;

public class AppEvaluationHelper {

    private AllMetersInputFragment fragment;

    public AppEvaluationHelper(AllMetersInputFragment fragment) {
        this.fragment = fragment;
    }

    public void showAppEvaluationDialog() {
        // A detached fragment would make requireContext throw, so the method stops here, and no
        // report is shown in that case.
        if (fragment.getActivity() == null) {
            return;
        }
        ReviewManager manager;
        manager = ReviewManagerFactory.create(fragment.requireContext());
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                if (fragment.getActivity() != null) {
                    Task<Void> flow = manager.launchReviewFlow(fragment.getActivity(), reviewInfo);
                    flow.addOnCompleteListener(task1 -> {
                        fragment.showReport();
                    });
                    // Returning here keeps the fallback below from showing the report a second
                    // time.
                    return;
                }
            }
            fragment.showReport();
        });
    }

}
