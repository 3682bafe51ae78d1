package io.voodoo.adn.sdk.open

/**
 * onComplete takes no arguments, so it signals that initialization finished but not its outcome.
 */
interface OnSdkInitializedListener {
    /**
     * Invoked once SDK initialization has completed.
     */
    fun onComplete()
}
