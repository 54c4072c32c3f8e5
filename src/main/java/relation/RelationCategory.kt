/*
 * Whom a profile is made for, as far as the next steps need it: a relation of either gender is NEUTRAL.
 */
package relation

enum class RelationCategory { MALE, FEMALE, NEUTRAL }
