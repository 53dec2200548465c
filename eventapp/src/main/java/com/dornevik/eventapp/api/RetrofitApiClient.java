/*
 * Holds one set of Retrofit service proxies for the account, general, activity and in-app
 * services. init builds the instance: a Gson with the ISO date adapter, an OkHttp client with
 * GeneralRequestInterceptor followed by a logging interceptor, and one Retrofit instance on
 * BaseUrlFactory's getLooptijdenUrl. The static getters dereference the stored instance, so init
 * must run first or they throw NullPointerException.
 */
package com.dornevik.eventapp.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dornevik.eventapp.BaseApplication;
import com.dornevik.eventapp.api.interceptors.GeneralRequestInterceptor;
import com.dornevik.eventapp.api.service.AccountService;
import com.dornevik.eventapp.api.service.ActivityService;
import com.dornevik.eventapp.api.service.GeneralService;
import com.dornevik.eventapp.api.service.InAppService;
import com.dornevik.eventapp.api.url.BaseUrlFactory;

import android.content.pm.ApplicationInfo;

import java.util.Date;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitApiClient {

    private static RetrofitApiClient instance;

    private AccountService mAccountService;
    private GeneralService mGeneralService;
    private ActivityService mActivityService;
    private InAppService mInAppService;

    /**
     * Each call replaces the instance; services fetched earlier stay bound to the previous client.
     */
    public static synchronized void init(BaseApplication application){
        instance = new RetrofitApiClient(application);
    }

    private RetrofitApiClient(BaseApplication application){
        // Create Gson
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new ISODateSerializer())
                .create();

        // Create logging interceptor
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Full request and response bodies are logged only in debuggable builds; otherwise logging
        // is off.
        boolean debuggable = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        loggingInterceptor.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        // Create okHttp client
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new GeneralRequestInterceptor(application))
                .addInterceptor(loggingInterceptor)
                .build();

        // Create retrofit object
        String baseUrl = BaseUrlFactory.INSTANCE.getLooptijdenUrl(application.getBaseContext());
        Retrofit retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // Create services
        mAccountService = retrofit.create(AccountService.class);
        mGeneralService = retrofit.create(GeneralService.class);
        mActivityService = retrofit.create(ActivityService.class);
        mInAppService = retrofit.create(InAppService.class);
    }

    public static RetrofitApiClient getInstance(){
        return instance;
    }

    public static AccountService getAccountService(){
        return instance.mAccountService;
    }

    public static GeneralService getGeneralService(){
        return instance.mGeneralService;
    }

    public static ActivityService getActivityService(){
        return instance.mActivityService;
    }

    public static InAppService getInAppService(){
        return instance.mInAppService;
    }
}
