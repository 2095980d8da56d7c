package daltara.max.appollution.configurations

/**
 * Switches of this build (KuwaitAir). Read from Java as AppConfig.Companion.isX() and from Kotlin
 * as AppConfig.isX.
 */
class AppConfig {
    companion object {
        val isShowContactUs = false
        val isShowPolicyFragmentOnAppStart = true
        val isShowUserGuide = false
        val isShowUserGuideSimple = true
        val isShowNotValidMonitors = true
        val isBuildPollutantsInfoFile = true
        val isUseFactorRanges_isMergePollutantsInfo = true
    }
}
