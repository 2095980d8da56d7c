package daltara.max.apiadapter.security

/** User name and password that ApiClient sends as HTTP Basic authorization. */
class AuthHeader(val userName: String, val password: String)
