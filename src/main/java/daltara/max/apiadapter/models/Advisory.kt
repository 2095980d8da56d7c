package daltara.max.apiadapter.models

/** The advisories the server gives, each active from its from date to its to date. */
class Advisory {
    var advisories: List<Item> = emptyList()

    class Item {
        var id: Int? = null
        var title: String? = null
        var message: String? = null
        var from: String? = null
        var to: String? = null
    }

    interface AdvisoryReceivedListener {
        fun onAdvisoryReceivedListener(advisory: Advisory?)
    }
}
