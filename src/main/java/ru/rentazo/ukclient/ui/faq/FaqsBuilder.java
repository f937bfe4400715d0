/*
 * Builds the FAQ list from two string-array resources, pairing questions and answers by index. The
 * list is created once in the constructor, and getFaqsList returns that same instance on every
 * call.
 */
package ru.rentazo.ukclient.ui.faq;

import android.content.Context;

import java.util.ArrayList;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.acs.faq.Faq;

/**
 * Класс необходим для создания списка FAQ
 */
public class FaqsBuilder {

    private ArrayList<Faq> faqsList;

    public FaqsBuilder(Context context) {
        String[] questionsArray = context.getResources().getStringArray(R.array.faq_questions);
        String[] answersArray = context.getResources().getStringArray(R.array.faq_answers);

        faqsList = new ArrayList<>(questionsArray.length);
        // Pairs by position, so the answers array needs at least as many entries as the questions
        // array; with fewer answers, answersArray[i] throws ArrayIndexOutOfBoundsException, and
        // extra answers are ignored.
        for (int i = 0; i < questionsArray.length; i++) {
            faqsList.add(new Faq(questionsArray[i], answersArray[i]));
        }
    }

    public ArrayList<Faq> getFaqsList() {
        return faqsList;
    }
}
