package io.voodoo.adn.sdk.internal.core.ad.vast.helpers

import android.util.Xml
import io.voodoo.adn.sdk.internal.core.ad.vast.model.Vast
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastError
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import java.io.StringReader
import org.xmlpull.v1.XmlPullParser

private class VastParserImpl : VastParser {

    // Any failure while reading or parsing the XML is reported as a parsing error.
    override suspend fun invoke(vastXml: String): Result<Vast, VastError> = try {
        StringReader(vastXml).use { reader ->
            val parser = Xml.newPullParser().apply {
                // With namespace processing off, element names come back with any prefix exactly
                // as written.
                setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
                setInput(reader)
            }
            val vast = parseVast(parser)
            // A null result from parseVast is reported with the same error as a thrown exception.
            if (vast != null) {
                Result.Success(vast)
            } else {
                Result.Failure(VastError.VastXmlParsingError)
            }
        }
    } catch (e: Exception) {
        Result.Failure(VastError.VastXmlParsingError)
    }
}

/**
 * Created on first use; the parser keeps no state, so one instance serves every caller.
 */
private val Instance by lazy {
    VastParserImpl()
}

internal fun VastParser(): VastParser {
    return Instance
}
