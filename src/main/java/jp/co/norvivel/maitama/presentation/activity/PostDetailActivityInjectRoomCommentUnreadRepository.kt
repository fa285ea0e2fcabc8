/*
 * Resolves a RoomCommentUnreadRepository from Koin each time it is invoked, using the container
 * obtained through the stored ComponentCallbacks.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.ComponentCallbacks
import jp.co.norvivel.maitama.domain.repository.RoomCommentUnreadRepository
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the RoomCommentUnreadRepository instance from Koin.
final class PostDetailActivityInjectRoomCommentUnreadRepository(
    @JvmField
    val callbacks: ComponentCallbacks,
    @JvmField
    val qualifier: Qualifier?,
    @JvmField
    val parameters: ParametersDefinition?
) : Lambda(0), Function0<RoomCommentUnreadRepository> {
  /**
   * The qualifier and parameter definition fixed at construction are reused on every call, so all
   * invocations ask Koin for the same definition.
   */
  override fun invoke(): RoomCommentUnreadRepository =
      callbacks.getKoin().get(RoomCommentUnreadRepository::class, qualifier, parameters)
}
