/*
 * A question bank the user answers, as the matrimony API sends it. Its fields come with the screens that read them.
 */
package lokal.libraries.common.api.datamodels;

public class FeedbackForm {
}
