/*
 * Holds a TamahiyoService and an Android Context; the shown behaviour is a shared failure path
 * that logs an error through Timber and then throws ApiException carrying the message and optional
 * cause.
 */
package jp.co.norvivel.maitama.data.rest

import android.content.Context
import androidx.room.h
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import jp.co.norvivel.maitama.data.rest.exception.ApiException
import jp.co.norvivel.maitama.data.rest.exception.HeaderStatusException
import jp.co.norvivel.maitama.data.rest.exception.StatusException
import jp.co.norvivel.maitama.data.rest.header.Header
import jp.co.norvivel.maitama.data.rest.request.GetNewRepliesCommentParam
import jp.co.norvivel.maitama.data.rest.response.CommonResponse
import jp.co.norvivel.maitama.data.rest.response.GetNewRepliesCommentResponse
import timber.log.Timber

class Api(
    private val service: TamahiyoService,
    private val context: Context
) {

    companion object {
        private const val GET_NEW_REPLIES_COMMENT = "GET_NEW_REPLIES_COMMENT"
    }

    // ========== Common ==========
    fun fail(log: String, t: Throwable? = null): Nothing {
        // Passing log as a "%s" argument keeps any percent signs in it from being read as format
        // specifiers.
        Timber.e(t, "API FAILED: %s", log)
        // Because fail returns Nothing, callers can use it as an expression, for example after an
        // elvis operator, and code after it is unreachable.
        throw ApiException(log, t)

    }

}
