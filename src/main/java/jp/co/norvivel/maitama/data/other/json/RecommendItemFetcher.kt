/*
 * Queries an affiliate item API for product recommendations matched to a Birth record and returns
 * the parsed items. fetch first builds the query URL, adding a category and, where the record
 * allows, a stage code derived through CalcLogicManager from the pregnancy month or the child's
 * age. The request and the Jackson mapping into Response and RecommendItemModel then run on the IO
 * dispatcher, and any failure collapses to an empty list.
 */
package jp.co.norvivel.maitama.data.other.json

import android.content.Context
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.data.other.util.FetchUtils
import jp.co.norvivel.maitama.domain.util.CalcLogicManager
import java.net.URL
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class RecommendItemFetcher(
    private val context: Context
) {
    /**
     * Top-level JSON body whose items array is mapped to RecommendItemModel entries.
     */
    data class Response @JvmOverloads constructor(
        @JsonProperty("items")
        val items: List<RecommendItemModel>
    )

    /**
     * One recommended item; the JsonProperty annotations bind the snake_case JSON keys to these
     * properties.
     */
    data class RecommendItemModel @JvmOverloads constructor(
        @JsonProperty("img_url")
        val imageUrl: String,
        @JsonProperty("name")
        val name: String,
        @JsonProperty("url")
        val url: String,
        @JsonProperty("price")
        val price: String
    )

    suspend fun fetch(birth: Birth?): List<RecommendItemModel> {
        val affiliateAppKey = context.getString(R.string.affiliate_app_key)
        val apiStartUrl = context.getString(R.string.affiliate_api_start)
        val apiUrlBuilder = StringBuilder()
        apiUrlBuilder.append(apiStartUrl)
        apiUrlBuilder.append("/?k=$affiliateAppKey&tmpl=70&lang_type=json&output_type=2&format_type=2")
        /**
         * A null birth, or any mode other than 1 or 2, falls to the else branch and sends category
         * A1 with no stage code.
         */
        when (birth?.mode) {
            1 -> {
                apiUrlBuilder.append("&category=A1")
                birth.expectedDateOfBirth()?.let { expectedDateOfBirth ->
                    val pregnancyDays = CalcLogicManager.pregnancyWeekAndDay(expectedDateOfBirth).first
                    val tempMonthPre = CalcLogicManager.pregnancyMonth(pregnancyDays)   //妊娠月目
                    // 妊娠月からc_pregnancyの値を決める（上限37）
                    var result = (tempMonthPre - 1) * 4 + 1
                    if (result > 37) {
                        result = 37
                    }
                    apiUrlBuilder.append(String.format("&c_pregnancy=%03d", result))
                }
            }
            2 -> {
                apiUrlBuilder.append("&category=A2")
                birth.birthday?.let { birthday ->
                    //出産後
                    val birthdate = try {
                        SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(birthday)
                    } catch (e: ParseException) {
                        null
                    }

                    // An unparseable birthday still sends category A2 but without c_childcare.
                    if (birthdate != null) {
                        val age = CalcLogicManager.calculateAgeToday(birthdate)
                        val year = age.first
                        val month = age.second

                        // 年齢からc_childcareの値を決める
                        val result = if (year == 0) {
                            4 * month + 1
                        } else if (year == 1 && month <= 6) {
                            49
                        } else if (year == 1 && month >= 7) {
                            73
                        } else if (year > 5) {
                            289
                        } else {
                            48 * year + 1
                        }

                        Timber.d("year:$year / month:$month = $result")

                        apiUrlBuilder.append(String.format("&c_childcare=%03d", result))
                    }
                }

            }
            else -> {
                apiUrlBuilder.append("&category=A1")
            }
        }
        val url = apiUrlBuilder.toString().let { URL(it) }
        val credential: FetchUtils.BasicAuthCredential? = null

        val response = withContext(Dispatchers.IO) {
            Timber.d("fetch: $url")
            try {
                val connection = url.openConnection()
                if (credential != null) {
                    with(FetchUtils) { connection.setBasicAuthCredential(credential) }
                }
                val mapper = jacksonObjectMapper()
                // Unknown JSON fields are ignored, so extra keys from the server do not fail
                // deserialisation.
                mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
                connection.getInputStream().use { inputStream ->
                    mapper.readValue(inputStream, object : TypeReference<Response>() {})
                }
            } catch (e: Exception) {
                Timber.w(e)
                null
            }
        }
        /**
         * A network or parsing error logged above yields null here, which the caller receives as
         * an empty list.
         */
        return response?.items ?: listOf()
    }
}
