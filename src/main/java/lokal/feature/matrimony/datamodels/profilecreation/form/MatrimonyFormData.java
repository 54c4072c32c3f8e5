/*
 * A page of the profile form, as the matrimony API sends it.
 */
package lokal.feature.matrimony.datamodels.profilecreation.form;

public class MatrimonyFormData {
}
