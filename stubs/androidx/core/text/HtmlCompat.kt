// Stand-in for androidx.core.text.HtmlCompat, delegating to the framework Html.
package androidx.core.text

import android.text.Html
import android.text.Spanned

object HtmlCompat {
    const val FROM_HTML_MODE_LEGACY = Html.FROM_HTML_MODE_LEGACY

    @JvmStatic
    fun fromHtml(source: String, flags: Int): Spanned = Html.fromHtml(source, flags)
}
