package jp.co.norvivel.maitama.data.rest.exception

/** API Exception 親クラス */
open class ApiException(
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause)
