/*
 * Copies enriched values into the param for each requested key. HTML and tag values are cast to
 * String and content to JSONObject. Keys missing from the map, and any other key, are skipped.
 */
package p.haeg.mediation

import org.json.JSONObject
import java.util.concurrent.ConcurrentMap

internal fun dispatchEnrichedData(
    param: AdEnrichmentParam,
    dataEnricherKeys: List<DataEnricherKey>,
    enrichedDataMap: ConcurrentMap<DataEnricherKey, Any>,
) {
    for (key in dataEnricherKeys) {
        when (key) {
            DataEnricherKey.HTML -> enrichedDataMap[key]?.let { param.updateHtml(it as String) }
            DataEnricherKey.TAG -> enrichedDataMap[key]?.let { param.updateTag(it as String) }
            DataEnricherKey.CONTENT -> enrichedDataMap[key]?.let { param.updateContent(it as JSONObject) }
            else -> continue
        }
    }
}
