package p.haeg.mediation

/**
 * What a native-ad metadata extractor is given by the mediation: the bus for its ad's events.
 */
class MediationParams(val eventBus: EventBus)
