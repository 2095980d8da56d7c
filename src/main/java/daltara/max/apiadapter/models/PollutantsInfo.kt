package daltara.max.apiadapter.models

/** The pollutants' infos, one entry per pollutant id. */
class PollutantsInfo {
    var pollutants: MutableList<PollutantInfo> = mutableListOf()

    /** Adds the info, replacing an entry with the same pollutant id. */
    fun addPollutantInfo(pollutantInfo: PollutantInfo) {
        pollutants.removeAll { it.pollutantId == pollutantInfo.pollutantId }
        pollutants.add(pollutantInfo)
    }

    fun getPollutantInfo(pollutantId: Int?): PollutantInfo? = pollutants.firstOrNull { it.pollutantId == pollutantId }
}
