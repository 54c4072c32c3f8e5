/*
 * A package a profile has bought, as the matrimony API sends it.
 */
package lokal.feature.matrimony.datamodels.profile.selfprofile;

public class PurchasedPackage {
}
