/*
 * A page of profiles, such as the unlocked ones, as the matrimony API sends it. Its fields come with the screens that read them.
 */
package lokal.feature.matrimony.datamodels.profile.userprofile;

public class MatrimonyProfileListData {
}
