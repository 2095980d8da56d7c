/*
 * Declares the HTTP endpoints of a REST backend for stations, regions, measured data sets, index
 * values, advisories, messages, notifications and raw files, as a Retrofit service interface. A
 * Retrofit proxy of this interface turns each call into a request, filling path segments and query
 * parameters from the annotated arguments and serializing body arguments with its converter. Most
 * methods return a Call, which the caller runs with execute or enqueue; a few return RxJava 1
 * Single or Observable, which need the matching call adapter on the Retrofit instance. Many
 * defaults for unit, timebase and hoursBack come from EnviApi, and Kotlin evaluates a default
 * expression on every call that leaves that argument out. Paths that begin with "/" are resolved
 * from the host root, so any path in the base URL is dropped for them.
 */
package daltara.max.apiadapter.network

import android.text.Html

import daltara.max.apiadapter.EnviApi
import daltara.max.apiadapter.models.Advisory
import daltara.max.apiadapter.models.ApiServerVersion
import daltara.max.apiadapter.models.DataSet
import daltara.max.apiadapter.models.FactorsRangesResponse
import daltara.max.apiadapter.models.IndexDataSet
import daltara.max.apiadapter.models.MessageAlert
import daltara.max.apiadapter.models.NotificationRootFCM
import daltara.max.apiadapter.models.Region
import daltara.max.apiadapter.models.Regions
import daltara.max.apiadapter.models.Station
import daltara.max.apiadapter.models.TimeServer

import java.io.File

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

import rx.Observable
import rx.Single

interface Api {

    /**
     * Takes no arguments; the version model is parsed from the response by the configured
     * converter.
     */
    @GET("/v1/version")
    fun getApiServerVersion(): Call<ApiServerVersion>

    @GET
    @Headers("Content-Type: text/html; charset=UTF-8")
    fun getString(@Url url: String): Call<ResponseBody>

    /**
     * Uses the same free-form URL as getString, but the declared result type makes the Retrofit
     * instance's converter responsible for producing the Html value.
     */
    @GET
    fun getHtml(@Url url: String): Call<Html>

    /**
     * Called with no arguments, this sends linkedStations=true plus the unitId that EnviApi
     * returns at that moment, so a change in EnviApi applies to the next call without touching
     * this interface.
     */
    @GET("/v1/envista/stations")  //linkedStations + unitID
    fun getStations(
        @Query("linkedStations") linkedStations: Boolean = true,
        @Query("unitId") unitId: Int = EnviApi.getUnitConvertionIds()
    ): Call<List<Station>>

    /**
     * The Station body, nullable here, is serialized by the converter and posted to the host-root
     * errorLog path, and the echoed Station is parsed back as the result.
     */
    @POST("/errorLog")
    fun SendErrorLog(@Body station: Station?): Call<Station?>

    /**
     * Same body and result types as SendErrorLog, but posted to the users/new path.
     */
    @POST("/users/new")
    fun createUser(@Body station: Station?): Call<Station?>

    /**
     * Shares its path with getDataLatest, but sends no timebase or unitId query, so the server's
     * own defaults apply. The stationId must be non-null, because Retrofit cannot build a path
     * from a null value.
     */
    @GET("/v1/envista/stations/{stationId}/data/latest")
    fun getResponseDataLatest(@Path("stationId") stationId: Int?): Call<*>?

    @GET("/v1/envista/stations/{stationId}") //linkedStations + unitID
    fun getStation(
        @Path("stationId") stationId: Int,
        @Query("linkedStations") linkedStations: Boolean = true,
        @Query("unitId") unitId: Int = EnviApi.getUnitConvertionIds()
    ): Call<Station?>

    /**
     * The hoursBack query is fixed inside the URL string, so callers cannot change it. The
     * two-argument overload further down reaches the same path with a caller-chosen hoursBack.
     */
    @GET("/v1/envista/regions/{regionId}/indexFastSRV/latest?hoursBack=8760")
    fun getRegionIndexFastServiceLatest(@Path("regionId") regionId: Int?): Call<Region?>

