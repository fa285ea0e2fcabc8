/*
 * Builds Retrofit proxies for TamahiyoService against the base URL from the api_url resource.
 * Bodies are converted with Jackson and OkHttp log lines are routed to Timber.
 */
package jp.co.norvivel.maitama.data.rest

import android.content.Context
import com.fasterxml.jackson.databind.ObjectMapper
import java.util.concurrent.TimeUnit
import jp.co.norvivel.maitama.R
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import timber.log.Timber

object TamahiyoRetrofitClient {

    /**
     * Each call builds a new OkHttp client and Retrofit instance, and nothing is cached between
     * getService calls.
     */
    private fun getClient(url: String): Retrofit {
        val client = OkHttpClient.Builder()
            .writeTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor)
            .build()
        return Retrofit.Builder()
            .baseUrl(url)
            .addConverterFactory(JacksonConverterFactory.create(ObjectMapper()))
            .client(client)
            .build()
    }

    private val loggingInterceptor: HttpLoggingInterceptor
        get() {
            val loggingInterceptor = object : HttpLoggingInterceptor.Logger {
                override fun log(message: String) {
                    // Timber.tag applies only to the next log call on this thread, which is the
                    // one that follows.
                    Timber.tag("OkHttp")
                    Timber.d(message)
                }
            }
            return HttpLoggingInterceptor(loggingInterceptor)
        }

    fun getService(context: Context): TamahiyoService {
        // Retrofit requires the base URL to end in a slash and throws otherwise.
        return getClient(context.getString(R.string.api_url)).create(TamahiyoService::class.java)
    }
}
