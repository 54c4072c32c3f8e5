/*
 * The customer support FAQ, as the matrimony API sends it. Its fields come with the screens that read them.
 */
package support;

public class FaqData {
}
