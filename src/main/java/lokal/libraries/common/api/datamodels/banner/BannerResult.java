/*
 * The banners the API lists, as the matrimony API sends it.
 */
package lokal.libraries.common.api.datamodels.banner;

public class BannerResult {
}
