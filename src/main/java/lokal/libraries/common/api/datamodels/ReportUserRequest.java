/*
 * A report of a profile to customer support, as the matrimony API takes it. Its fields come with the screens that read them.
 */
package lokal.libraries.common.api.datamodels;

public class ReportUserRequest {
}
