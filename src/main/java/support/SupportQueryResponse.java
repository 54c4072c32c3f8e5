/*
 * Customer support's answer to a query, as the matrimony API sends it. Its fields come with the screens that read them.
 */
package support;

public class SupportQueryResponse {
}
