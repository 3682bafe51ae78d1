/*
 * Maps creative-loading errors onto VAST errors, with one mapping for file loads and another for
 * wrapper loads.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.model

import io.voodoo.adn.sdk.internal.core.shared.repository.CreativeError

/**
 * A null or unlisted error falls to the generic download exception; for example, LoadTimeout
 * becomes VastFileDownloadTimeout.
 */
internal fun CreativeError?.toVastLoadFileError(): VastError = when (this) {
    CreativeError.NoUrlError -> VastError.VastFileEmptyUrlError
    CreativeError.CacheError -> VastError.VastGetCacheDirectoryError
    CreativeError.LoadTimeout -> VastError.VastFileDownloadTimeout
    CreativeError.LoadHttpError -> VastError.VastFileDownloadHttpError
    else -> VastError.VastFileDownloadException
}

/**
 * Only timeout and HTTP failures get their own errors; null, NoUrlError, CacheError and any other
 * value become VastWrapperError.
 */
internal fun CreativeError?.toVastLoadWrapperError(): VastError = when (this) {
    CreativeError.LoadTimeout -> VastError.VastWrapperTimeout
    CreativeError.LoadHttpError -> VastError.VastXmlLoadHttpError
    else -> VastError.VastWrapperError
}
