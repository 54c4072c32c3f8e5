/*
 * A width and height in pixels.
 */
package coremodel

data class CampaignDimensions(val width: Int, val height: Int)
