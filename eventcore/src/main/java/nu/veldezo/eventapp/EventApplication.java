/*
 * Starts the app. onCreate first injects the shared Moshi, config bridge, analytics tracker and
 * database helper from the application component. It then configures the SDK only when both the
 * app id and the client key are set in the config.
 */
package nu.veldezo.eventapp;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.jvm.internal.Intrinsics;

import appcomponents.ApplicationEntryPoint;
import appcomponents.ApplicationInjector;

import config.ConfigBridge;

import hiltmodules.ApplicationComponentSupplier;

import com.squareup.moshi.Moshi;

import app.BaseApplication;

import sdkconfig.AppConfigs;

import analytics.AnalyticsTracker;

import database.DatabaseHelper;

public final class EventApplication extends BaseApplication implements GeneratedComponentManager {
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ApplicationComponentSupplier((Object) this));
    /**
     * Guards injection so the providers are read once; the base onCreate still runs on every call
     * to injectIfNeeded.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    public final void injectIfNeeded() {
        if (!this.injected) {
            this.injected = true;
            ApplicationEntryPoint applicationEntryPoint = (ApplicationEntryPoint) (ApplicationInjector) this.componentManager.generatedComponent();
            this.moshi = (Moshi) applicationEntryPoint.moshiProvider.get();
            this.configBridge = (ConfigBridge) applicationEntryPoint.configBridgeProvider.get();
            this.analyticsTracker = (AnalyticsTracker) applicationEntryPoint.analyticsTrackerProvider.get();
            this.databaseHelper = (DatabaseHelper) applicationEntryPoint.databaseHelperProvider.get();
        }
        // Runs after injection, so the injected fields are set before the base onCreate.
        super.onCreate();
    }

    @Override
    public final void onCreate() {
        injectIfNeeded();
        String str = getConfig().sdkAppId;
        // If either value is null the SDK stays unconfigured; both ids are stored before
        // initialize, which runs under the class lock.
        if (str != null) {
            String str2 = getConfig().sdkClientKey;
            if (str2 != null) {
                AppConfigs appConfigs = AppConfigs.INSTANCE;
                Intrinsics.checkNotNull(str, "applicationId");
                AppConfigs.applicationId = str;
                AppConfigs.clientKey = str2;
                synchronized (AppConfigs.class) {
                    AppConfigs.initialize(this);
                }
            }
        }
    }
}
