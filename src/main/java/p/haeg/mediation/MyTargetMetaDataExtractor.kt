package p.haeg.mediation

import com.appharbr.sdk.engine.adformat.AdFormat

/**
 * Metadata extractor of a MyTarget ad of [adFormat].
 */
class MyTargetMetaDataExtractor(val adFormat: AdFormat, config: MyTargetConfig?) :
    MediatedAdMetaDataExtractor<Any>(config)
