/*
 * A relation the user can pick on the profile relation step (self, son, daughter, ...).
 */
package relation

class RelationOption(val id: Int, val titleEng: String, val category: RelationCategory?)
