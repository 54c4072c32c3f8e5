/*
 * A page of profiles, such as the unlocked ones, as the matrimony API sends it.
 */
package lokal.feature.matrimony.datamodels.profile.userprofile;

public class MatrimonyProfileListData {
}
