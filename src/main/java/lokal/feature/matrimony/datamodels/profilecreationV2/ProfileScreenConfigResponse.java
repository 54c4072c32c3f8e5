/*
 * The layout of the profile creation screens, as the matrimony API sends it: the screens in their order.
 */
package lokal.feature.matrimony.datamodels.profilecreationV2;

import java.util.List;

public class ProfileScreenConfigResponse {
    private List<ProfileScreen> screens;

    public List<ProfileScreen> getScreens() {
        return screens;
    }
}
