/*
 * Builds the network service, the JSON and XML fetchers, the first-flow object and the Room DAOs,
 * choosing one by the index fixed at construction. Dependencies are resolved from the Koin scope
 * by the type each constructor or factory parameter declares. So every type a branch asks for must
 * be resolvable from the scope when that index is built.
 */
package jp.co.norvivel.maitama

import jp.co.norvivel.maitama.data.database.AppDatabase
import jp.co.norvivel.maitama.data.other.json.ArticleJsonFetcher
import jp.co.norvivel.maitama.data.other.json.CheckNewPostIntervalJsonFetcher
import jp.co.norvivel.maitama.data.other.json.GrowthContentJsonFetcher
import jp.co.norvivel.maitama.data.other.json.HeartVisibleJsonFetcher
import jp.co.norvivel.maitama.data.other.json.NewJsonFetcher
import jp.co.norvivel.maitama.data.other.json.NotificationOptInRequestDisplayJsonFetcher
import jp.co.norvivel.maitama.data.other.json.PostExplanatoryNotesJsonFetcher
import jp.co.norvivel.maitama.data.other.json.RankingJsonFetcher
import jp.co.norvivel.maitama.data.other.json.RecommendItemFetcher
import jp.co.norvivel.maitama.data.other.json.RoomSearchVisibleJsonFetcher
import jp.co.norvivel.maitama.data.other.json.RssArticleJsonFetcher
import jp.co.norvivel.maitama.data.other.json.SetParamUrlListJsonFetcher
import jp.co.norvivel.maitama.data.other.json.TamapassJsonFetcher
import jp.co.norvivel.maitama.data.other.json.VersionJsonFetcher
import jp.co.norvivel.maitama.data.other.json.WebviewUrlListJsonFetcher
import jp.co.norvivel.maitama.data.other.xml.GiftXmlFetcher
import jp.co.norvivel.maitama.data.rest.TamahiyoRetrofitClient
import jp.co.norvivel.maitama.domain.firstflow.FirstFlow

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin single definition; [index] selects which service, fetcher or DAO is built. */
class ServiceDefinitionFactory(val index: Int) : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        // Indexes 0 to 28 each map to one product. Any other value, whether negative or above 28,
        // yields the room new-reply comment DAO, and the parameter holder passed as p2 is ignored.
        return when (index) {
            // The service comes from a static factory on the Retrofit client rather than a
            // constructor. Its one argument is whatever type getService declares, looked up in the
            // scope.
            0 -> TamahiyoRetrofitClient.getService(p1.get())
            1 -> ArticleJsonFetcher(p1.get(), p1.get())
            2 -> NewJsonFetcher(p1.get())
            3 -> GrowthContentJsonFetcher(p1.get(), p1.get())
            4 -> RankingJsonFetcher(p1.get())
            5 -> RssArticleJsonFetcher(p1.get())
            6 -> VersionJsonFetcher(p1.get())
            7 -> RecommendItemFetcher(p1.get())
            // Every DAO branch asks the scope for getDatabase's argument and then takes one DAO
            // from the returned database. Whether the database object is shared between these
            // calls depends on getDatabase.
            8 -> AppDatabase.getDatabase(p1.get()).childDao()
            9 -> GiftXmlFetcher(p1.get())
            10 -> HeartVisibleJsonFetcher(p1.get())
            11 -> AppDatabase.getDatabase(p1.get()).growthRecordEventTagsUserDao()
            12 -> RoomSearchVisibleJsonFetcher(p1.get())
            13 -> CheckNewPostIntervalJsonFetcher(p1.get())
            14 -> SetParamUrlListJsonFetcher(p1.get())
            15 -> WebviewUrlListJsonFetcher(p1.get())
            16 -> TamapassJsonFetcher(p1.get())
            17 -> PostExplanatoryNotesJsonFetcher(p1.get())
            18 -> NotificationOptInRequestDisplayJsonFetcher(p1.get())
            // FirstFlow is the only branch that takes nothing from the scope.
            19 -> FirstFlow()
            20 -> AppDatabase.getDatabase(p1.get()).newArrivalDao()
            21 -> AppDatabase.getDatabase(p1.get()).growthRecordEventDao()
            22 -> AppDatabase.getDatabase(p1.get()).calendarEventDao()
            23 -> AppDatabase.getDatabase(p1.get()).growthContentDao()
            24 -> AppDatabase.getDatabase(p1.get()).favoriteWebPagesDao()
            25 -> AppDatabase.getDatabase(p1.get()).growthRecordMasterDao()
            26 -> AppDatabase.getDatabase(p1.get()).roomMasterDao()
            27 -> AppDatabase.getDatabase(p1.get()).roomCommentUnreadDao()
            28 -> AppDatabase.getDatabase(p1.get()).roomMuteUserDao()
            else -> AppDatabase.getDatabase(p1.get()).roomNewReplyCommentDao()
        }
    }
}
