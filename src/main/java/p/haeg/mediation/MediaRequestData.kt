package p.haeg.mediation

/**
 * The media request of a native ad, made when its ad adapter is created.
 */
class MediaRequestData
