/*
 * Whether the device has a connected network: network.NetworkUtils.
 */
package netutil

typealias NetworkUtils = network.NetworkUtils
