/*
 * What a shown in-app campaign is known by to the module that shows and dismisses it.
 */
package meta

open class InAppConfigMeta(val campaignId: String)
