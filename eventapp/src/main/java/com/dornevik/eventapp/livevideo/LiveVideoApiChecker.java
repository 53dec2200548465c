/*
 * A lazily created singleton polls the live event status once a minute, starting at once, while
 * the live video feature flag is on and the OS level allows it. Each successful result is stored
 * for getResponse and passed to the listener on the main thread. Calling start again disposes the
 * previous poll first, and stop disposes the current one. Failed requests are logged and dropped,
 * so the interval keeps ticking.
 */
package com.dornevik.eventapp.livevideo;

import android.os.Build;

import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.api.EventApiClient;
import com.dornevik.eventapp.config.ConfigManager;
import com.dornevik.eventapp.livetracking.models.GetPositionResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class LiveVideoApiChecker
{
	/**
	 * Kept so start and stop can cancel the running poll; after stop it stays non-null but
	 * disposed.
	 */
	private Disposable subscription;
	private LiveVideoApiCheckerInterface listener;
	private GetPositionResponse response;

	public GetPositionResponse getResponse()
	{
		return response;
	}

	private LiveVideoApiChecker()
	{
	}

	public static LiveVideoApiChecker getInstance()
	{
		return LiveVideoApiChecker.LazyHolder.INSTANCE;
	}

	public void start()
	{
		Timber.d("start");

		if (subscription != null)
		{
			subscription.dispose();
		}

		// Poll the event status every minute while live video is enabled
		subscription = Observable.interval(0, 60, TimeUnit.SECONDS)
				.filter(tick -> (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) && ConfigManager.INSTANCE.getEventConfigurationModel().getConfiguration().getFeatureLiveVideoEnabled())
				.flatMap(tick -> EventApiClient.getLiveService().getEventStatus(EventApp.getApp().getEventId())
						.subscribeOn(Schedulers.newThread())
						.onErrorResumeNext(throwable -> {
							Timber.e(throwable);
							return Observable.empty();
						}))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						result -> {
							Timber.d("onNext");
							// Cached before notifying, so getResponse returns the latest result
							// even when no listener is set.
							response = result;
							if (null != listener)
							{
								listener.haveVideo(response);
							}
						},
						e -> {
							Timber.e(e);
						});
	}

	public void setListener(LiveVideoApiCheckerInterface listener)
	{
		this.listener = listener;
	}

	public void stop()
	{
		Timber.d("stop");

		if (subscription != null)
		{
			subscription.dispose();
		}
	}

	/**
	 * Construction waits until getInstance first touches INSTANCE, and class initialization runs
	 * it only once.
	 */
	private static class LazyHolder
	{
		private static final LiveVideoApiChecker INSTANCE = new LiveVideoApiChecker();
	}

	public interface LiveVideoApiCheckerInterface
	{
		void haveVideo(GetPositionResponse getPositionResponse);
	}
}
