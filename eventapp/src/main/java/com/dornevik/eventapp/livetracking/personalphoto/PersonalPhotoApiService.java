/*
 * Polls the live service for a registration's photos every 30 seconds, starting at once, and keeps
 * the latest response in one shared instance. start subscribes to the poll, caches each response
 * and passes it to the callback on the main thread, and stop disposes that subscription. A failed
 * request is logged and skipped, so polling goes on. showPhotos and getParticipantPhotos read the
 * response cached from the last successful poll.
 */
package com.dornevik.eventapp.livetracking.personalphoto;

import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.api.EventApiClient;
import com.dornevik.eventapp.api.models.Registration;
import com.dornevik.eventapp.config.ConfigManager;
import com.dornevik.eventapp.livetracking.models.photovideo.ParticipantPhotoResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Get photos from poller at a given interval
 */

public class PersonalPhotoApiService {

    public interface photoVideoCheckerInterface {
        void photosUpdated(ParticipantPhotoResponse participantPhotosResponse);
    }

    /**
     * Set by start and disposed by stop.
     */
    private Disposable subscription;

    private Registration registration;

    private ParticipantPhotoResponse mParticipantPhotos;

    private PersonalPhotoApiService() {

    }

    public static PersonalPhotoApiService getInstance() {
        return LazyHolder.INSTANCE;
    }

    public void start(final Registration registration, final photoVideoCheckerInterface photoVideoChecker) {
        this.registration = registration;
        // The interval fires at 0 s, 30 s, 60 s and so on, and each tick starts one request on the
        // io scheduler.
        subscription = Observable.interval(0L, 30L, TimeUnit.SECONDS)
                .flatMap(l -> EventApiClient.getLiveService()
                        .getLivePhotos(EventApp.getApp().getEventId(), registration.getExternalId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorResumeNext(throwable -> {
                            Timber.e(throwable);
                            // Turning a failed request into an empty stream keeps one error from
                            // ending the outer interval.
                            return Observable.empty();
                        }))
                .subscribe(participantPhotosResponse -> {
                    Timber.d("onNext");
                    mParticipantPhotos = participantPhotosResponse;
                    photoVideoChecker.photosUpdated(mParticipantPhotos);
                }, Timber::e);
    }

    public void stop() {
        Timber.d("stop");
        if (subscription != null) {
            subscription.dispose();
        }
    }

    /**
     * True only when the live photo feature flag is on and the cached response holds at least one
     * photo.
     */
    public boolean showPhotos() {
        return ConfigManager.INSTANCE.getEventConfigurationModel().getConfiguration().getFeatureLivePhotoEnabled()
                && mParticipantPhotos != null
                && !mParticipantPhotos.getPhotos().isEmpty();
    }

    public ParticipantPhotoResponse getParticipantPhotos() {
        return mParticipantPhotos;
    }

    public Registration getRegistration() {
        return registration;
    }

    /**
     * The holder class loads on the first getInstance call, so the single instance is created
     * lazily and only once.
     */
    private static class LazyHolder {
        private static final PersonalPhotoApiService INSTANCE = new PersonalPhotoApiService();
    }
}
