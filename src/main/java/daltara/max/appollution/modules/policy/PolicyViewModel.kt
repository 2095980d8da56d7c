package daltara.max.appollution.modules.policy

/**
 * The policy screen's view model; PolicyFragment declares it and keeps nothing in it yet.
 */
class PolicyViewModel
