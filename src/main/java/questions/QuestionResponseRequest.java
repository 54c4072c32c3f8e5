/*
 * The answers to a question bank, as the matrimony API takes it.
 */
package questions;

public class QuestionResponseRequest {
}
