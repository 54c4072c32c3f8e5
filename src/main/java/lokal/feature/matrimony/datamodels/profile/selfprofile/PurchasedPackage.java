/*
 * A package a profile has bought, as the matrimony API sends it. Its fields come with the screens that read them.
 */
package lokal.feature.matrimony.datamodels.profile.selfprofile;

public class PurchasedPackage {
}
