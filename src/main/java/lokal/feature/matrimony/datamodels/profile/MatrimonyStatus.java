/*
 * The answer to unlocking a profile, as the matrimony API sends it.
 */
package lokal.feature.matrimony.datamodels.profile;

public class MatrimonyStatus {
}
