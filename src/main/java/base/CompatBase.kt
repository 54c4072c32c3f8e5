/*
 * Open base of the platform compatibility helpers.
 */
package base

open class CompatBase
