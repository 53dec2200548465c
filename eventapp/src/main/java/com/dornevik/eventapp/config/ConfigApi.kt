/*
 * Fetches the event configuration from the server in two independent ways and hands it on.
 * forceNewCacheDownload builds its own Retrofit service on first use and downloads the raw JSON.
 * It parses that JSON, posts either the whole model or the currently selected sub event on the
 * default EventBus, and writes the raw text to the cache directory.
 * getConfigFromServerToStoreInCache instead uses the service from EventApiClient and passes the
 * parsed model, or a failure, to the listener given at construction. The only state kept between
 * calls is the lazily built service.
 */
package com.dornevik.eventapp.config

import android.content.Context
import android.content.pm.ApplicationInfo
import com.google.gson.GsonBuilder
import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.R
import com.dornevik.eventapp.api.CacheManager
import com.dornevik.eventapp.api.EventApiClient
import com.dornevik.eventapp.api.ISODateSerializer
import com.dornevik.eventapp.api.interceptors.MmtRequestInterceptor
import com.dornevik.eventapp.api.url.BaseUrlFactory
import com.dornevik.eventapp.config.models.EventConfigurationModel
import com.dornevik.eventapp.series.SeriesAppSettingsHelper
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import timber.log.Timber

class ConfigApi(private val listener: ConfigApiListener) {

    /**
     * Null until the first forceNewCacheDownload call builds it; later calls reuse that instance,
     * so the interceptor context and base URL from the first call stay in effect.
     */
    private var service: EventInfoService? = null

    private fun createOkHttpClient(context: Context) {
        val loggingInterceptor = HttpLoggingInterceptor()
        // Full request and response bodies are logged only when the app is built debuggable;
        // otherwise logging is off.
        loggingInterceptor.level = if ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE

        // Interceptors run in the order added, so the logging interceptor sees each request after
        // MmtRequestInterceptor has handled it. Connect and read each time out after 60 seconds.
        val httpClient = OkHttpClient.Builder()
            .addInterceptor(MmtRequestInterceptor(context))
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor)
            .build()

        service = Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(BaseUrlFactory.getLooptijdenUrl(context))
            .client(httpClient)
            .build()
            .create(EventInfoService::class.java)
    }

    fun forceNewCacheDownload(context: Context) {
        if (service == null) {
            Timber.d("Creating httpClient for ConfigApi")
            createOkHttpClient(context)
        }

        // The block above guarantees service is set here. The call runs asynchronously, and both
        // callbacks only log errors and never reach the listener.
        service!!
            .getEventConfig(context.resources.getInteger(R.integer.config_event_id))
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    Timber.d("Forcing new config to cache write.")
                    try {
                        // Retrofit gives a null body for non-2xx responses, so such responses are
                        // dropped without posting or caching. Parse and I/O errors anywhere in
                        // this block end at the outer catch.
                        response.body()?.let {
                            val responseString = it.string()
                            // Date fields in the JSON are read through ISODateSerializer.
                            val gson = GsonBuilder()
                                .registerTypeAdapter(Date::class.java, ISODateSerializer())
                                .create()
                            val configModel = gson.fromJson(responseString, EventConfigurationModel::class.java)

                            // In a multi-event app only the currently selected sub event is posted
                            if (configModel.configuration.isMultiEventApp) {
                                // If no sub event has this id, nothing is posted, but the response
                                // is still cached below.
                                val currentEventId = SeriesAppSettingsHelper.getCurrentEventId(EventApp.getApp().applicationContext)
                                configModel.subEvents.find { (it.configuration.id == currentEventId) }
                                    ?.let {
                                        EventBus.getDefault().post(it)
                                    }
                            } else {
                                EventBus.getDefault().post(configModel)
                            }

                            Timber.d("cache and execute reponse string = %s", responseString)

                            // Cache the response if it is valid json
                            if (CacheManager.isValidJson(responseString)) {
                                try {
                                    // A failure writing the file is only logged and does not undo
                                    // the event already posted.
                                    CacheManager.writeFile(File(context.getCacheDir(), ConfigHelper.getCacheFileName()), responseString)
                                    Timber.d("OK, created cache file: " + ConfigHelper.getCacheFileName())
                                } catch (e: Exception) {
                                    Timber.e(e)
                                }

                            }
                        }
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Timber.e(t)
                }
            })
    }

    fun getConfigFromServerToStoreInCache(context: Context) {
        // Uses EventApiClient's service rather than the one built above, receives an already
        // parsed model, and writes nothing to the cache itself.
        EventApiClient.getEventInfoService()
            .getEventConfig(context.resources.getInteger(R.integer.config_event_id))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<EventConfigurationModel> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(eventConfigurationModel: EventConfigurationModel) {
                    Timber.d("Got new model back from server, handling..")
                    listener.onSuccess(eventConfigurationModel)
                }

                override fun onError(e: Throwable) {
                    // The listener learns of the failure without the Throwable; only the log keeps
                    // it.
                    listener.onError()
                    Timber.e(e)
                }

                override fun onComplete() {
                }
            })
    }

    internal interface EventInfoService {
        /**
         * The event id comes from the config_event_id integer resource. A raw ResponseBody lets
         * forceNewCacheDownload cache the exact JSON text as well as parse it.
         */
        @GET("event/configuration/{eventId}")
        fun getEventConfig(@Path("eventId") eventId: Int): Call<ResponseBody>
    }

    /**
     * Only getConfigFromServerToStoreInCache calls this listener; forceNewCacheDownload reports
     * through EventBus instead.
     */
    interface ConfigApiListener {
        fun onError()
        fun onSuccess(model: EventConfigurationModel)
    }
}
