/*
 * A profile's gender as the API sends it: the number that the campaign packages API also takes.
 */
package profileenums

import com.google.gson.annotations.SerializedName

enum class Gender(val genderType: Int) {
    @SerializedName("0") NEUTRAL(0),
    @SerializedName("1") MALE(1),
    @SerializedName("2") FEMALE(2);

    /** The number, as a gender row of profile creation carries it. */
    val type: Int
        get() = genderType
}
