/*
 * A report of a profile to customer support, as the matrimony API takes it.
 */
package lokal.libraries.common.api.datamodels;

public class ReportUserRequest {
}
