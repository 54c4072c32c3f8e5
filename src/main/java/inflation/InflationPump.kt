/*
 * The app's view inflation pump: the interceptors that see each inflated view. Setting instance installs
 * it as ViewPump's, for the contexts that ViewPumpContextWrapper wraps.
 */
package inflation

import io.github.inflationx.viewpump.Interceptor
import io.github.inflationx.viewpump.ViewPump

class InflationPump(val interceptors: List<Interceptor>, val reflectiveInjection: Boolean, val customViewInflation: Boolean) {

    class Builder {
        val interceptors = mutableListOf<Interceptor>()
        var reflectiveInjection = true
        var customViewInflation = true
    }

    companion object {
        var instance: InflationPump? = null
            set(pump) {
                field = pump
                if (pump != null) {
                    val builder = ViewPump.builder().setPrivateFactoryInjectionEnabled(pump.reflectiveInjection)
                        .setCustomViewInflationEnabled(pump.customViewInflation)
                    pump.interceptors.forEach(builder::addInterceptor)
                    ViewPump.init(builder.build())
                }
            }
    }
}
