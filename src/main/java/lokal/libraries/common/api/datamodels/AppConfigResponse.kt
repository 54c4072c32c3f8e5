/*
 * The app bootstrap API's configuration.
 */
package lokal.libraries.common.api.datamodels

class AppConfigResponse(val experiments: Experiments? = null)
