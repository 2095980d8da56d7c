/*
 * A model holding just a nullable description, null until set.
 */
package daltara.max.apiadapter.models

class IndexValue {
    var description: String? = null
}
