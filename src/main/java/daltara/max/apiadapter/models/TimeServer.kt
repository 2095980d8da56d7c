package daltara.max.apiadapter.models

import daltara.max.apiadapter.network.ApiClient
import daltara.max.apiadapter.utils.LogUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The server's current time, ISO 8601 with its offset: "2026-12-16T10:00:00+03:00". */
class TimeServer {
    var time: String? = null

    interface TimeServerReceivedListener {
        fun onTimeServerReceivedListener(timeServer: String?)
    }

    object DOWNLOAD {
        /** Hands the server's time, or null when the request fails, to the listener on the main thread. */
        fun getTimeServer(listener: TimeServerReceivedListener) {
            ApiClient.getApi().timeServer.enqueue(object : Callback<TimeServer?> {
                override fun onResponse(call: Call<TimeServer?>, response: Response<TimeServer?>) {
                    if (!response.isSuccessful) LogUtil.e("time HTTP ${response.code()}")
                    listener.onTimeServerReceivedListener(if (response.isSuccessful) response.body()?.time else null)
                }

                override fun onFailure(call: Call<TimeServer?>, t: Throwable) {
                    LogUtil.e("time $t")
                    listener.onTimeServerReceivedListener(null)
                }
            })
        }
    }
}
