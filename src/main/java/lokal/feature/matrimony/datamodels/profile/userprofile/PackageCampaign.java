/*
 * The campaign packages API's answer: the packages offered for the asked state, campaign and gender,
 * the experiments the user is enrolled in, the campaign's video, and the campaign's metadata that a
 * payment order carries back.
 */
package lokal.feature.matrimony.datamodels.profile.userprofile;

import com.google.gson.JsonObject;

import java.util.List;

import lokal.libraries.common.api.datamodels.Experiments;
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage;

public class PackageCampaign {

    private List<MatrimonyPackage> packages;
    private Experiments experiments;
    private String videoUrl;
    private JsonObject metadata;

    public List<MatrimonyPackage> getPackages() {
        return packages;
    }

    public Experiments getExperiments() {
        return experiments;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /** The video that a cancelled payment's card shows: the campaign's video. */
    public String getCancelVideoUrl() {
        return videoUrl;
    }

    public JsonObject getMetadata() {
        return metadata;
    }
}
