/*
 * Builds one shared set of Retrofit service proxies for the event APIs. init constructs the single
 * instance, which creates an OkHttp client with a 10 MiB disk cache, two interceptors and fixed
 * timeouts, then two Retrofit instances over that same client: one on BaseUrlFactory's
 * getLooptijdenUrl and one on getLiveApiUrl. The static getters dereference the stored instance,
 * so init must run before any of them or they throw NullPointerException. Calling init again
 * replaces the instance, while services obtained earlier stay bound to the old client.
 */
package com.dornevik.eventapp.api;

import android.content.pm.ApplicationInfo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.api.interceptors.MmtRequestInterceptor;
import com.dornevik.eventapp.api.service.EventInfoService;
import com.dornevik.eventapp.api.service.EventLiveService;
import com.dornevik.eventapp.api.service.EventLiveSocialService;
import com.dornevik.eventapp.api.service.EventMediaService;
import com.dornevik.eventapp.api.service.TrackMeService;
import com.dornevik.eventapp.api.url.BaseUrlFactory;
import com.dornevik.eventapp.livetracking.personalphoto.inapp.EventInAppService;

import java.io.File;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class EventApiClient {

    /**
     * Shared by both Retrofit instances, so the HTTP cache, connection pool and interceptors are
     * common to every service; also exposed through getOkHttpClient.
     */
    private OkHttpClient client;

    private EventLiveService eventLiveService;
    private EventLiveSocialService eventLiveSocialService;
    private EventInfoService eventInfoService;
    private EventMediaService eventMediaService;
    private TrackMeService trackMeService;
    private EventInAppService eventInAppService;

    private static EventApiClient instance;


    private EventApiClient(EventApp eventApp) {
        // Create Gson
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new ISODateSerializer())
                .create();

        // Setup cache
        int cacheSize = 10 * 1024 * 1024; // measured in octets (bytes)
        // 10 * 1024 * 1024 is 10,485,760 bytes, stored in an httpcache folder inside the app's
        // cache directory.
        Cache cache = new Cache(new File(eventApp.getCacheDir(), "httpcache"), cacheSize);

        // Create okHttp client
        client = new OkHttpClient.Builder()
                .addInterceptor(new MmtRequestInterceptor(eventApp))
                .addInterceptor(new HttpLoggingInterceptor().setLevel(
                        (eventApp.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                                ? HttpLoggingInterceptor.Level.BODY
                                : HttpLoggingInterceptor.Level.NONE))
                .cache(cache)
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();

        // Create retrofit object
        Retrofit retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(BaseUrlFactory.INSTANCE.getLooptijdenUrl(eventApp.getApplicationContext()))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // Create services
        eventInfoService = retrofit.create(EventInfoService.class);
        // These four services resolve their relative paths against the first base URL.
        eventMediaService = retrofit.create(EventMediaService.class);
        trackMeService = retrofit.create(TrackMeService.class);
        eventInAppService = retrofit.create(EventInAppService.class);

        // The variable is reused for the live API base URL; the services created above keep the
        // first Retrofit instance.
        retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(BaseUrlFactory.INSTANCE.getLiveApiUrl(eventApp.getApplicationContext()))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // Both live services use the second base URL but the same client, Gson and RxJava2
        // adapter.
        eventLiveService = retrofit.create(EventLiveService.class);
        eventLiveSocialService = retrofit.create(EventLiveSocialService.class);
    }

    /**
     * Synchronized so that two concurrent init calls cannot interleave; the last call's instance
     * wins.
     */
    public static synchronized void init(EventApp eventApp) {
        instance = new EventApiClient(eventApp);
    }

    public static EventApiClient getInstance() {
        return instance;
    }

    public static EventLiveService getLiveService() {
        return instance.eventLiveService;
    }

    public static EventLiveSocialService getLiveSocialService() {
        return instance.eventLiveSocialService;
    }

    public static EventInfoService getEventInfoService() {
        return instance.eventInfoService;
    }

    public static EventMediaService getEventMediaService() {
        return instance.eventMediaService;
    }

    public static TrackMeService getTrackMeService() {
        return instance.trackMeService;
    }

    public static EventInAppService getInAppService() {
        return instance.eventInAppService;
    }

    public static OkHttpClient getOkHttpClient() {
        return instance.client;
    }
}
