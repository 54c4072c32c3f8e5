/*
 * A group of feed filters the user picked, as the matrimony API takes it. Its fields come with the screens that read them.
 */
package lokal.feature.matrimony.datamodels.filters.send;

public class MatrimonySelectedFilterGroup {
}
