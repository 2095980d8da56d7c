package daltara.max.apiadapter.models

/** One pollutant's name, units and colour scale: colors[i] is the band that starts at ranges[i]. */
class PollutantInfo {
    var pollutantId: Int? = null
    var name: String? = null
    var units: String? = null
    var colors: Array<String>? = null
    var ranges: Array<Float>? = null

    companion object {
        fun buildPollutantInfo(monitor: Monitor, colors: Array<String>?, ranges: Array<Float>?): PollutantInfo {
            val info = PollutantInfo()
            info.pollutantId = monitor.pollutantId
            info.name = monitor.name
            info.units = monitor.units
            info.colors = colors
            info.ranges = ranges
            return info
        }
    }
}
