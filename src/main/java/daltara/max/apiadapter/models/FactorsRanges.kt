/*
 * Asks the server for the pollutant scales and wraps the factors list of its answer in a
 * MonitorsRangesInfo, which the listener can search by pollutant id. Each getFactors call makes
 * one request and ends in one listener call. HTTP errors, an empty body and failed calls all log a
 * line first and then pass null.
 */
package daltara.max.apiadapter.models

import daltara.max.apiadapter.models.bao.MonitorsRangesInfo
import daltara.max.apiadapter.network.ApiClient
import daltara.max.apiadapter.utils.LogUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The server's ranges and colours per pollutant. */
object FactorsRanges {

    interface FactorsRangesReceiveGoodListener {
        fun onFactorsRangesReceiveListener(monitorsRangesInfo: MonitorsRangesInfo?)
    }

    /** Hands the ranges, or null when the request fails, to the listener on the main thread. */
    fun getFactors(listener: FactorsRangesReceiveGoodListener) {
        ApiClient.getApi().factors().enqueue(object : Callback<FactorsRangesResponse?> {
            override fun onResponse(call: Call<FactorsRangesResponse?>, response: Response<FactorsRangesResponse?>) {
                val body = response.body()
                // A success with no body is logged and answered like an HTTP error.
                if (!response.isSuccessful || body == null) LogUtil.e("Factors HTTP ${response.code()}")
                listener.onFactorsRangesReceiveListener(
                    if (response.isSuccessful && body != null) MonitorsRangesInfo(body.factors) else null
                )
            }

            override fun onFailure(call: Call<FactorsRangesResponse?>, t: Throwable) {
                LogUtil.e("Factors $t")
                listener.onFactorsRangesReceiveListener(null)
            }
        })
    }
}
