/*
 * Picks an RSS feed type from the pregnancy month or the child's age and stores it in Preferences.
 * It then builds a Groupie Section from up to five magazine articles that pass a 336-hour publish
 * check. Birth mode 1 uses CalcLogicManager's pregnancy month. Any other mode, including a missing
 * birth, needs a parseable birthday, or build throws. The type is written before rssJsonModel is
 * read.
 */
package jp.co.norvivel.maitama.presentation.activity

import com.xwray.groupie.Section
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.domain.util.CalcLogicManager
import jp.co.norvivel.maitama.presentation.groupie.item.RssArticleItem

data class RssMagazineArticleSection2(
    val activity: MainActivity,
    val childIndex: Int
) {

    suspend fun build(): Section {
        val preferences = Preferences.of(activity)
        val pregnancyMonth = CalcLogicManager.pregnancyMonth(childIndex)
        val birth = activity.birthWithChildren?.birth
        // In mode 1, pregnancyMonth 3 gives type 10, 6 gives 15, and 8 or more gives 18.
        if (birth != null && birth.mode == 1) {
            if (pregnancyMonth <= 4) {
                preferences.rssJsonType = 10
            } else if (5 <= pregnancyMonth && pregnancyMonth < 8) {
                preferences.rssJsonType = 15
            } else {
                preferences.rssJsonType = 18
            }
        } else {
            val birthday = activity.birthWithChildren?.birth?.birthday
            val date = birthday?.let {
                try {
                    SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(it)
                } catch (ex: ParseException) {
                    null
                }
            }
            if (date != null) {
                // Pick the feed type from the child's age in months
                CalcLogicManager.calculateAgeToday(date).also { (years, months) ->
                    val totalMonths = if (years > 0) months + years * 12 else months
                    // For example, 1 year 2 months is 14 total months and gives type 28, while 0
                    // years 5 months gives type 24.
                    if (totalMonths <= 3) {
                        preferences.rssJsonType = 20
                    } else if (4 <= totalMonths && totalMonths < 8) {
                        preferences.rssJsonType = 24
                    } else {
                        preferences.rssJsonType = 28
                    }
                }
            } else {
                // Throws IllegalStateException in three cases: a missing birth, a missing
                // birthday, or a birthday that does not parse.
                error("birthday is null")
            }
        }
        val rssJsonModel = preferences.rssJsonModel
        var section = Section()

        val rssArticleItems = mutableListOf<RssArticleItem>()
        val navigationAction = HomeNavigationAction.toRssMagazine(activity)
        // Numbers the accepted articles from 1, regardless of where they sit in the feed.
        var counter = 1
        rssJsonModel?.let { rssModel ->
            rssModel.body.magazine.map { item ->
                val count = rssArticleItems.count()
                // After five items are collected, later entries are skipped, but the map keeps
                // iterating over the rest of the feed.
                if (count < 5 && activity.isPublishedWithinHours(
                        item.pubDate, 336)
                ) {
                    val title = item.title
                    val link = item.link
                    val category = item.category
                    val description = item.description
                    val enclosure = item.enclosure
                    rssArticleItems.add(
                        RssArticleItem(counter,
                            title, link, enclosure,
                            item.pubDate, false, navigationAction)
                    )
                    counter++
                }
            }
            // A null model or an empty feed returns an empty Section, while a non-empty feed with
            // no qualifying article gives a Section with no items.
            if (rssModel.body.magazine.isNotEmpty()) {
                section = Section(null, rssArticleItems)
            }
        }
        return section
    }
}
