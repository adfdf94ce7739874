/*
 * Builds the single Retrofit instance for the wallpaper search. An OkHttp interceptor rewrites
 * every request's scheme, host and port to the configured base. Gson parses responses, and
 * callbacks are delivered on the main thread. Callers get the shared instance through
 * getInstance().
 */
package network

import executors.MainThreadExecutor
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The Pexels client. Its host comes from the system property "pexels.url" (default https://api.pexels.com/v1/), and
 * every request, the full search URLs the wallpaper screen builds included, goes to that host.
 */
class RetrofitClient private constructor() {

    val retrofit: Retrofit? = Retrofit.Builder()
        .baseUrl(base())
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            val base = base()
            // Only scheme, host and port are swapped; path and query are kept, so a full search
            // URL keeps its parameters.
            val url = chain.request().url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }.build())
        .addConverterFactory(GsonConverterFactory.create())
        // Retrofit picks its main-thread executor only on Dalvik; named here, the callbacks reach the main thread
        // off Dalvik too (the screen's callbacks touch views and show toasts).
        .callbackExecutor(MainThreadExecutor.instance)
        .build()

    companion object {
        private var instance: RetrofitClient? = null

        // HttpUrl.get throws IllegalArgumentException when the property holds a value it cannot
        // parse.
        private fun base() = HttpUrl.get(System.getProperty("pexels.url", "https://api.pexels.com/v1/"))

        // @Synchronized makes the null check and creation atomic, so concurrent callers share one
        // instance.
        @JvmStatic
        @Synchronized
        fun getInstance(): RetrofitClient? {
            if (instance == null) {
                instance = RetrofitClient()
            }
            return instance
        }
    }
}
