/*
 * A page of states or districts, as the matrimony API sends it. Its fields come with the screens that read them.
 */
package lokal.libraries.common.api.datamodels.locations;

public class LocationData {
}
