package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import org.json.JSONObject

/** Data that enriches an ad's verification: its tag, HTML and content. */
class AdEnrichmentParam(tag: String?, val adSdk: AdSdk) {
    var tag: String? = tag
        private set
    var html: String? = null
        private set
    var content: JSONObject? = null
        private set

    fun updateTag(tag: String) {
        this.tag = tag
    }

    fun updateHtml(html: String) {
        this.html = html
    }

    fun updateContent(content: JSONObject) {
        this.content = content
    }
}
