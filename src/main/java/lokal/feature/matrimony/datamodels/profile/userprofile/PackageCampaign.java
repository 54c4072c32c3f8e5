/*
 * The campaign packages API's answer: the packages offered for the asked state, campaign and gender,
 * and the experiments the user is enrolled in.
 */
package lokal.feature.matrimony.datamodels.profile.userprofile;

import java.util.List;

import lokal.libraries.common.api.datamodels.Experiments;
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage;

public class PackageCampaign {

    private List<MatrimonyPackage> packages;
    private Experiments experiments;

    public List<MatrimonyPackage> getPackages() {
        return packages;
    }

    public Experiments getExperiments() {
        return experiments;
    }
}
