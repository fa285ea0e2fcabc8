/*
 * Builds the app's injected objects on demand: each DefinitionDispatcher is fixed to one integer
 * kind, and Koin calls it as a two-argument function to produce that object. Kinds split into
 * three groups: DAOs pulled from AppDatabase via the scope's Context, the Api client, and
 * repositories whose constructors take DAOs looked up again through the same scope. A repository
 * kind therefore works only if the matching DAO kind is registered under its DAO type in that Koin
 * graph. The holder parameter is never read, so every object is built only from scope lookups.
 */
package jp.co.norvivel.maitama

import android.content.Context
import jp.co.norvivel.maitama.data.database.AppDatabase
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
import jp.co.norvivel.maitama.data.rest.Api
import jp.co.norvivel.maitama.data.rest.TamahiyoService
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
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin single definitions: DAOs taken from AppDatabase and repositories built on them, selected by kind.
class DefinitionDispatcher(val kind: Int) : Function2<Scope, ParametersHolder, Any> {
    /**
     * The result type depends only on kind and is declared as Any, so each kind must be registered
     * under the type its branch returns, or the cast at the injection site fails. Nothing is
     * cached here; each call reruns the branch.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): Any = when (kind) {
        // Every DAO branch fetches Context from the scope and asks AppDatabase.getDatabase for the
        // database, then returns one DAO from it; kind 0's DAO is what kind 22 consumes.
        0 -> AppDatabase.getDatabase(scope.get<Context>()).readArticlePagesDao()
        1 -> AppDatabase.getDatabase(scope.get<Context>()).careRecordMasterDao()
        2 -> AppDatabase.getDatabase(scope.get<Context>()).careRecordShareMasterDao()
        3 -> AppDatabase.getDatabase(scope.get<Context>()).roomPostSearchHistoryDao()
        // Kind 4 is the only network-side object, combining the TamahiyoService and Context
        // resolved from the scope.
        4 -> Api(scope.get<TamahiyoService>(),
            scope.get<Context>())
        5 -> AppDatabase.getDatabase(scope.get<Context>()).answeredSurveyIdsDao()
        6 -> AppDatabase.getDatabase(scope.get<Context>()).roomThemeTabDao()
        7 -> AppDatabase.getDatabase(scope.get<Context>()).noteDialogDao()
        // Repository branches resolve their DAO by type at call time, so ArticleRepository here
        // depends on the ArticleDao produced by kind 15, listed later; order of kinds does not
        // matter.
        8 -> ArticleRepository(scope.get<ArticleDao>())
        // BirthRepository is the one repository needing three lookups: Context, the BirthDao from
        // kind 26, and a ChildDao.
        9 -> BirthRepository(
            scope.get<Context>(),
            scope.get<BirthDao>(),
            scope.get<ChildDao>())
        10 -> NewArrivalRepository(scope.get<NewArrivalDao>())
        11 -> CalendarRepository(scope.get<CalendarEventDao>())
        12 -> GrowthContentRepository(scope.get<GrowthContentDao>())
        13 -> FavoriteWebPagesRepository(scope.get<FavoriteWebPagesDao>())
        14 -> GrowthRecordMasterRepository(scope.get<GrowthRecordMasterDao>())
        15 -> AppDatabase.getDatabase(scope.get<Context>()).articleDao()
        16 -> GrowthRecordEventTagsUserRepository(scope.get<GrowthRecordEventTagsUserDao>())
        17 -> GrowthRecordEventRepository(scope.get<GrowthRecordEventDao>())
        18 -> RoomMasterRepository(scope.get<RoomMasterDao>())
        19 -> RoomCommentUnreadRepository(scope.get<RoomCommentUnreadDao>())
        20 -> RoomMuteUserRepository(scope.get<RoomMuteUserDao>())
        21 -> RoomNewReplyCommentRepository(scope.get<RoomNewReplyCommentDao>())
        // Paired with kind 0: the repository name differs from the DAO it wraps,
        // ReadArticlePagesDao.
        22 -> ReadWebPagesRepository(scope.get<ReadArticlePagesDao>())
        // Kinds 23, 24 and 25 wrap the DAOs from kinds 1, 2 and 3 respectively, and kind 27 the
        // DAO from kind 5.
        23 -> CareRecordMasterRepository(scope.get<CareRecordMasterDao>())
        24 -> CareRecordShareMasterRepository(scope.get<CareRecordShareMasterDao>())
        25 -> RoomPostSearchHistoryRepository(scope.get<RoomPostSearchHistoryDao>())
        26 -> AppDatabase.getDatabase(scope.get<Context>()).birthDao()
        27 -> AnsweredSurveyIdsRepository(scope.get<AnsweredSurveyIdsDao>())
        // Kind 28 wraps the DAO from kind 6; any kind outside 0 to 28, negative values included,
        // falls to the else branch below, which builds NoteDialogRepository over the DAO from kind
        // 7.
        28 -> RoomThemeTabRepository(scope.get<RoomThemeTabDao>())
        else -> NoteDialogRepository(scope.get<NoteDialogDao>())
    }
}
