/*
 * Declares the account and profile endpoints of the app's HTTP API as a Retrofit interface, so
 * Retrofit generates the request code at runtime. Each method maps to one path. Most methods
 * return a Call that does nothing until the caller runs execute or enqueue, and a Call can be run
 * only once. Login, sign-up and the Facebook link send the password or access token in a
 * form-encoded body, while the other arguments go in the query string.
 */
package com.dornevik.eventapp.api.service;

import com.dornevik.eventapp.api.models.AccountStatusModel;
import com.dornevik.eventapp.api.models.FacebookConnectionModel;
import com.dornevik.eventapp.api.models.GearModel;
import com.dornevik.eventapp.api.models.GenericModel;
import com.dornevik.eventapp.api.models.InschrijvingenModel;
import com.dornevik.eventapp.api.models.LoginModel;
import com.dornevik.eventapp.api.models.StatistiekenVoorGebruikerModel;
import com.dornevik.eventapp.api.models.UserProfileUpdate;
import com.dornevik.eventapp.onboarding.signup.UserSource;
import com.dornevik.eventapp.workout.tracking.Inschrijving;

import io.reactivex.Observable;

import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AccountService
{
    /* Account */

    @FormUrlEncoded
    @POST("/android/login")
    Call<LoginModel> Login(@Query("username") String username, @Field("password") String password);

    /**
     * Only the password goes in the form body. The email, name and flags are sent as query
     * parameters, and hoeSiteGevonden is sent as a plain integer.
     */
    @FormUrlEncoded
    @POST("/android/aanmelden")
    Call<LoginModel> Aanmelden(@Query("email") String email, @Field("password") String password, @Query("name") String name, @Query("nieuwsbrief") boolean nieuwsbrief, @Query("doNotCreateDuplicateAccount") boolean doNotCreateDuplicateAccount, @Query("hoeSiteGevonden") int hoeSiteGevonden);

    @FormUrlEncoded
    @POST("/android/connectfacebook")
    Call<LoginModel> ConnectFacebook(@Field("accessToken") String accessToken, @Query("userSource") UserSource userSource);

    /**
     * Unlike ConnectFacebook, this sends the access token as a query parameter, not in a form
     * body.
     */
    @POST("/android/ConnectGooglePlus")
    Call<LoginModel> ConnectGooglePlus(@Query("accessToken") String accessToken);

    @POST("android/IsGebruikersnaamBeschikbaar")
    Call<AccountStatusModel> IsGebruikersnaamBeschikbaar(@Query("username") String username);

    @GET("/android/AccountStatus")
    Call<AccountStatusModel> AccountStatus();

    @POST("/android/EnableFreePlus")
    Call<AccountStatusModel> EnableFreePlus();

    @GET("/android/accountstatus")
    Call<AccountStatusModel> GetAccountStatus();

    @GET("/android/GetMyGear")
    Call<GearModel> GetMyGear();

    @GET("/android/statistiekenvoorgebruiker")
    Call<StatistiekenVoorGebruikerModel> GetProfiel();

    /**
     * Uses the same path as GetProfiel with a fixed v=2 query written into the path itself.
     */
    @GET("/android/statistiekenvoorgebruiker?v=2")
    Call<StatistiekenVoorGebruikerModel> GetProfielv2();

    @GET("/android/StatsForUser")
    Call<StatistiekenVoorGebruikerModel> getStatsForUser(@Query("from") String from, @Query("till") String till);

    /**
     * Calls the same endpoint as getStatsForUser but returns an RxJava Observable, which works
     * only if the Retrofit instance has an RxJava call adapter registered.
     */
    @GET("/android/StatsForUser")
    Observable<StatistiekenVoorGebruikerModel> getStatsForUserObservable(@Query("from") String from, @Query("till") String till);

    /**
     * Retrofit leaves out any query parameter whose value is null, so callers can pass only the
     * ids they know.
     */
    @GET("/android/getinschrijvingdetails")
    Call<Inschrijving> GetInschrijving(@Query("id") Integer id, @Query("trainingId") Integer trainingId, @Query("parcoursId") Integer parcoursId, @Query("tijdId") Integer tijdId);

    @GET("/android/GetMijnIntervaltrainingen")
    Call<InschrijvingenModel> GetMijnTrainingen();

    @GET("/android/GetMijnRoutes")
    Call<InschrijvingenModel> GetMijnRoutes();

    @GET("/android/GetTijdenVrienden")
    Call<StatistiekenVoorGebruikerModel> GetTijdenVrienden();

    @GET("/android/GetGeplandeTijden")
    Call<StatistiekenVoorGebruikerModel> GetGeplandeTijden();

    /**
     * Null bounds are left out of the query. Each Date is turned into text by the Retrofit string
     * converter, which uses toString by default.
     */
    @GET("/android/ZoekMijnTijden")
    Call<StatistiekenVoorGebruikerModel> ZoekMijnTijden(@Query("afstandMin") Integer afstandMin, @Query("afstandMax") Integer afstandMax, @Query("datumMin") Date datumMin, @Query("datumMax") Date datumMax);

    /**
     * The converter on the Retrofit instance serializes the whole list as the request body.
     */
    @POST("/android/UpdateUserProfile")
    Call<GenericModel> UpdateUserProfile(@Body List<UserProfileUpdate> userProfileUpdates);

    @GET("/android/IsValidTwitterConnection")
    Call<GenericModel> IsValidTwitterConnection();

    @GET("/android/IsValidFacebookConnection")
    Call<FacebookConnectionModel> IsValidFacebookConnection();
}
