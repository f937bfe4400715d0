/*
 * Builds typed references to the views of the fragment_faq_answer layout. The inflate methods
 * create the tree and pass it to bind, which looks up seven required descendants of the ScrollView
 * root in a fixed order: a LinearLayout, four TextViews and two plain separator Views. bind hands
 * them to the private constructor. Callers read them through public final fields and getRoot. The
 * first id not found ends binding with an exception naming it.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;

public final class FragmentFaqAnswerBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvTitleAnswer;

  @NonNull
  public final TextView tvTitleQuestion;

  /**
   * Looked up as a plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View vAnswerSeparator;

  @NonNull
  public final View vQuestionSeparator;

  /**
   * Reached only from bind, after all seven lookups returned views.
   */
  private FragmentFaqAnswerBinding(@NonNull ScrollView rootView, @NonNull LinearLayout ll,
      @NonNull TextView tvAnswer, @NonNull TextView tvQuestion, @NonNull TextView tvTitleAnswer,
      @NonNull TextView tvTitleQuestion, @NonNull View vAnswerSeparator,
      @NonNull View vQuestionSeparator) {
    this.rootView = rootView;
    this.ll = ll;
    this.tvAnswer = tvAnswer;
    this.tvQuestion = tvQuestion;
    this.tvTitleAnswer = tvTitleAnswer;
    this.tvTitleQuestion = tvTitleQuestion;
    this.vAnswerSeparator = vAnswerSeparator;
    this.vQuestionSeparator = vQuestionSeparator;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so no parent-based layout parameters are created for
   * the root.
   */
  @NonNull
  public static FragmentFaqAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaqAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so parent only shapes layout parameters. Attaching goes
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_faq_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaqAnswerBinding bind(@NonNull View rootView) {
    // On a missing view, id keeps its resource id for the error message.
    int id;
    // Each lookup that returns null breaks out of this labelled block, skipping the return and
    // falling through to the throw with id naming that view.
    missingId: {
      id = R.id.ll;
      // findChildViewById searches the root's descendants, never the root. Its generic result is
      // cast to LinearLayout, so a view of another class under this id throws ClassCastException.
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.tv_answer;
      TextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tv_title_answer;
      TextView tvTitleAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAnswer == null) {
        break missingId;
      }

      id = R.id.tv_title_question;
      TextView tvTitleQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleQuestion == null) {
        break missingId;
      }

      id = R.id.v_answer_separator;
      View vAnswerSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vAnswerSeparator == null) {
        break missingId;
      }

      id = R.id.v_question_separator;
      View vQuestionSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vQuestionSeparator == null) {
        break missingId;
      }

      // Throws ClassCastException here if the layout's root is not a ScrollView.
      return new FragmentFaqAnswerBinding((ScrollView) rootView, ll, tvAnswer, tvQuestion,
          tvTitleAnswer, tvTitleQuestion, vAnswerSeparator, vQuestionSeparator);
    }
    // Example: if tv_title_answer is missing, ll, tv_answer and tv_question were found and id
    // holds R.id.tv_title_answer. The message ends with a name of the form
    // package:id/tv_title_answer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
