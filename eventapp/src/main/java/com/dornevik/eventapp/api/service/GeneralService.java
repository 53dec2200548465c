/*
 * Retrofit endpoints for general app data: an app ad, map markers with their details and summary,
 * shop and group data, a quality status and weather for a location, plus posts that save an
 * interval training and log an exception. Paths begin with a slash, so Retrofit resolves them
 * against the host of the base URL and drops any path it has. All but the weather call return a
 * Call for the caller to run.
 */
package com.dornevik.eventapp.api.service;

import com.dornevik.eventapp.api.models.AppAdModel;
import com.dornevik.eventapp.api.models.ExceptionModel;
import com.dornevik.eventapp.api.models.GenericModel;
import com.dornevik.eventapp.api.models.KaartModel;
import com.dornevik.eventapp.api.models.KwaliteitStatusModel;
import com.dornevik.eventapp.api.models.OefeningSamenvatting;
import com.dornevik.eventapp.api.models.weather.WeatherInformationModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface GeneralService {

    @GET("/android/apptopad")
    @Headers("Cache-Control: 14400")
    Call<AppAdModel> GetAppAdModel();

    @GET("/android/kaartgegevens?v=2")
    @Headers("Cache-Control: 7200")
    Call<KaartModel> GetKaartGegevens(@Query("aantalDagenVooruit") int aantalDagenVooruit);

    @GET("/android/kaartgegevens?v=5")
    @Headers("Cache-Control: 172800")
    Call<KaartModel.KaartMarkersModel> GetKaartGegevensNew(@Query("filterMarkerType") int filterMarkerType);

    @GET("/android/kaartmarkerinfo?v=5")
    @Headers("Cache-Control: 172800")
    Call<KaartModel.KaartMarkerInfoModel> GetKaartMarkerInfo(@Query("markerType") int markerType,
                                                             @Query("markerId") int markerId);

    @GET("/android/kaartsamenvatting?v=5")
    @Headers("Cache-Control: 172800")
    Call<KaartModel.KaartSamenvattingModel> GetKaartSamenvatting();

    @GET("/android/winkelgegevens")
    @Headers("Cache-Control: 172800")
    Call<KaartModel> GetWinkelGegevens();

    @GET("/android/groepgegevens")
    @Headers("Cache-Control: 172800")
    Call<KaartModel> GetGroepGegevens();

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null coordinate drops that
     * parameter from the URL.
     */
    @GET("/android/KwaliteitStatus")
    Call<KwaliteitStatusModel> GetKwaliteitStatus(@Query("latitude") Double latitude,
                                                  @Query("longitude") Double longitude);

    @POST("/android/IntervaltrainingToevoegen")
    Call<GenericModel> IntervaltrainingOpslaan(@Query("naam") String naam, @Body List<OefeningSamenvatting> oefeningsamenvattingen);

    @POST("/android/logexception")
    Call<GenericModel> LogException(@Body ExceptionModel exception);

    /**
     * Returning Observable needs an RxJava call adapter on the Retrofit instance; the request runs
     * only when subscribed.
     */
    @GET("/android/Weersinformatie")
    @Headers("Cache-Control: 10800")
    Observable<WeatherInformationModel> getWeather(@Query("latitude") Double latitude,
                                                   @Query("longitude") Double longitude);
}
