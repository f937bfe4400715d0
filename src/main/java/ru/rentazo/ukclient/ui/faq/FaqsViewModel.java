/*
 * Holds the FAQ list for FaqsFragment as LiveData. setFaqBuilder must be called before getFaqList,
 * which copies the builder's list into the LiveData synchronously on the calling thread.
 */
package ru.rentazo.ukclient.ui.faq;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import ru.rentazo.ukclient.data.net.model.acs.faq.Faq;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewModel;

/**
 * Вьюмодель необходима для уменьшения объема логики во вью
 */
public class FaqsViewModel extends BaseViewModel {

    private FaqsBuilder faqsBuilder;
    private final MutableLiveData<List<Faq>> faqListLiveData = new MutableLiveData<>();


    public LiveData<List<Faq>> getFaqListLiveData() {
        return faqListLiveData;
    }

    // Запрос на получение списка вопросов
    void getFaqList() {
        // setValue must run on the main thread and dispatches at once, so the progress flag goes
        // to true and back to false within this single call.
        isProgressVisibleLiveData.setValue(true);
        // The builder returns the same ArrayList instance each time, so a refresh hands the
        // adapter the same list object again.
        faqListLiveData.setValue(faqsBuilder.getFaqsList());
        isProgressVisibleLiveData.setValue(false);
    }

    public void setFaqBuilder(FaqsBuilder faqsBuilder) {
        this.faqsBuilder = faqsBuilder;
    }
}
