package io.voodoo.adn.sdk.internal.service.manager

/**
 * Exposes the single initialization manager object through its interface type.
 */
internal fun sdkInitializerInstance():SdkInitializer = SdkInitializationManager
