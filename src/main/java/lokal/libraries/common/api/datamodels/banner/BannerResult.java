/*
 * The banners the API lists, as the matrimony API sends it. Its fields come with the screens that read them.
 */
package lokal.libraries.common.api.datamodels.banner;

public class BannerResult {
}
