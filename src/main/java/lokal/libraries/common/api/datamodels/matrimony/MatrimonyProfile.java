/*
 * Another user's matrimony profile, as the matrimony API sends it. Its fields come with the screens that read them.
 */
package lokal.libraries.common.api.datamodels.matrimony;

public class MatrimonyProfile {
}
