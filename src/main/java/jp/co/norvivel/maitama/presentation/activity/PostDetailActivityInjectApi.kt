/*
 * Supplies an Api on demand: invoke takes the Koin container reachable from callbacks and resolves
 * Api with the stored qualifier and parameter definition.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.ComponentCallbacks
import jp.co.norvivel.maitama.data.rest.Api
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the Api instance from Koin.
final class PostDetailActivityInjectApi(
    @JvmField
    val callbacks: ComponentCallbacks,
    @JvmField
    val qualifier: Qualifier?,
    @JvmField
    val parameters: ParametersDefinition?
) : Lambda(0), Function0<Api> {
  /**
   * Nothing is cached here, so each call performs a new lookup.
   */
  override fun invoke(): Api = callbacks.getKoin().get(Api::class, qualifier, parameters)
}
