/*
 * The feedback messages the API lists, as the matrimony API sends it.
 */
package lokal.feature.matrimony.datamodels;

public class MatrimonyFeedbackData {
}
