/*
 * A query to customer support, as the matrimony API takes it.
 */
package support;

public class SupportQuery {
}
