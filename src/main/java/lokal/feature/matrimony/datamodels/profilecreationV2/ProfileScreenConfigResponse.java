/*
 * The layout of the profile creation screens, as the matrimony API sends it. Its fields come with the screens that read them.
 */
package lokal.feature.matrimony.datamodels.profilecreationV2;

public class ProfileScreenConfigResponse {
}