    /**
     * Unlike the fixed-URL variant, hoursBack comes from the caller, and a null value leaves the
     * query parameter out of the request entirely.
     */
    @GET("/v1/envista/regions/{regionId}/indexFast/latest")
    fun getRegionIndexFastLatest(
        @Path("regionId") regionId: Int?,
        @Query("hoursBack") hoursBack: Int?
    ): Call<Region?>

    /**
     * Same path as getAdvisoryActiveByDate, but without the date query.
     */
    @GET("/v1/envista/advisory")
    fun getAdvisory(): Call<Advisory?>

    /**
     * With encoded = true, dateStr is inserted exactly as given, so the caller must already escape
     * characters such as spaces that are not valid in a query string.
     */
    @GET("/v1/envista/advisory")
    fun getAdvisoryActiveByDate(@Query("date", encoded = true) dateStr: String): Call<Advisory?>

    @get:GET("/v1/time")
    val timeServer: Call<TimeServer?>

    /**
     * Because dateStr is marked encoded, it is placed into the path unescaped, and a "/" in it
     * creates extra path segments. The caller must supply the date in the exact format the server
     * expects.
     */
    @GET("/v1/envista/stations/{stationId}/data/monthly/{dateStr}")
    fun getDataMonthly(
        @Path("stationId") stationId: Int,
        @Path("dateStr", encoded = true) dateStr: String,
        @Query("timebase") timebase: Int = EnviApi.getDefaultDataTimeBase(),
        @Query("unitId") unitId: Int = EnviApi.getUnitConvertionIds()
    ): Call<DataSet?>

    /**
     * The same query defaults as getDataMonthly apply here. The stationId is nullable in the
     * signature, but it must be non-null when the request is built, since a path value cannot be
     * null.
     */
    @GET("/v1/envista/stations/{stationId}/data/daily/{dateStr}")
    fun getDataDaily(
        @Path("stationId") stationId: Int?,
        @Path("dateStr", encoded = true) dateStr: String,
        @Query("timebase") timebase: Int = EnviApi.getDefaultDataTimeBase(),
        @Query("unitId") unitId: Int = EnviApi.getUnitConvertionIds()
    ): Call<DataSet?>

    /**
     * Adds timebase and unitId defaults to the same path used by getResponseDataLatest. For
     * example, getDataLatest(5) sends timebase and unitId from EnviApi, with stationId 5 in the
     * path.
     */
    @GET("/v1/envista/stations/{stationId}/data/latest")
    fun getDataLatest(
        @Path("stationId") stationId: Int,
        @Query("timebase") timebase: Int = EnviApi.getDefaultDataTimeBase(),
        @Query("unitId") unitId: Int = EnviApi.getUnitConvertionIds()
    ): Call<DataSet?>

    /**
     * Returns a list with one DataSet per entry of the response. The unnumbered method that
     * follows hits the same endpoint with the same defaults and returns a Single.
     */
    @GET("/v1/envista/regions/{regionId}/data/latest")
    fun getRegionDataLatest(
        @Path("regionId") regionId: Int,
        @Query("hoursBack") hoursBack: Int = EnviApi.getHoursBackLatestData_IndexStation(),
        @Query("timebase") timebase: Int = EnviApi.getDefaultDataTimeBase(),
        @Query("unitId") unitId: Int = EnviApi.getUnitConvertionIds()
    ): Call<List<DataSet?>?>?

    @GET("/v1/envista/regions/{regionId}/data/latest")
    fun getRegionDataLatestObservable(
        @Path("regionId") regionId: Int,
        @Query("hoursBack") hoursBack: Int = EnviApi.getHoursBackLatestData_IndexStation(),
        @Query("timebase") timebase: Int = EnviApi.getDefaultDataTimeBase(),
        @Query("unitId") unitId: Int = EnviApi.getUnitConvertionIds()
    ): Single<List<DataSet?>?>?

    @GET("/v1/envista/stations/{stationId}/indexFast/latest?hoursBack=8760")
    fun getIndexFastLatest(@Path("stationId") stationId: Int?): Call<IndexDataSet?>?

