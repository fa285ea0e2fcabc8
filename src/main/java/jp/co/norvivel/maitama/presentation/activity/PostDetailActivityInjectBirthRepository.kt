/*
 * Supplies a BirthRepository on request by asking the Koin container of the held
 * ComponentCallbacks, passing the optional qualifier and parameters along as given.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.ComponentCallbacks
import jp.co.norvivel.maitama.domain.repository.BirthRepository
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the BirthRepository instance from Koin.
final class PostDetailActivityInjectBirthRepository(
    @JvmField
    val callbacks: ComponentCallbacks,
    @JvmField
    val qualifier: Qualifier?,
    @JvmField
    val parameters: ParametersDefinition?
) : Lambda(0), Function0<BirthRepository> {
  /**
   * A null qualifier or parameter definition is handed straight to Koin; no default is substituted
   * here.
   */
  override fun invoke(): BirthRepository = callbacks.getKoin().get(BirthRepository::class, qualifier, parameters)
}
