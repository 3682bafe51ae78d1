package p.haeg.mediation

/**
 * The config of an in-app bidding network's ads of one format: how deep to search a displayed ad
 * for its WebView and for its video player, and its player config.
 */
class ConfigSource(val config: AdNetworkConfig?) {
    val displayDetails get() = config?.genericConfigDetails
    val videoDetails get() = config?.genericConfigDetails
}
