package p.haeg.mediation

/**
 * Options of one ad attach; the default attach takes none.
 */
class AdRequestOptions
