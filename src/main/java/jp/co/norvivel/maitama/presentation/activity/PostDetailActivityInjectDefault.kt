/*
 * Zero-argument function whose invoke always throws NullPointerException and never returns a
 * value.
 */
package jp.co.norvivel.maitama.presentation.activity

import kotlin.jvm.internal.Lambda

final class PostDetailActivityInjectDefault protected constructor() : Lambda(0), Function0<Any> {
  override fun invoke(): Any =
      throw NullPointerException()
}
