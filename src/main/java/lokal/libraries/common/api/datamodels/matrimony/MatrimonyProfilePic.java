/*
 * A profile picture, as the matrimony API sends it. Its fields come with the screens that read them.
 */
package lokal.libraries.common.api.datamodels.matrimony;

public class MatrimonyProfilePic {
}
