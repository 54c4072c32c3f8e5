/*
 * A profile action sent to the data-munch endpoint, as the matrimony API takes it.
 */
package lokal.feature.matrimony.datamodels.datamunch;

public class DataMunchAction {
}
