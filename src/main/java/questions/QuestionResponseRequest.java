/*
 * The answers to a question bank, as the matrimony API takes it. Its fields come with the screens that read them.
 */
package questions;

public class QuestionResponseRequest {
}