    @GET("/v1/envista/stations/{stationId}/indexFastSRV/latest?hoursBack=8760")
    fun getIndexFastServiceLatest(@Path("stationId") stationId: Int?): Call<IndexDataSet?>?

    @GET("/v1/envista/stations/{stationId}/index/latest")
    fun getIndexLatest(@Path("stationId") stationId: Int?): Call<IndexDataSet?>?

    @GET("/v1/envista/stations/index/latest")
    fun getIndexLatestAll(): Call<IndexDataSet?>?

    @GET("/v1/envista/stations/{stationId}/index/daily/{dateStr}")
    fun getIndexDaily(
            @Path("stationId") stationId: Int?,
            @Path("dateStr", encoded = true) dateStr: String
    ): Call<IndexDataSet?>?

    @GET("/v1/envista/stations/{stationId}/indexFastSRV/daily/{dateStr}")
    fun getIndexFastServiceDaily(
        @Path("stationId") stationId: Int?,
        @Path("dateStr", encoded = true) dateStr: String
    ): Call<IndexDataSet?>?

    @GET("/v1/envista/stations/{stationId}/indexFastSRV/daily/{dateStr}")
    fun getIndexFastServiceDailyObservable(
            @Path("stationId") stationId: Int?,
            @Path("dateStr", encoded = true) dateStr: String
    ): Observable<IndexDataSet?>?

    @GET("/v1/envista/regions/{regionId}/index/latest")
    fun getRegionIndexLatest(
            @Path("regionId") regionId: Int,
            @Query("hoursBack") hoursBack: Int
    ): Call<Region?>?

    @GET("/v1/envista/regions/{regionId}/indexFastSRV/latest")
    fun getRegionIndexFastServiceLatest(
            @Path("regionId") regionId: Int?,
            @Query("hoursBack") hoursBack: Int? = EnviApi.getHoursBackLatestData_IndexStation()
    ): Call<Region?>?

    @GET("/v1/envista/regions/{regionId}/indexFastSRV/latest")
    fun getRegionIndexFastServiceLatestObservable(
        @Path("regionId") regionId: Int,
        @Query("hoursBack") hoursBack: Int? = EnviApi.getHoursBackLatestData_IndexStation()
    ): Single<Region?>?

    @GET("/v1/envista/regions/{regionId}/index/latest")
    fun getRegionIndexLatestObservable(
        @Path("regionId") regionId: Int,
        @Query("hoursBack") hoursBack: Int? = EnviApi.getHoursBackLatestData_IndexStation()
    ): Single<Region?>?

    @GET("/v1/envista/kml")
    fun getForecastByLatLongTarget(
            @Query("latitude") latitude: Double?,
            @Query("longitude") longitude: Double?,
            @Query("target") target: String
    ): Call<DataSet?>

    /**
     * The linkedStations argument is nullable, so passing null drops that query parameter, while
     * leaving it out sends true. getRegionsObservable reaches the same path but returns an
     * Observable.
     */
    @GET("/v1/envista/regions")
    fun getRegions(
        @Query("linkedStations") linkedStations: Boolean? = true,
        @Query("unitId") unitId: Int = EnviApi.getUnitConvertionIds()
    ): Call<Regions?>

    /**
     * Sends no parameters. The capitalised "Factors" segment is part of the URL exactly as
     * written.
     */
    @GET("/v1/envista/Factors")
    fun factors(): Call<FactorsRangesResponse?>

    /**
     * Uses the same defaults as getStation, with the region id in the path instead of a station
     * id.
     */
    @GET("/v1/envista/regions/{regionId}")
    fun getRegion(
        @Path("regionId") regionId: Int,
        @Query("linkedStations") linkedStations: Boolean = true,
        @Query("unitId") unitId: Int = EnviApi.getUnitConvertionIds()
    ): Call<Region?>

    /**
     * The argument named pollId is sent as the modelType query, unescaped, and a null value omits
     * it. The trailing "/" stays part of the request path.
     */
    @GET("/v1/envista/Floods/ModelTime/")
    fun getModelRunTime(@Query("modelType", encoded = true) pollId: Int?): Call<TimeServer?>

