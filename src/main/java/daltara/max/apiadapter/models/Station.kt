package daltara.max.apiadapter.models

class Station {
    var stationId: Int? = null
    var name: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    /** Minutes between two values. */
    var timebase: Int? = null
    var monitors: List<Monitor> = emptyList()

    /** The timebase in minutes, or in whole hours when inHours is true. */
    fun getTimeBase(inHours: Boolean?): Int? = timebase?.let { if (inHours == true) it / 60 else it }

    override fun toString(): String = "Station($stationId $name, ${monitors.size} monitors)"

    companion object {
        /** All stations of the regions, in order. */
        @JvmStatic
        fun getStationsFromRegions(regions: List<Region>?): List<Station> = regions.orEmpty().flatMap { it.stations }
    }
}
