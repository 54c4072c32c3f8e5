/*
 * The feedback messages the API lists, as the matrimony API sends it. Its fields come with the screens that read them.
 */
package lokal.feature.matrimony.datamodels;

public class MatrimonyFeedbackData {
}
