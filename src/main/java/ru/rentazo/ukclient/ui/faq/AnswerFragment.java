/*
 * Shows one FAQ entry's question and answer as formatted text. A caller builds the fragment
 * through newInstance, which stores the Faq in the arguments bundle. onCreate reads the Faq back,
 * and onCreateView renders both strings into the inflated binding. The app bar title is set again
 * on every resume, and the binding reference is dropped when the view is destroyed.
 */
package ru.rentazo.ukclient.ui.faq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.acs.faq.Faq;
import ru.rentazo.ukclient.databinding.FragmentFaqAnswerBinding;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.utils.HtmlTagsHandler;

/**
 * Класс необходим для отображения ответа на вопрос
 */
public class AnswerFragment extends LockableFragment {

    /**
     * Key of the single arguments entry; newInstance writes under it and onCreate reads under it,
     * so both must use this constant.
     */
    private static final String ARG_FAQ = "arg faq";

    private FragmentFaqAnswerBinding binding;
    private Faq faq;

    public static AnswerFragment newInstance(Faq faq) {
        AnswerFragment answerFragment = new AnswerFragment();

        Bundle args = new Bundle();
        // putSerializable accepts only Serializable values, so Faq must implement Serializable for
        // this to compile.
        args.putSerializable(ARG_FAQ, faq);
        answerFragment.setArguments(args);

        return answerFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // If the arguments hold no such entry, faq stays null and onCreateView leaves both
            // text views as inflated.
            faq = (Faq) getArguments().getSerializable(ARG_FAQ);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        binding = FragmentFaqAnswerBinding.inflate(inflater, container, false);

        // When faq is set, both getQuestion() and getAnswer() are dereferenced, so each must be
        // non-null.
        if (faq != null) {
            // замена переноса строки на html тэг
            binding.tvQuestion.setText(HtmlTagsHandler
                    .fromHtml(faq.getQuestion().replace("\n", "<br />")));
            binding.tvAnswer.setText(HtmlTagsHandler
                    .fromHtml(faq.getAnswer().replace("\n", "<br />")));
        }
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set in onResume rather than onCreateView so the title is restored whenever this screen
        // returns to the front after another one covered it.
        iShownAppBar.setTitle(getString(R.string.faq_answer_to_the_question));
        iShownAppBar.setDefaultBehavior();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view hierarchy once the view is gone; a rebuilt view gets a new binding in
        // onCreateView.
        binding = null;
    }
}
