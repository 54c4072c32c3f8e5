/*
 * Plain-text multipart values for the API's form requests. A null string goes as an empty value.
 */
@file:JvmName("RequestBodies")

package requests

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

private val PLAIN_TEXT = "text/plain".toMediaType()

fun requestBodyOf(value: Int): RequestBody = requestBodyOf(value.toString())

fun requestBodyOf(value: String?): RequestBody = value.orEmpty().toRequestBody(PLAIN_TEXT)
