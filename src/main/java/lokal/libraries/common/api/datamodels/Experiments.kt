/*
 * The experiments a response says the user is enrolled in.
 */
package lokal.libraries.common.api.datamodels

class Experiments(val enrolled: List<String>? = null)
