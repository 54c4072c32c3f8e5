/*
 * The user's data limits: how many batches and data points are kept (0 means no limit).
 */
package model

data class UserConfig(val batchLimit: Int, val dataPointLimit: Int)
