/*
 * Builds a Groupie Section of recent articles from the stored RSS model and reads only
 * rssJsonModel from Preferences. For birth mode 2, the child's age in months sets how many
 * articles are allowed. Each article must also pass a 48-hour publish check.
 */
package jp.co.norvivel.maitama.presentation.activity

import com.xwray.groupie.Section
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.domain.util.CalcLogicManager
import jp.co.norvivel.maitama.presentation.groupie.item.RssArticleItem

data class RssNewArticleSection2(
    val activity: MainActivity,
    val birth: Birth
) {

    suspend fun build(): Section {
        val rssJsonModel1 = Preferences.of(activity).rssJsonModel
        var newRssSection = Section()

        val rssArticleItems1 = mutableListOf<RssArticleItem>()
        val navigationAction = HomeNavigationAction.toRssNew(activity)
        var counter = 1
        // Stays 0 unless mode is 2, so other modes are limited to five articles.
        var monthTotal = 0
        if (birth.mode == 2) {
            val birthday = birth.birthday
            val date = birthday?.let {
                try {
                    SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(it)
                } catch (ex: ParseException) {
                    null
                }
            }
            if (date != null) {
                CalcLogicManager.calculateAgeToday(date).also { (year, month) ->
                    monthTotal = if (year > 0) month + year * 12 else month
                }
            } else {
                // Throws IllegalStateException when the birthday is missing or does not parse as
                // yyyy/MM/dd.
                error("birthday is null")
            }
        }
        rssJsonModel1?.let { rssModel ->
            rssModel.body.newRss.map { pubDate ->
                val count = rssArticleItems1.count()
                // Children older than two years get up to 10 articles, others up to 5
                val limit = if(monthTotal > 24) count < 10 else count < 5
                if (limit && activity.isPublishedWithinHours(
                        pubDate.pubDate, 48
                    )
                ) {
                    val title = pubDate.title
                    val link = pubDate.link
                    val category = pubDate.category
                    val description = pubDate.description
                    val enclosure = pubDate.enclosure
                    rssArticleItems1.add(
                        RssArticleItem(counter,
                            title, link, enclosure, pubDate.pubDate, true, navigationAction)
                    )
                    // Only accepted articles advance the counter, so item numbers run 1, 2, 3
                    // without gaps.
                    counter++
                }
            }
            // An empty newRss list or a null model leaves the empty Section created above.
            if (rssModel.body.newRss.isNotEmpty())
                newRssSection = Section(null, rssArticleItems1)
        }
        return newRssSection
    }
}
