/*
 * Packs several unrelated one-argument functions into one class: kind picks the behaviour and
 * target supplies the object that behaviour needs. Each call to invoke casts target and the
 * argument to the types its kind expects, so a mismatch shows up as a ClassCastException at call
 * time, not at construction. Kinds 1 and 6 forward to a stored no-argument function. Kind 2 fills
 * a Koin module. Kinds 3 to 5 render collection elements, map entries and type projections as
 * text, and kind 7 is a stateful predicate over a shared boolean cell. The only state kept across
 * calls is whatever target itself holds, which matters for kind 7.
 */
package androidx.room

import androidx.sqlite.SQLiteConnection
import jp.co.norvivel.maitama.App
import jp.co.norvivel.maitama.DefinitionDispatcher
import jp.co.norvivel.maitama.ManagerDefinitionFactory
import jp.co.norvivel.maitama.ServiceDefinitionFactory
import jp.co.norvivel.maitama.data.database.dao.AnsweredSurveyIdsDao
import jp.co.norvivel.maitama.data.database.dao.ArticleDao
import jp.co.norvivel.maitama.data.database.dao.BirthDao
import jp.co.norvivel.maitama.data.database.dao.CalendarEventDao
import jp.co.norvivel.maitama.data.database.dao.CareRecordMasterDao
import jp.co.norvivel.maitama.data.database.dao.CareRecordShareMasterDao
import jp.co.norvivel.maitama.data.database.dao.ChildDao
import jp.co.norvivel.maitama.data.database.dao.FavoriteWebPagesDao
import jp.co.norvivel.maitama.data.database.dao.GrowthContentDao
import jp.co.norvivel.maitama.data.database.dao.GrowthRecordEventDao
import jp.co.norvivel.maitama.data.database.dao.GrowthRecordEventTagsUserDao
import jp.co.norvivel.maitama.data.database.dao.GrowthRecordMasterDao
import jp.co.norvivel.maitama.data.database.dao.NewArrivalDao
import jp.co.norvivel.maitama.data.database.dao.NoteDialogDao
import jp.co.norvivel.maitama.data.database.dao.ReadArticlePagesDao
import jp.co.norvivel.maitama.data.database.dao.RoomCommentUnreadDao
import jp.co.norvivel.maitama.data.database.dao.RoomMasterDao
import jp.co.norvivel.maitama.data.database.dao.RoomMuteUserDao
import jp.co.norvivel.maitama.data.database.dao.RoomNewReplyCommentDao
import jp.co.norvivel.maitama.data.database.dao.RoomPostSearchHistoryDao
import jp.co.norvivel.maitama.data.database.dao.RoomThemeTabDao
import jp.co.norvivel.maitama.data.other.json.ArticleJsonFetcher
import jp.co.norvivel.maitama.data.other.json.CheckNewPostIntervalJsonFetcher
import jp.co.norvivel.maitama.data.other.json.GrowthContentJsonFetcher
import jp.co.norvivel.maitama.data.other.json.HeartVisibleJsonFetcher
import jp.co.norvivel.maitama.data.other.json.JsonUpdater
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
import jp.co.norvivel.maitama.data.rest.Api
import jp.co.norvivel.maitama.data.rest.TamahiyoService
import jp.co.norvivel.maitama.domain.firstflow.FirstFlow
import jp.co.norvivel.maitama.domain.repository.AnsweredSurveyIdsRepository
import jp.co.norvivel.maitama.domain.repository.ArticleRepository
import jp.co.norvivel.maitama.domain.repository.BirthRepository
import jp.co.norvivel.maitama.domain.repository.CalendarRepository
import jp.co.norvivel.maitama.domain.repository.CareRecordMasterRepository
import jp.co.norvivel.maitama.domain.repository.CareRecordShareMasterRepository
import jp.co.norvivel.maitama.domain.repository.FavoriteWebPagesRepository
import jp.co.norvivel.maitama.domain.repository.GrowthContentRepository
import jp.co.norvivel.maitama.domain.repository.GrowthRecordEventRepository
import jp.co.norvivel.maitama.domain.repository.GrowthRecordEventTagsUserRepository
import jp.co.norvivel.maitama.domain.repository.GrowthRecordMasterRepository
import jp.co.norvivel.maitama.domain.repository.NewArrivalRepository
import jp.co.norvivel.maitama.domain.repository.NoteDialogRepository
import jp.co.norvivel.maitama.domain.repository.ReadWebPagesRepository
import jp.co.norvivel.maitama.domain.repository.RoomCommentUnreadRepository
import jp.co.norvivel.maitama.domain.repository.RoomMasterRepository
import jp.co.norvivel.maitama.domain.repository.RoomMuteUserRepository
import jp.co.norvivel.maitama.domain.repository.RoomNewReplyCommentRepository
import jp.co.norvivel.maitama.domain.repository.RoomPostSearchHistoryRepository
import jp.co.norvivel.maitama.domain.repository.RoomThemeTabRepository
import jp.co.norvivel.maitama.domain.update.CareRecordManager
import jp.co.norvivel.maitama.domain.update.RoomManager
import jp.co.norvivel.maitama.domain.update.UnreadManager
import jp.co.norvivel.maitama.domain.update.UpdateManager
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import org.koin.core.definition.Definition
import org.koin.core.module.Module

