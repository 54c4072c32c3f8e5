/*
 * Builds the Retrofit implementation of MatrimonyApi: OkHttp underneath, Gson for bodies (snake_case
 * names), and call adapters for the interface's Observable and LiveData<Resource> returns. The base URL
 * is the setting matrimony.api.base_url (a system property), which by default points at this machine.
 * The backend serves every API generation from that one host, so the three versions share one instance.
 */
package matrimony.data

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import network.LiveDataCallAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ApiProvider {

    private val api: MatrimonyApi by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty(BASE_URL_SETTING, DEFAULT_BASE_URL))
            .client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addCallAdapterFactory(LiveDataCallAdapterFactory())
            .build()
            .create(MatrimonyApi::class.java)
    }

    fun matrimonyApi(): MatrimonyApi = api

    fun matrimonyApiV2(): MatrimonyApi = api

    fun matrimonyApiV3(): MatrimonyApi = api

    companion object {
        const val BASE_URL_SETTING = "matrimony.api.base_url"
        const val DEFAULT_BASE_URL = "http://127.0.0.1:8000/"
    }
}