    /**
     * The status flag is sent as true or false, and a null value omits it, leaving the filter to
     * the server.
     */
    @GET("/v1/envista/Messages")
    fun getMessagesForecast(@Query("status", encoded = true) status: Boolean?): Call<List<MessageAlert?>?>?

    @GET("/v1/envista/stations/{stationId}/runningAvg/{pollutantId}/daily/{dateStr}")
    fun getDataDailyRunningAvgByPollutant(
            @Path("stationId") stationId: Int?,
            @Path("pollutantId") pollutantId: Int?,
            @Path("dateStr", encoded = true) dateStr: String?,
            @Query("hours", encoded = true) hours: Int?
    ): Call<DataSet?>?

    @POST("/v1/envista/Notification")
    fun sendRealTimeNotification(@Body notificationRootFCM: NotificationRootFCM?): Call<String?>?

    @POST("/v1/envista/NotificationMock")
    fun sendRealTimeNotificationMock(@Body notificationRootFCM: NotificationRootFCM?): Call<String?>?

    @GET
    fun getFile(@Url url: String): Call<File?>?

    @GET
    fun getKmlFile(@Url url: String): Call<File?>?

    @GET
    fun getZipFile(@Url url: String): Call<File?>?

    @GET("/v1/envista/regions")
    fun getRegionsObservable(
        @Query("linkedStations") linkedStations: Boolean = true,
        @Query("unitId") unitId: Int = EnviApi.getUnitConvertionIds()
    ): Observable<Regions?>?

    @GET("/v1/envista/stations/{stationId}/Average/")
    fun getDataAverage(
        @Path("stationId") stationId: Int,
        @Query("from", encoded = true) from: String,
        @Query("to", encoded = true) to: String,
        @Query("fromTimebase", encoded = true) fromTimebase: Int,
        @Query("toTimebase") toTimebase: String,
        @Query("timeBeginning", encoded = true) timeBeginning: Boolean,
        @Query("includeSummary", encoded = true) includeSummary: Boolean,
        @Query("unitId") unitId: Int = EnviApi.getUnitConvertionIds()
    ): Call<DataSet?>?

    @GET("/v1/envista/stations/{stationId}/Average/{channelId}")
    fun getDataAverageByChannelId(
        @Path("stationId") stationId: Int,
        @Path("channelId") channelId: Int,
        @Query("from", encoded = true) from: String,
        @Query("to", encoded = true) to: String,
        @Query("fromTimebase", encoded = true) fromTimebase: Int,
        @Query("toTimebase") toTimebase: String,
        @Query("timeBeginning", encoded = true) timeBeginning: Boolean,
        @Query("includeSummary", encoded = true) includeSummary: Boolean,
        @Query("unitId") unitId: Int = EnviApi.getUnitConvertionIds()
    ): Call<DataSet?>?

    @GET("/v1/envista/stations/{stationId}/data")
    fun getDataCustom(
            @Path("stationId") stationId: Int?,
            @Query("from", encoded = true) from: String,
            @Query("to", encoded = true) to: String,
            @Query("timebase") timebase: Int = EnviApi.getDefaultDataTimeBase(),
            @Query("unitId") unitId: Int = EnviApi.getUnitConvertionIds()
    ): Call<DataSet?>?

    @GET("/v1/envista/stations/{stationId}/RunningAverage/{channelId}")
    fun getDataDailyRunningAverageByChannelId(
        @Path("stationId") stationId: Int,
        @Path("channelId") channelId: Int,
        @Query("from", encoded = true) from: String,
        @Query("to", encoded = true) to: String,
        @Query("fromTimebase", encoded = true) fromTimebase: Int,
        @Query("toTimebase") toTimebase: Int,
        @Query("timeBeginning", encoded = true) timeBeginning: Boolean,
        @Query("maxMin", encoded = true) maxMin: Boolean?,
        @Query("precentValid", encoded = true) percentValid: Int,
        @Query("useBackWard", encoded = true) useBackWard: Boolean,
        @Query("unitId") unitId: Int = EnviApi.getUnitConvertionIds()
    ): Call<DataSet?>?

    @get:GET("/v1/envista/regions")
    val regionListObservable: Observable<List<Region?>?>?

}
