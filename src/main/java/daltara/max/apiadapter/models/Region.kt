/*
 * A region with its stations; toString shows id, name and station count.
 */
package daltara.max.apiadapter.models

class Region {
    var regionId: Int? = null
    var name: String? = null
    var stations: List<Station> = emptyList()

    override fun toString(): String = "Region($regionId $name, ${stations.size} stations)"
}
