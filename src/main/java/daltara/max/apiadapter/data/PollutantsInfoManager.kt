package daltara.max.apiadapter.data

import android.content.Context
import com.google.gson.Gson
import daltara.max.apiadapter.data.remote.FirebaseDataStore
import daltara.max.apiadapter.models.PollutantsInfo
import daltara.max.apiadapter.utils.LogUtil
import java.io.File

/**
 * Keeps the app's shared PollutantsInfo. On creation it starts the download of the published
 * copy; downloaded entries fill the pollutant ids the app has not added itself.
 */
class PollutantsInfoManager private constructor(private val context: Context) {

    private val pollutantsInfo = PollutantsInfo()

    init {
        FirebaseDataStore.getPollutantsInfo(context) { downloaded ->
            downloaded?.pollutants?.forEach {
                if (pollutantsInfo.getPollutantInfo(it.pollutantId) == null) pollutantsInfo.addPollutantInfo(it)
            }
            LogUtil.d("pollutants after download: ${pollutantsInfo.pollutants.size}")
        }
    }

    fun getPollutantsInfo(): PollutantsInfo = pollutantsInfo

    /** Writes the shared info as JSON to filesDir/pollutants_info.json. */
    fun savePollutantsInfo() {
        val file = File(context.filesDir, FILE_NAME)
        file.writeText(Gson().toJson(pollutantsInfo))
        LogUtil.d("saved ${file.path}")
    }

    companion object {
        const val FILE_NAME = "pollutants_info.json"

        private var appContext: Context? = null
        private var instance: PollutantsInfoManager? = null

        /** The app calls this once at start, before the first getInstance(). */
        @JvmStatic
        @Synchronized
        fun init(context: Context) {
            val applicationContext = context.applicationContext ?: context
            if (applicationContext !== appContext) {
                appContext = applicationContext
                instance = null
            }
        }

        @Synchronized
        fun getInstance(): PollutantsInfoManager {
            return instance ?: PollutantsInfoManager(
                appContext ?: throw IllegalStateException("PollutantsInfoManager.init(context) was not called")
            ).also { instance = it }
        }
    }
}
