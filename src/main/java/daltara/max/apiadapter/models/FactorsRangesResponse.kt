/*
 * The body of the factors request, whose factors list FactorsRanges wraps.
 */
package daltara.max.apiadapter.models

import daltara.max.apiadapter.models.bao.MonitorRangeInfo

class FactorsRangesResponse {
    var factors: List<MonitorRangeInfo> = emptyList()
}
