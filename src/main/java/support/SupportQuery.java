/*
 * A query to customer support, as the matrimony API takes it. Its fields come with the screens that read them.
 */
package support;

public class SupportQuery {
}
