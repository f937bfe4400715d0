package ru.rentazo.ukclient.data.net.model.acs.faq;

import java.io.Serializable;

/**
 * A question with its answer, built locally from string resources. Serializable so it can travel
 * in fragment arguments.
 */
public class Faq implements Serializable {

    private final String question;

    private final String answer;

    /**
     * Neither argument is checked, so question or answer may be null; both stay fixed once the
     * object is built.
     */
    public Faq(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
