/*
 * A profile action sent to the data-munch endpoint, as the matrimony API takes it. Its fields come with the screens that read them.
 */
package lokal.feature.matrimony.datamodels.datamunch;

public class DataMunchAction {
}
