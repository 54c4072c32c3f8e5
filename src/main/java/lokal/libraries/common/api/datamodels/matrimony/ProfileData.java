/*
 * The profile details that the steps of the profile form pass on, each through its transformData.
 */
package lokal.libraries.common.api.datamodels.matrimony;

public class ProfileData {
}
