/*
 * An event's parameters: the app's EventAttributes.
 */
package trackingparams

typealias EventParams = attributes.EventAttributes
