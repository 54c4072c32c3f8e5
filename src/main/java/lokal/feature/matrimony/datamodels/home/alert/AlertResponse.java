/*
 * A page of a profile's interactions (alerts), as the matrimony API sends it.
 */
package lokal.feature.matrimony.datamodels.home.alert;

public class AlertResponse {
}
