/*
 * A question bank the user answers, as the matrimony API sends it.
 */
package lokal.libraries.common.api.datamodels;

public class FeedbackForm {
}
