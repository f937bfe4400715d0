/*
 * Shows a read-only appeal: labelled fields are filled from the appeal emitted to observerAppeal,
 * and attached documents from observerListUri appear in a tabbed pager. Subclasses implement
 * configureViewModel, which onCreateView calls once the binding exists, to connect these
 * observers. setAppeal also stops the swipe-refresh indicator, toggles the cancel and rate
 * buttons, builds the title once, and adds the doer and the closing comments. The phone watcher is
 * attached in onStart; onStop removes it and clears the swipe, cancel and rate listeners.
 */
package ru.rentazo.ukclient.ui.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabLayoutMediator;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.release.appeal.Appeal;
import ru.rentazo.ukclient.data.net.model.release.appeal.Task;
import ru.rentazo.ukclient.data.net.model.release.docfile.DocFile;
import ru.rentazo.ukclient.databinding.FragmentAppealBinding;
import ru.rentazo.ukclient.ui.root.appeal.view.AppealFilesPagerAdapter;
import ru.rentazo.ukclient.ui.root.paidappeal.PaidAppealFragment;
import ru.rentazo.ukclient.utils.DateChecker;
import ru.rentazo.ukclient.utils.FormatUtils;
import ru.rentazo.ukclient.utils.FormatterDateAndTime;
import ru.rentazo.ukclient.utils.PhoneWatcher;

/**
 * Базовый класс для фрагментов просмотра заявок.
 */
public abstract class BaseViewAppealFragment<T extends Appeal> extends LockableFragment {

    /**
     * Built from the appeal number only while still null, so a value set earlier is kept.
     */
    protected String title;

    protected FragmentAppealBinding binding;

    protected final FormatterDateAndTime fDat = new FormatterDateAndTime();

    private PhoneWatcher phoneWatcher;

    protected final Observer<T> observerAppeal = this::setAppeal;

    protected final Observer<List<DocFile>> observerListUri = this::presentAppealPhotos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAppealBinding.inflate(inflater, container, false);

        configureViewModel();

        // Formats the phone text view and is attached in onStart.
        phoneWatcher = new PhoneWatcher(binding.tvPhone);

        // Inside a PaidAppealFragment, a touch on the content re-enables the parent's pager
        // scrolling. Returning true consumes the touch.
        if (getParentFragment() instanceof PaidAppealFragment) {
            binding.ll.setOnTouchListener((view, motionEvent) -> {
                ((PaidAppealFragment) getParentFragment()).setViewPagerScrollEnable(true);
                return true;
            });
        }

