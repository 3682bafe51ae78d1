package io.voodoo.adn.sdk.internal.core.ad.vast.model

/**
 * Load and display errors, with the VAST error code sent in [ERRORCODE]. Public because the public
 * loader, parser and tracker take it.
 */
enum class VastError(val value: Int) {
    VastXmlParsingError(100),
    VastWrapperError(300),
    VastWrapperTimeout(301),
    VastXmlLoadHttpError(301),
    VastWrapperLimitError(302),
    VastNoAdError(303),
    VastFileEmptyUrlError(401),
    VastFileDownloadHttpError(401),
    VastFileDownloadTimeout(402),
    VastNoSupportedMediaError(403),
    VastGetCacheDirectoryError(405),
    VastFileDownloadException(405),
    VastLinearError(405),
    VastCompanionError(600),
}
