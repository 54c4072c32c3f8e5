/*
 * The customer support FAQ, as the matrimony API sends it: its questions, each with its answer.
 */
package support;

import java.util.List;

public class FaqData {

    private List<Question> questions;

    public List<Question> getQuestions() {
        return questions;
    }

    public static class Question {
        public String question;
        public String answer;
    }
}
