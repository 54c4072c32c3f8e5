/*
 * One purchase in a profile's purchase history, as the matrimony API sends it. Its fields come with the screens that read them.
 */
package lokal.feature.matrimony.datamodels.profile.selfprofile;

public class PurchaseHistory {
}