        return binding.getRoot();
    }

    protected abstract void configureViewModel();

    @Override
    public void onStart() {
        super.onStart();

        binding.tvPhone.addTextChangedListener(phoneWatcher);
    }

    protected void setAppeal(T appeal) {
        // The refresh indicator is stopped before the null check, so it also stops when no appeal
        // arrives.
        if (binding.swipe.isRefreshing()) {
            binding.swipe.setRefreshing(false);
        }

        if (appeal == null) {
            return;
        }

        binding.ll.setVisibility(View.VISIBLE);

        setField(
                binding.tvTitleDate,
                binding.tvDate,
                fDat.getFormatString(DateChecker.checkIsCurrentYear(appeal.getDate()) ? "d MMMM" : "d MMMM yyyy",
                        appeal.getDate()));

        // A missing status shows the "not defined" string, while a missing type passes null.
        setField(
                binding.tvTitleStatus,
                binding.tvStatus,
                appeal.getStatusApi() != null ? appeal.getStatusApi().getName() : getString(R.string.paid_not_defined));

        setField(
                binding.tvTitleType,
                binding.tvType,
                appeal.getType() != null ? appeal.getType().getName() : null);

        setField(
                binding.tvTitleDescription,
                binding.tvDescription,
                appeal.getDescription());

        setField(
                binding.tvTitlePhone,
                binding.tvPhone,
                appeal.getPhone());

        setField(
                binding.tvTitleEmail,
                binding.tvEmail,
                appeal.getEmail());

        setField(
                binding.tvTitleConvenientDate,
                binding.tvConvenientDate,
                getFullTime(appeal.getConvenientDate(), appeal.getConvenientTimeFrom(), appeal.getConvenientTimeTo()));

        setField(
                binding.tvTitleComment,
                binding.tvComment,
                appeal.getComment());

        setVisibleRating(appeal.getRating());

        binding.btnCancel.setVisibility(appeal.isCancelable() ? View.VISIBLE: View.GONE);

        binding.btnRate.setVisibility(appeal.isRateable() ? View.VISIBLE: View.GONE);

        if (title == null) {
            title = String.format("%s № %s", getString(R.string.appeal), appeal.getNumber());
        }

        // Doer information is filled only when the appeal has a task.
        if (appeal.getTaskApi() != null) {
            Task task = appeal.getTaskApi();

            setField(
                    binding.tvTitleDoer,
                    binding.tvDoer,
                    getNameDoer(task));
        }

        if ((appeal.getTasks() != null) && (appeal.getTasks() != null)) {
            setField(
                    binding.tvTitleClosingComment,
                    binding.tvClosingComment,
                    getComments(appeal.getTasks()));
        }
    }

    /**
     * Joins the non-null completion comments with a blank line between them. The separator is
     * added only once the builder holds non-blank text. For example, "A", null, "B" gives
     * "A\n\nB", and an empty list gives "".
     */
    protected String getComments(List<Task> tasks) {
        StringBuilder stringBuilder = new StringBuilder();

        for (Task task : tasks) {
            if (task.getCompletionComment() != null) {

                if (StringUtils.isNotBlank(String.valueOf(stringBuilder))) {
                    stringBuilder.append("\n\n");
                }

                stringBuilder.append(task.getCompletionComment());
            }
        }

        return String.valueOf(stringBuilder);
    }

    /**
     * Отображает рейтинг заявки; при значении -1 рейтинг скрывается, при 0 показывается отметка о неудаче.
     */
    private void setVisibleRating(String rating) {
        // Non-numeric input leaves the rating views unchanged. For example, "4" shows the bar at
        // 4.0.
        if (FormatUtils.isNumeric(rating)) {

            float parseRating = Float.parseFloat(rating);

            if (parseRating != -1) {
                binding.tvTitleRate.setVisibility(View.VISIBLE);

                if (parseRating == 0) {
                    binding.tvAppealFailed.setVisibility(View.VISIBLE);

                    binding.ratingBar.setVisibility(View.GONE);
                } else {
                    binding.tvAppealFailed.setVisibility(View.GONE);

                    binding.ratingBar.setVisibility(View.VISIBLE);

                    binding.ratingBar.setRating(parseRating);
                }

            } else {
                binding.tvTitleRate.setVisibility(View.GONE);

                binding.ratingBar.setVisibility(View.GONE);

                binding.tvAppealFailed.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Пытается рассчитать имя исполнителя, предпочтительная комбинация имя + должность,
     * но если не получилось показывается только имя.
     */
    private String getNameDoer(Task task) {
        if (task.getDoer() != null) {
            if (task.getDoer().getNameWithPost() != null) {
                return task.getDoer().getNameWithPost();
            } else {
                return task.getDoer().getName();
            }
        } else {
            return null;
        }
    }

    /**
     * Returns the day, then "from H:mm" and "to H:mm" using localized words. Each time part is
     * omitted when its value is null.
     */
    private String getFullTime(Date day, Date timeFrom, Date timeTo) {
        String strDay = fDat.getFormatString(DateChecker.checkIsCurrentYear(day) ? "d MMMM" : "d MMMM yyyy", day);

        if (timeFrom != null) {
            strDay = String.format("%s %s %s", strDay, getString(R.string.appeal_from), fDat.getFormatString("H:mm", timeFrom));
        }

        if (timeTo != null) {
            strDay = String.format("%s %s %s", strDay, getString(R.string.appeal_to), fDat.getFormatString("H:mm", timeTo));
        }

        return strDay;
    }

    /**
     * Загружает файлы к просмотру.
     */
    private void presentAppealPhotos(List<DocFile> list) {
        // A null or empty list leaves the files section as it was.
        if (list != null && !list.isEmpty()) {
            presentAppealDocs(list);
        }
    }

    private void presentAppealDocs(List<DocFile> docFileList) {
        if (docFileList == null) {
            return;
        }

        binding.viewpagerFiles.setAdapter(new AppealFilesPagerAdapter(this, docFileList));
        // Keeps up to nine pages on each side of the current one alive.
        binding.viewpagerFiles.setOffscreenPageLimit(9);

        binding.tabLayoutFiles.setVisibility(View.VISIBLE);
        binding.tvFiles.setVisibility(View.VISIBLE);

        new TabLayoutMediator(binding.tabLayoutFiles, binding.viewpagerFiles,
                (tab, position) -> {}
        ).attach();

        // The tab strip stays only for more than three files, overriding the VISIBLE set above.
        binding.tabLayoutFiles.setVisibility(docFileList.size() <= 3 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onStop() {
        super.onStop();

        binding.tvPhone.removeTextChangedListener(phoneWatcher);

        binding.swipe.setOnRefreshListener(null);

        binding.btnCancel.setOnClickListener(null);

        binding.btnRate.setOnClickListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        phoneWatcher = null;

        binding = null;
    }
}
