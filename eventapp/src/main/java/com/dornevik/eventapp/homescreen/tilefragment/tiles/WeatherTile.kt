/*
 * Shows a home-screen tile with the current temperature, today's maximum and minimum, the chance
 * of rain and a weather icon for the configured event location. onLoad starts a Retrofit request
 * on the io scheduler. The result is delivered on the main thread, stored in weatherModel and
 * rendered by displayWeather. The overflow icon opens a Celsius/Fahrenheit chooser that saves the
 * choice in UnitSettings and re-renders from the stored model. Detaching the view disposes the
 * pending request.
 */
package com.dornevik.eventapp.homescreen.tilefragment.tiles

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView

import com.bumptech.glide.Glide
import com.dornevik.eventapp.R
import com.dornevik.eventapp.api.RetrofitApiClient
import com.dornevik.eventapp.api.models.weather.Weather
import com.dornevik.eventapp.api.models.weather.WeatherInformationModel
import com.dornevik.eventapp.config.ConfigManager
import com.dornevik.eventapp.config.models.EventTileSummary
import com.dornevik.eventapp.settings.UnitSettings
import com.dornevik.eventapp.util.ViewUtil
import com.dornevik.eventapp.util.converters.WeatherConverter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class WeatherTile : BaseTile, LoadTile {

    /**
     * Holds the last successful response. While it is null, displayWeather fetches instead of
     * rendering.
     */
    private var weatherModel: WeatherInformationModel? = null
    private var getWeatherDisposable: Disposable? = null

    /**
     * Re-read from UnitSettings on every render and on every overflow click, so the value shown
     * matches the saved setting rather than an earlier choice.
     */
    var temperatureUnit: UnitSettings.TemperatureUnit? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    /**
     * Inflation must come first because setOverflowButon looks up the overflow icon inside the
     * inflated layout.
     */
    private fun init() {
        inflateView(R.layout.tile_weather)
        setOverflowButon()
    }

    override fun onLoad(tileSummary: EventTileSummary) {
        fetchWeatherData()
    }

    private fun fetchWeatherData() {
        // The request runs on the io scheduler, and results are observed on the main thread so the
        // subscriber can touch views. The disposable is kept so onDetachedFromWindow can cancel
        // it.
        getWeatherDisposable = RetrofitApiClient.getGeneralService()
                .getWeather(ConfigManager.getEventConfigurationModel().configuration.latitude, ConfigManager.getEventConfigurationModel().configuration.longitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (context == null && it == null) {
                        return@subscribe
                    }
                    // The model is stored before displayWeather runs, so that call renders instead
                    // of fetching again.
                    weatherModel = it
                    displayWeather()
                }, {
                    // Errors are only logged, so the loading layout stays visible.
                    Timber.e(it)
                })
    }

    internal fun displayWeather() {
        // Any call made before data arrives, such as a unit change from the dialog, turns into a
        // new request rather than a render.
        if (weatherModel == null) {
            fetchWeatherData()
            return
        }

        val weatherLoadingLayout = findViewById<LinearLayout>(R.id.weatherLoadingLayout)
        weatherLoadingLayout.visibility = View.GONE

        // The unit is read here on each call, so the same stored Celsius data can be shown in
        // either unit.
        temperatureUnit = UnitSettings.getTemperatureUnitCelsiusOrFahrenheit()

        val degrees: String
        if (temperatureUnit === UnitSettings.TemperatureUnit.celsius) {
            degrees = "°" + context.getString(R.string.celsius_short)
        } else {
            degrees = "°" + context.getString(R.string.fahrenheit_short)
        }

        val titleTv = findViewById<AppCompatTextView>(R.id.weatherTitle)
        // The response carries Celsius values. They are converted only when Fahrenheit is
        // selected, and the !! operators throw if a needed temperature is missing.
        val celsiusTemp = weatherModel!!.Nu.Temperatuur
        val temperature = if (temperatureUnit === UnitSettings.TemperatureUnit.celsius) celsiusTemp!!.toString() else WeatherConverter.CelciusToFahrenheit(celsiusTemp!!).toString()
        val city = ConfigManager.getEventConfigurationModel().configuration.city
        // For example, a temperature of 21, a degrees suffix of "°C" and a configured city X
        // produce "21°C in X".
        val weatherTitle = String.format("%s in %s", temperature + degrees, city)
        titleTv.text = weatherTitle

        val descriptionTv = findViewById<TextView>(R.id.weatherDesciption)
        // degrees is concatenated into the format itself, so only the two %s placeholders remain
        // for the maximum and minimum, giving for example "Today max 24°C, min 15°C".
        val temperatureFormat = "Today max %s" + degrees + ", min %s" + degrees
        val maxTemp = if (temperatureUnit === UnitSettings.TemperatureUnit.celsius) weatherModel!!.Vandaag.TemperatuurMax else WeatherConverter.CelciusToFahrenheit(weatherModel!!.Vandaag.TemperatuurMax!!)
        val minTemp = if (temperatureUnit === UnitSettings.TemperatureUnit.celsius) weatherModel!!.Vandaag.TemperatuurMin else WeatherConverter.CelciusToFahrenheit(weatherModel!!.Vandaag.TemperatuurMin!!)
        val description = String.format(temperatureFormat, maxTemp, minTemp)
        descriptionTv.text = description

        val chanceRainTv = findViewById<TextView>(R.id.weatherRain)
        // %% prints a literal percent sign. Only the first Neerslag entry is shown, so the list
        // must not be empty.
        val chanceOfRain = String.format("Chance of rain %s%%", weatherModel!!.Neerslag[0].Kans)
        chanceRainTv.text = chanceOfRain

        var useGlide = true
        // Activity.isDestroyed exists only from API 17. Glide refuses to start a load for a
        // destroyed activity, so the icon is skipped in that case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (ViewUtil.getActivity(this).isDestroyed) {
                useGlide = false
            }
        }
        if (useGlide) {
            Glide.with(this)
                    .load(getWeatherIcon(weatherModel!!.Vandaag.WeerType))
                    .into(findViewById<View>(R.id.weatherIcon) as ImageView)
        }
    }

    private fun setOverflowButon() {
        val overflow = findViewById<ImageView>(R.id.tile_weather_overflow_icon)
        overflow.setOnClickListener {
            val temperatureUnits = arrayOf(resources.getString(R.string.celsius),
                    resources.getString(R.string.fahrenheit))
            // Index 0 is Celsius and 1 is Fahrenheit, matching the order of temperatureUnits. Any
            // unit other than Celsius preselects Fahrenheit.
            var temperatureUnitIndex = 0
            temperatureUnit = UnitSettings.getTemperatureUnitCelsiusOrFahrenheit()
            if (temperatureUnit !== UnitSettings.TemperatureUnit.celsius) {
                temperatureUnitIndex = 1
            }
            val alertDialogBuilder = AlertDialog.Builder(context)
            alertDialogBuilder.setTitle(resources.getString(R.string.event_home_tile_weather_select_temperature_unit))
            alertDialogBuilder.setSingleChoiceItems(temperatureUnits, temperatureUnitIndex) { dialogInterface, which ->
                when (which) {
                    0 -> UnitSettings.setTemperatureUnit(UnitSettings.TemperatureUnit.celsius)
                    1 -> UnitSettings.setTemperatureUnit(UnitSettings.TemperatureUnit.fahrenheit)
                }

                // The choice is saved before this call, so displayWeather picks up the new unit
                // from UnitSettings without a network request once a model has been loaded.
                displayWeather()
                dialogInterface.dismiss()
            }

            val dialog = alertDialogBuilder.create()
            dialog.show()
        }
    }

    /**
     * The when is exhaustive over Weather, so adding a constant to that enum requires a branch
     * here for this to compile.
     */
    private fun getWeatherIcon(weatherType: Weather): Int {
        return when (weatherType) {
            Weather.SUNNY -> R.drawable.ic_clear
            Weather.SLIGHTLY_OVERCAST -> R.drawable.ic_partlysunny_copy
            Weather.CLOUDED -> R.drawable.ic_cloudy
            Weather.RAINY -> R.drawable.ic_chancerain
            Weather.THUNDER -> R.drawable.ic_chancetstorms
            Weather.SNOW -> R.drawable.ic_chanceflurries
            Weather.HAIL -> R.drawable.ic_chancesleet
            Weather.FOG -> R.drawable.ic_fog
            Weather.WINDY -> R.drawable.ic_windy
        }
    }

    private fun getStringValue(stringValue: Int): String? {
        when (stringValue) {
            Weather.SUNNY.value -> return resources.getString(R.string.event_home_tile_weather_sunny)
            Weather.SLIGHTLY_OVERCAST.value -> return resources.getString(R.string.event_home_tile_weather_slightly_overcast)
            Weather.CLOUDED.value -> return resources.getString(R.string.event_home_tile_weather_clouded)
            Weather.RAINY.value -> return resources.getString(R.string.event_home_tile_weather_rainy)
            Weather.THUNDER.value -> return resources.getString(R.string.event_home_tile_weather_thunder)
            Weather.SNOW.value -> return resources.getString(R.string.event_home_tile_weather_snow)
            Weather.HAIL.value -> return resources.getString(R.string.event_home_tile_weather_hail)
            Weather.FOG.value -> return resources.getString(R.string.event_home_tile_weather_fog)
            Weather.WINDY.value -> return resources.getString(R.string.event_home_tile_weather_windy)
            else -> return null
        }
    }

    override fun onDetachedFromWindow() {
        // Disposing cancels an in-flight request so its subscriber does not run against a detached
        // tile.
        if (getWeatherDisposable != null) {
            getWeatherDisposable!!.dispose()
        }
        super.onDetachedFromWindow()
    }
}
