package daltara.max.apiadapter.data

import android.content.Context
import daltara.max.apiadapter.models.PollutantsInfo

/** A source of the pollutants' descriptions and scales. */
interface PollutantsInfoDataStore {

    fun getX(): Any

    fun getPollutantsInfo(context: Context): PollutantsInfo
}
