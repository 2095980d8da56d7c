package daltara.max.apiadapter.models

/** Named by Api only; the stand-in server does not serve it. */
class IndexDataSet
