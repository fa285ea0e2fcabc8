/*
 * Builds the app-bound managers for Koin. The class has the shape of a Koin definition function
 * that takes a scope and parameters. Each registration supplies the app and a fixed index, so one
 * class backs several definitions. Every constructor argument besides the app is pulled from the
 * scope by the type that constructor expects.
 */
package jp.co.norvivel.maitama

import jp.co.norvivel.maitama.data.other.json.JsonUpdater
import jp.co.norvivel.maitama.domain.update.CareRecordManager
import jp.co.norvivel.maitama.domain.update.RoomManager
import jp.co.norvivel.maitama.domain.update.UnreadManager
import jp.co.norvivel.maitama.domain.update.UpdateManager

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin single definition; [index] selects which app-bound manager is built. */
class ManagerDefinitionFactory(val app: App, val index: Int) :
    Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        // Any index other than 0 to 3, negatives included, falls through to CareRecordManager, and
        // the parameter holder is never read.
        return when (index) {
            0 -> JsonUpdater(
                    app,
                    p1.get(),
                    p1.get(),
                    p1.get(),
                    p1.get(),
                    p1.get(),
                    p1.get(),
                    p1.get(),
                    p1.get(),
                    p1.get(),
                    p1.get(),
                    p1.get(),
                    p1.get(),
                    p1.get(),
                    p1.get(),
            )
            1 -> UnreadManager(app, p1.get(), p1.get())
            2 -> UpdateManager(app, p1.get())
            3 -> RoomManager(app, p1.get())
            else -> CareRecordManager(app, p1.get())
        }
    }
}
