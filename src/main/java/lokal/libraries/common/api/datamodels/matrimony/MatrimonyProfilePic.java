/*
 * A profile picture, as the matrimony API sends it.
 */
package lokal.libraries.common.api.datamodels.matrimony;

public class MatrimonyProfilePic {
}
