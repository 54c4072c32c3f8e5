/*
 * The device as the SDK reports it: its id, model and Android version.
 */
package model

data class DeviceDetails(val deviceId: String?, val model: String, val osVersion: Int)
