/*
 * Why a call failed: a code (an HTTP status, or -1 when no answer came) and its message.
 */
package com.lokal.network.models

data class CodeMsg(val code: Int, val msg: String?)
