/*
 * The SDK's static logger, the app's one logger.
 */
package sdklog

typealias SdkLogger = logging.Logger
