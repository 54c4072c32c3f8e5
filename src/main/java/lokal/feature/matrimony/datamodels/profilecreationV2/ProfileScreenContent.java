/*
 * The values offered on a profile creation screen, as the matrimony API sends it. Its fields come with the screens that read them.
 */
package lokal.feature.matrimony.datamodels.profilecreationV2;

public class ProfileScreenContent {
}
