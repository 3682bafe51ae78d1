package p.haeg.mediation

/**
 * Metadata extractor of a Prebid ad won through in-app bidding.
 */
class PrebidMetaDataExtractor : AdExtractorBase<Any>(null)
