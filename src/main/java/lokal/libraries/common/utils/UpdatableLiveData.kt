/*
 * A LiveData that any thread updates: at once on the main thread, else posted to it.
 */
package lokal.libraries.common.utils

import android.os.Looper
import androidx.lifecycle.MutableLiveData

class UpdatableLiveData<T> : MutableLiveData<T>() {
    fun update(value: T) = if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else postValue(value)
}
