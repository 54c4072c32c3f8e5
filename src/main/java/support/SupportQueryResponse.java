/*
 * Customer support's answer to a query, as the matrimony API sends it.
 */
package support;

public class SupportQueryResponse {
}
