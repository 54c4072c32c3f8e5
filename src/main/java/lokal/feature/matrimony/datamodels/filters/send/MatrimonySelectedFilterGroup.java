/*
 * A group of feed filters the user picked, as the matrimony API takes it.
 */
package lokal.feature.matrimony.datamodels.filters.send;

public class MatrimonySelectedFilterGroup {
}
