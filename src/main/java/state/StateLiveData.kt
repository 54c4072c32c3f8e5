/*
 * A screen state that the screen observes: i(value) sets it on the main thread, d() reads it (the forms the
 * click listeners call).
 */
package state

import androidx.lifecycle.MutableLiveData

class StateLiveData<T> : MutableLiveData<T>() {

    fun i(state: T) = setValue(state)

    fun d(): T? = value
}
