/*
 * Downloads an XML list of gifts from a URL kept in string resources and turns each item element
 * into a Gift. fetch gets the text through FetchUtils and passes it to parseGiftXml, which walks
 * it with a pull parser. skipElement passes over unknown children of an item, so the item loop
 * stops only at that item's own end tag. A failed fetch gives an empty list, and an item lacking
 * url, img_url or txt is dropped.
 */
package jp.co.norvivel.maitama.data.other.xml

import android.content.Context
import android.util.Xml
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.other.util.FetchUtils
import java.io.ByteArrayInputStream
import java.net.URL
import org.xmlpull.v1.XmlPullParser

class GiftXmlFetcher(private val context: Context) {

    suspend fun fetch(): List<Gift> {
        val url = URL(context.getString(R.string.gift_xml_url))
        val xml = FetchUtils.fetchString(url) ?: return emptyList()
        return parseGiftXml(xml)
    }

    private fun parseGiftXml(xml: String): List<Gift> {
        val parser = Xml.newPullParser()
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        parser.setInput(ByteArrayInputStream(xml.toByteArray()), null)
        // Moves to the root start tag, so the outer loop begins with the root's children.
        parser.nextTag()

        val gifts = mutableListOf<Gift>()
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType == XmlPullParser.START_TAG && parser.name == "item") {
                // Each item starts with empty fields
                var urlString: String? = null
                var imageUrlString: String? = null
                var txtString: String? = null

                // nextText consumes each field's end tag and other children are skipped whole, so
                // the first END_TAG reached here closes the item.
                while (parser.next() != XmlPullParser.END_TAG) {
                    if (parser.eventType != XmlPullParser.START_TAG) {
                        continue
                    }
                    when (parser.name) {
                        "url" -> urlString = parser.nextText()
                        "img_url" -> imageUrlString = parser.nextText()
                        "txt" -> txtString = parser.nextText()
                        else -> skipElement(parser)
                    }
                }
                // If a field appears twice, its last text is kept.
                if (urlString != null && imageUrlString != null && txtString != null) {
                    gifts.add(Gift(urlString, txtString, imageUrlString))
                }
            }
        }
        return gifts
    }

    private fun skipElement(parser: XmlPullParser) {
        // The caller has just read the start tag, so depth begins at 1; for <a><b/></a> it goes 1,
        // 2, 1, 0.
        var depth = 1
        while (depth > 0) {
            when (parser.next()) {
                XmlPullParser.START_TAG -> depth++
                XmlPullParser.END_TAG -> depth--
            }
        }
    }

    data class Gift(val url: String, val txt: String, val imageUrl: String)
}
