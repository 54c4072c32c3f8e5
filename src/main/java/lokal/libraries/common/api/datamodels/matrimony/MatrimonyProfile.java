/*
 * Another user's matrimony profile, as the matrimony API sends it.
 */
package lokal.libraries.common.api.datamodels.matrimony;

public class MatrimonyProfile {
}
