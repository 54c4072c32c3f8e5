/*
 * One purchase in a profile's purchase history, as the matrimony API sends it.
 */
package lokal.feature.matrimony.datamodels.profile.selfprofile;

public class PurchaseHistory {
}
