/*
 * Why an in-app campaign was dismissed.
 */
package enums

enum class DismissReason { DISMISS }
