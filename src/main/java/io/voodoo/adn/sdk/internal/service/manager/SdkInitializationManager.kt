/*
 * Runs SDK setup once and publishes its progress through a state flow that other code can read,
 * await or subscribe to. The first initialize call moves the status from NOT_INITIALIZED through
 * INITIALIZING to success or failure, and every later call only reports the current status.
 * Waiters resume on either final status, while the single stored listener fires only on success.
 */
package io.voodoo.adn.sdk.internal.service.manager

import android.content.Context

import io.voodoo.adn.sdk.internal.logger.AdnLogger
import io.voodoo.adn.sdk.internal.service.injector.localDataInstance
import io.voodoo.adn.sdk.internal.service.injector.sdkInjectorInstance
import io.voodoo.adn.sdk.open.AdnInitializationCallback
import io.voodoo.adn.sdk.open.AdnInitializationStatus
import io.voodoo.adn.sdk.open.AdnMediationType
import io.voodoo.adn.sdk.open.OnSdkInitializedListener

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

internal object SdkInitializationManager : SdkInitializer {
    private const val TAG = "SdkInitializationManager"

    /**
     * Set by the first initialize call and never reset, so a failed initialization is not retried
     * here and later calls take the else branch.
     */
    private val isInitCalled = AtomicBoolean(false)

    private val initStatus = MutableStateFlow(AdnInitializationStatus.NOT_INITIALIZED)

    private var initListener: OnSdkInitializedListener? = null

    override fun initialize(
        context: Context,
        mediationType: AdnMediationType,
        initializationCallback: AdnInitializationCallback?,
    ) {
        if (isInitCalled.compareAndSet(false, true)) {
            try {
                setAndGet(AdnInitializationStatus.INITIALIZING)
                sdkInjectorInstance().init(context = context)
                localDataInstance().saveMediationType(mediationType)
                // Success is published before the callback runs, so isInitialized already returns
                // true inside it, and the stored listener is notified only after the callback.
                initializationCallback?.onCompletion(setAndGet(AdnInitializationStatus.INITIALIZED_SUCCESS))
                initListener?.onComplete()
            } catch (exception: Exception) {
                AdnLogger.e(TAG, exception)
                initializationCallback?.onCompletion(setAndGet(AdnInitializationStatus.INITIALIZED_FAILURE))
            }
        } else {
            // Reports whatever status is current, for example INITIALIZING if another thread is
            // still mid-setup, or INITIALIZED_FAILURE after a failed first attempt.
            initializationCallback?.onCompletion(initStatus.value)
        }
    }

    // Suspends until initialization has finished, whether it succeeded or failed.
    override suspend fun awaitInitializationComplete(): AdnInitializationStatus {
        // A StateFlow hands its current value to new collectors, so this returns at once if a
        // final status was already set.
        return initStatus.first {
            it == AdnInitializationStatus.INITIALIZED_FAILURE || it == AdnInitializationStatus.INITIALIZED_SUCCESS
        }
    }

    @Synchronized
    override fun subscribeOnSdkInitialized(listener: OnSdkInitializedListener) {
        if (isInitialized()) {
            listener.onComplete()
        } else {
            // Only one listener is kept, so a second subscription before success replaces the
            // first, which is then never notified.
            initListener = listener
        }
    }

    override fun isInitialized(): Boolean {
        return initStatus.value == AdnInitializationStatus.INITIALIZED_SUCCESS
    }

    @Synchronized
    private fun setAndGet(status: AdnInitializationStatus): AdnInitializationStatus {
        initStatus.value = status
        return status
    }
}
