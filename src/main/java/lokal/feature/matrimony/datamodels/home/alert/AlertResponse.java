/*
 * A page of a profile's interactions (alerts), as the matrimony API sends it. Its fields come with the screens that read them.
 */
package lokal.feature.matrimony.datamodels.home.alert;

public class AlertResponse {
}