/**
 * Both constructor values are fixed at construction, and nothing checks that target has the type
 * its kind needs until invoke runs. One instance can be called any number of times, and each call
 * repeats the casts of its kind.
 */
class b(
    val target: Any?,
    val kind: Int
) : (Any?) -> Any? {
    /**
     * Every branch returns or throws directly, so no code runs after the when. Kinds 1 to 7 give a
     * value, while any other kind ends in an exception.
     */
    override fun invoke(p1: Any?): Any? {
        // Kinds 1 to 7 each have a branch; any other kind falls to the final branch, which always
        // throws.
        when (kind) {
            // The connection is only cast, never used, so an argument that is not a
            // SQLiteConnection fails with ClassCastException before target is called. The result
            // is whatever the stored function returns.
            1 -> {
                (p1 as SQLiteConnection)
                // Same forwarding as kind 6; the two kinds differ only in what they demand of the
                // argument.
                return (target as () -> Any?)()
            }
            2 -> {
                // Registers every binding of the app as a singleton
                (p1 as Module).apply {
                        // Each definition is cast to Definition of the type it is registered
                        // under. Generic casts are unchecked, so the type argument only chooses
                        // the key Koin stores the singleton by. A factory that builds some other
                        // type is not caught here and can fail only once that binding is resolved
                        // and used.
                        single(definition = ServiceDefinitionFactory(0) as Definition<TamahiyoService>)
                        // Across this block, DefinitionDispatcher and ServiceDefinitionFactory are
                        // each given every number from 0 to 29 exactly once, and
                        // ManagerDefinitionFactory gets 0 to 4. Changing a number therefore
                        // changes which definition a type resolves to, and a repeated number gives
                        // two types the same definition.
                        single(definition = DefinitionDispatcher(4) as Definition<Api>)
                        single(definition = DefinitionDispatcher(15) as Definition<ArticleDao>)
                        single(definition = DefinitionDispatcher(26) as Definition<BirthDao>)
                        single(definition = ServiceDefinitionFactory(8) as Definition<ChildDao>)
                        single(definition = ServiceDefinitionFactory(20) as Definition<NewArrivalDao>)
                        single(definition = ServiceDefinitionFactory(22) as Definition<CalendarEventDao>)
                        single(definition = ServiceDefinitionFactory(23) as Definition<GrowthContentDao>)
                        single(definition = ServiceDefinitionFactory(24) as Definition<FavoriteWebPagesDao>)
                        single(definition = ServiceDefinitionFactory(25) as Definition<GrowthRecordMasterDao>)
                        single(definition = ServiceDefinitionFactory(11) as Definition<GrowthRecordEventTagsUserDao>)
                        single(definition = ServiceDefinitionFactory(21) as Definition<GrowthRecordEventDao>)
                        single(definition = ServiceDefinitionFactory(26) as Definition<RoomMasterDao>)
                        single(definition = ServiceDefinitionFactory(27) as Definition<RoomCommentUnreadDao>)
                        single(definition = ServiceDefinitionFactory(28) as Definition<RoomMuteUserDao>)
                        single(definition = ServiceDefinitionFactory(29) as Definition<RoomNewReplyCommentDao>)
                        single(definition = DefinitionDispatcher(0) as Definition<ReadArticlePagesDao>)
                        single(definition = DefinitionDispatcher(1) as Definition<CareRecordMasterDao>)
                        single(definition = DefinitionDispatcher(2) as Definition<CareRecordShareMasterDao>)
                        single(definition = DefinitionDispatcher(3) as Definition<RoomPostSearchHistoryDao>)
                        single(definition = DefinitionDispatcher(5) as Definition<AnsweredSurveyIdsDao>)
                        single(definition = DefinitionDispatcher(6) as Definition<RoomThemeTabDao>)
                        single(definition = DefinitionDispatcher(7) as Definition<NoteDialogDao>)
                        single(definition = DefinitionDispatcher(8) as Definition<ArticleRepository>)
                        single(definition = DefinitionDispatcher(9) as Definition<BirthRepository>)
                        single(definition = DefinitionDispatcher(10) as Definition<NewArrivalRepository>)
                        single(definition = DefinitionDispatcher(11) as Definition<CalendarRepository>)
                        single(definition = DefinitionDispatcher(12) as Definition<GrowthContentRepository>)
                        single(definition = DefinitionDispatcher(13) as Definition<FavoriteWebPagesRepository>)
                        single(definition = DefinitionDispatcher(14) as Definition<GrowthRecordMasterRepository>)
                        single(definition = DefinitionDispatcher(16) as Definition<GrowthRecordEventTagsUserRepository>)
                        single(definition = DefinitionDispatcher(17) as Definition<GrowthRecordEventRepository>)
                        single(definition = DefinitionDispatcher(18) as Definition<RoomMasterRepository>)
                        single(definition = DefinitionDispatcher(19) as Definition<RoomCommentUnreadRepository>)
                        single(definition = DefinitionDispatcher(20) as Definition<RoomMuteUserRepository>)
                        single(definition = DefinitionDispatcher(21) as Definition<RoomNewReplyCommentRepository>)
                        single(definition = DefinitionDispatcher(22) as Definition<ReadWebPagesRepository>)
                        single(definition = DefinitionDispatcher(23) as Definition<CareRecordMasterRepository>)
                        single(definition = DefinitionDispatcher(24) as Definition<CareRecordShareMasterRepository>)
                        single(definition = DefinitionDispatcher(25) as Definition<RoomPostSearchHistoryRepository>)
                        single(definition = DefinitionDispatcher(27) as Definition<AnsweredSurveyIdsRepository>)
                        single(definition = DefinitionDispatcher(28) as Definition<RoomThemeTabRepository>)
                        single(definition = DefinitionDispatcher(29) as Definition<NoteDialogRepository>)
                        single(definition = ServiceDefinitionFactory(1) as Definition<ArticleJsonFetcher>)
                        single(definition = ServiceDefinitionFactory(2) as Definition<NewJsonFetcher>)
                        single(definition = ServiceDefinitionFactory(3) as Definition<GrowthContentJsonFetcher>)
                        single(definition = ServiceDefinitionFactory(4) as Definition<RankingJsonFetcher>)
                        single(definition = ServiceDefinitionFactory(5) as Definition<RssArticleJsonFetcher>)
                        single(definition = ServiceDefinitionFactory(6) as Definition<VersionJsonFetcher>)
                        single(definition = ServiceDefinitionFactory(7) as Definition<RecommendItemFetcher>)
                        single(definition = ServiceDefinitionFactory(9) as Definition<GiftXmlFetcher>)
                        single(definition = ServiceDefinitionFactory(10) as Definition<HeartVisibleJsonFetcher>)
                        single(definition = ServiceDefinitionFactory(12) as Definition<RoomSearchVisibleJsonFetcher>)
                        single(definition = ServiceDefinitionFactory(13) as Definition<CheckNewPostIntervalJsonFetcher>)
                        single(definition = ServiceDefinitionFactory(14) as Definition<SetParamUrlListJsonFetcher>)
                        single(definition = ServiceDefinitionFactory(15) as Definition<WebviewUrlListJsonFetcher>)
                        single(definition = ServiceDefinitionFactory(16) as Definition<TamapassJsonFetcher>)
                        single(definition = ServiceDefinitionFactory(17) as Definition<PostExplanatoryNotesJsonFetcher>)
                        single(definition = ServiceDefinitionFactory(18) as Definition<NotificationOptInRequestDisplayJsonFetcher>)
                        single(definition = ServiceDefinitionFactory(19) as Definition<FirstFlow>)
                        // Target is cast to App only at this point, after every registration above
                        // has already been added to the module. A target that is not an App throws
                        // ClassCastException here and leaves those earlier bindings in place.
                        val app = target as App
                        // Unlike the factories above, which receive only a number, these five
                        // definitions also capture the App instance.
                        single(definition = ManagerDefinitionFactory(app, 0) as Definition<JsonUpdater>)
                        single(definition = ManagerDefinitionFactory(app, 1) as Definition<UnreadManager>)
                        single(definition = ManagerDefinitionFactory(app, 2) as Definition<UpdateManager>)
                        single(definition = ManagerDefinitionFactory(app, 3) as Definition<RoomManager>)
                        single(definition = ManagerDefinitionFactory(app, 4) as Definition<CareRecordManager>)
                    }
                // The module is changed in place, so Unit is the only result.
                return Unit
            }
            3 -> {
                // Comparing by identity lets a collection that contains itself print as (this
                // Collection) instead of calling its own toString again. Any other element, null
                // included, uses toString, so null prints as null. For example, a collection
                // holding 1, null and itself yields the pieces 1, null and (this Collection).
                return if (p1 === (target as AbstractCollection<*>)) "(this Collection)" else p1.toString()
            }
            4 -> {
                (p1 as Map.Entry<*, *>)
                val map = target as AbstractMap<*, *>
                // The same identity guard is applied to key and value separately. An entry with
                // key a and value 1 gives a=1, and one with key a whose value is the map itself
                // gives a=(this Map).
                return (if (p1.key === map) "(this Map)" else p1.key.toString()) + '=' + (if (p1.value === map) "(this Map)" else p1.value.toString())
            }
            5 -> {
                (p1 as KTypeProjection)
                // This only checks that target is a TypeReference, and the value is not used
                // afterwards. Any other target throws ClassCastException here, before the
                // projection is read.
                target as TypeReference
                // A null variance marks a star projection, so * is returned before the type is
                // read.
                if (p1.variance == null) return "*"
                val typeString = p1.type.toString()
                // The variance keyword is prefixed to the type's text: an OUT projection whose
                // type prints as T gives out T, IN gives in T, and INVARIANT gives the bare text.
                return when (p1.variance) {
                    KVariance.INVARIANT -> typeString
                    KVariance.IN -> "in ".plus(typeString)
                    KVariance.OUT -> "out ".plus(typeString)
                    null -> throw NoWhenBranchMatchedException()
                }
            }
            6 -> {
                // A null argument throws NullPointerException here, before target is called. A
                // non-null argument is otherwise ignored.
                p1!!
                return (target as () -> Any?)()
            }
            7 -> {
                // Gives false only for the first null it sees
                val ref = target as Ref.BooleanRef
                return if (!ref.element && p1 == null) {
                    ref.element = true
                    false
                } else {
                    true
                }
            }
            else -> {
                (p1 as Int)
                // An argument that is not an Int fails the cast first with ClassCastException. An
                // Int reaches this throw, so a kind outside 1 to 7 never returns a value.
                throw NullPointerException()
            }
        }
    }
}
