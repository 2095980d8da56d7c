package daltara.max.apiadapter.models

class Monitor {
    var channelId: Int? = null
    var name: String? = null
    var pollutantId: Int? = null
    /** As the server writes them, in brackets: "[µg/m³]". */
    var units: String? = null

    /** "[µg/m³]" -> "µg/m³". */
    fun getUnitsWithOutBrackets(): String? = units?.removePrefix("[")?.removeSuffix("]")

    override fun toString(): String = "Monitor($channelId $name $units)"
}
