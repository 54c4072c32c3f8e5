/*
 * A page of the profile form, as the matrimony API sends it. Its fields come with the screens that read them.
 */
package lokal.feature.matrimony.datamodels.profilecreation.form;

public class MatrimonyFormData {
}
