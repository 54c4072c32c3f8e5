/*
 * Whether in-app messages may show.
 */
package inappmodel

enum class InAppMessageVisibilityType { DISABLED }
