/*
 * Runs one of thirteen callback actions, picked by the integer kind, so a single function object
 * can be handed to list items and ad banners on several screens. Each branch casts target and
 * payload to the activity and data object it expects, and the roles are not fixed: kinds 3, 5 and
 * 7 put the data object in target and the activity in payload. Most branches log an analytics
 * event through logEventWithDefaults before they navigate, copy text or show a dialog. Any kind
 * outside 0 to 11 falls through to the profile-reply branch.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.Article
import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.data.database.entity.FoodLargeCategoryModel
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.response.GetCouponListResponse
import jp.co.norvivel.maitama.data.rest.response.GetCouponResponse
import jp.co.norvivel.maitama.data.rest.response.GetPostRepliesResponse
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.groupie.item.AdBannerItem
import jp.co.norvivel.maitama.presentation.groupie.item.CouponCodeItem
import jp.co.norvivel.maitama.presentation.groupie.item.CouponFooterItem
import jp.co.norvivel.maitama.presentation.util.logArticleTap
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.showFragment
import kotlinx.coroutines.launch

/**
 * Callback actions shared by several activities; [kind] selects the action,
 * [target] and [payload] carry the objects it works on.
 * (The file keeps its first name, CouponActionListener; the callers name the class ActivityActionFunction.)
 */
class ActivityActionFunction(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : () -> Unit {
    /**
     * Only kinds 2 and 3 have named constants, and invoke matches every kind by its bare number,
     * so a branch's number cannot change without changing what the callers pass.
     */
    companion object {
        /** CouponActivity の広告が読めなかったとき (kind 2): バナーを外す */
        const val ACTION_FAILED_AD = 2
        /** CouponActivity のクーポンのタップ (kind 3) */
        const val ACTION_SHOW_COUPON = 3
    }

    /** CouponCodeItem のコードのタップ (kind 4) */
    fun onClickToClipboard(item: CouponCodeItem, view: View) = invoke()

    /** CouponFooterItem の提供元サイトのタップ (kind 5) */
    fun onClickToWebBrowser(item: CouponFooterItem, view: View) = invoke()

    /**
     * The casts are unchecked, so a kind paired with the wrong target or payload type throws
     * ClassCastException at its first cast. onClickToClipboard and onClickToWebBrowser ignore
     * their item and view and run whatever kind this object was built with.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                val activity = target as NoticeListActivity
                val item = payload as Preferences.NewJsonModel.News
                // markNewsDisplayed runs in a launched coroutine, so the logging and the opening
                // of the web page go ahead without waiting for it to finish.
                activity.launch {
                    activity.markNewsDisplayed(item)
                }
                activity.logEventWithDefaults(
                    eventName = "SV_お知らせ詳細",
                    params = bundleOf("id" to item.newsId)
                )
                // WebActivity gets a null title and the news item's URL.
                activity.startActivity(
                    WebActivity.createIntent(
                        activity,
                        null,
                        item.url
                    )
                )
            }
            1 -> {
                val activity = target as CareRecordTimerActivity
                val item = payload as AdBannerItem
                // Kind 1 removes the banner item from the timer screen's ad section. Kind 2 does
                // the same on the coupon screen, but through a null-safe call, so a missing
                // bannerSection makes it do nothing.
                activity.adSection.remove(item)
            }
            2 -> {
                val item = payload as AdBannerItem
                val activity = target as CouponActivity
                activity.bannerSection?.remove(item)
            }
            3 -> {
                val item = target as GetCouponListResponse.Item
                // linkType 1 opens the in-app coupon detail screen and 2 opens the coupon's own
                // URL. Any other value makes the tap do nothing.
                when (item.linkType) {
                    1 -> {
                        val activity = payload as CouponActivity
                        val title = item.title
                        // The id parameter is the coupon id with a prefix; an item id of 12 is
                        // logged as "coupon_12".
                        activity.logEventWithDefaults(
                            eventName = "Tap_COMMON",
                            params = bundleOf(
                                "name" to "Tap_おトク一覧_詳細",
                                "id" to String.format("coupon_%d", item.id)
                            )
                        )
                        val intent =
                            CouponDetailActivity.createIntent(activity, item.id, title)
                        activity.startActivity(intent)
                    }
                    2 -> {
                        val activity = payload as CouponActivity
                        // A null linkUrl leaves the tap without effect.
                        if (item.linkUrl != null) {
                            activity.openUrl(item.linkUrl)
                        }
                    }
                }
            }
            4 -> {
                val activity = target as CouponDetailActivity
                val couponCode = payload as String
                val clipboardManager =
                    activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The label only describes the clip; the copied text is couponCode alone.
                val data = ClipData.newPlainText("クーポンコード", couponCode)
                clipboardManager.setPrimaryClip(data)
                Toast.makeText(activity, "クーポンコードをコピーしました", Toast.LENGTH_SHORT)
                    .show()
                // The logged id comes from the detail screen's couponId, not from the payload.
                activity.logEventWithDefaults(
                    eventName = "Tap_COMMON",
                    params = bundleOf(
                        "name" to "Tap_おトク詳細_クーポン",
                        "id" to String.format("coupon_%d", activity.couponId)
                    )
                )
            }
            5 -> {
                val coupon = target as GetCouponResponse.Coupon
                // Both the logging and the opening sit inside the null check, so a coupon with no
                // link neither logs nor navigates.
                if (coupon.linkUrl != null) {
                    val activity = payload as CouponDetailActivity
                    activity.logEventWithDefaults(
                        eventName = "Tap_COMMON",
                        params = bundleOf(
                            "name" to "Tap_おトク詳細_提供元サイト",
                            "id" to String.format("coupon_%d", activity.couponId)
                        )
                    )
                    activity.openUrl(coupon.linkUrl)
                }
            }
            6 -> {
                val item = payload as FoodLargeCategoryModel
                val activity = target as FoodActivity
                // The large category's id, name and order are passed as three separate extras
                // rather than as the model itself.
                val intent = Intent(activity, FoodDetailActivity::class.java)
                intent.putExtra("LARGE_CATEGORY_ID", item.largeCategoryId)
                intent.putExtra("LARGE_CATEGORY_NAME", item.categoryName)
                intent.putExtra("ORDER", item.order)
                activity.startActivity(intent)
            }
            7 -> {
                val birth = target as Birth
                val activity = payload as MainActivity
                // The photo prompt ("cannnot_sns") appears only in mode 2 when the baby image file,
                // which a born child's share image shows, is absent; every other case opens the
                // share image screen.
                if (birth.mode == 2 && !birth.getBabyImageFile(activity)
                        .exists()
                ) {
                    // The first argument is the message and the second the title.
                    val dialogFragment = AlertDialogFragment.newInstance(
                        "赤ちゃんの写真を登録してください。",
                        "月齢や生後日数が入った画像を生成・シェアできるようになります。"
                    )
                    // While a fragment tagged "update" is present, the prompt is skipped, so the
                    // tap has no visible effect.
                    if (activity.supportFragmentManager.findFragmentByTag(
                            "update"
                        ) == null
                    ) {
                        activity.showFragment(dialogFragment, "cannnot_sns")
                    }
                } else {
                    // SNS シェア画像の画面へ
                    activity.startActivity(Intent(activity, ShareImageActivity::class.java))
                }
            }
            8 -> {
                val activity = target as MainActivity
                // birth is null whenever birthWithChildren is null, and it is passed to
                // logArticleTap as it is.
                val birth = activity.birthWithChildren?.birth
                val article = payload as Article
                activity.logArticleTap(article, birth)
                // The title is null here, while kind 11 passes the article's title.
                activity.openWebPage(title = null, url = article.url)
            }
            9 -> {
                val item = payload as Preferences.RankingJsonModel.Article
                val activity = target as MainActivity
                // The ranking article's URL is logged as the content parameter and then opened
                // with no title.
                activity.logEventWithDefaults(
                    eventName = "Tap_ホーム_ランキング記事",
                    params = bundleOf(
                        "content" to item.url
                    )
                )
                activity.openWebPage(title = null, url = item.url)
            }
            10 -> {
                val activity = target as MenuActivity
                activity.logEventWithDefaults(eventName = "SV_メニュー_ルームのプロフィール設定")
                // The menu event is logged in every case, but the profile screen opens only when
                // Preferences holds a userId.
                val userId = (payload as Preferences).userId
                if (userId != null) {
                    val intent = ProfileActivity.createIntent(activity)
                    intent.putExtra("userId", userId)
                    activity.startActivity(intent)
                }
            }
            11 -> {
                val item = payload as Article
                val activity = target as MoreArticlesActivity
                // Logs the tap with no birth, unlike kind 8, which passes the home screen's birth.
                activity.logArticleTap(article = item, birth = null)
                activity.openWebPage(title = item.title, url = item.url)
            }
            else -> {
                // Catches every kind not matched above, so the target must be a ProfileActivity.
                val activity = target as ProfileActivity
                if (activity.isSelfProfile) {
                    activity.logEventWithDefaults(
                        eventName = "Tap_COMMON",
                        params = bundleOf("name" to "Tap_ルーム_自己プロフィール_返信コメント")
                    )
                }
                // While refreshRequested is set, the repost alert replaces all navigation and the
                // payload is never read.
                if (activity.refreshRequested) {
                    activity.showFragment(
                        fragment = AlertDialogFragment.newInstance(
                            message = activity.getString(R.string.setting_alert_repost_message),
                            title = activity.getString(R.string.setting_alert_repost_title)
                        ),
                        tag = null
                    )
                } else {
                    val item = payload as GetPostRepliesResponse.Item
                    var titleFound = false
                    // Rebuild each child's room title from its roomId (year and month) and
                    // check whether it matches the room of the reply.
                    activity.sectionList?.forEach {
                        // Example: roomId "2023-04" has length 7, giving year "2023" and month
                        // "04", which becomes "4" through toInt. A shorter id such as "2023-4"
                        // takes its single month digit from substring(5, 6).
                        val year = it.birth.roomId?.substring(0, 4)
                        val month = if (it.birth.roomId?.length == 7) {
                            it.birth.roomId?.substring(5, 7)
                        } else {
                            it.birth.roomId?.substring(5, 6)
                        }
                        val roomTitle =
                            activity.getString(
                                R.string.profile_room_month_room,
                                year,
                                month?.toInt().toString()
                            )
                        if (roomTitle == item.roomTitle) {
                            titleFound = true
                        }
                    }
                    // A reply with no themeId whose room matches none of the titles built from
                    // sectionList gets the other-room alert instead of opening. A null sectionList
                    // leaves titleFound false. A reply with a themeId always goes on to the post
                    // detail.
                    if (item.themeId == null && !titleFound) {
                        activity.showFragment(
                            fragment = AlertDialogFragment.newInstance(
                                title = String.format(
                                    activity.getString(R.string.setting_alert_other_room_message),
                                    item.roomTitle
                                )
                            ),
                            tag = "TAG_ANOTHER_ROOM"
                        )
                    } else if (activity.isSelfProfile) {
                        // This branch and the one below differ only in the event they log. A null
                        // id skips navigation after the event is logged. A null roomId or themeId
                        // becomes 0, and a null roomTitle becomes an empty string.
                        activity.logEventWithDefaults(eventName = "Tap_ルーム_自己プロフィール_投稿詳細")
                        val id = item.id
                        if (id != null) {
                            ProfileActivity.openPostDetail(
                                activity,
                                item.roomTitle.orEmpty(),
                                item.roomId ?: 0,
                                id.toInt(),
                                item.themeId?.toInt() ?: 0,
                                id.toInt()
                            )
                        }
                    } else {
                        // Viewing another user's profile takes the same path to the post detail,
                        // logged under a different event name.
                        activity.logEventWithDefaults(eventName = "Tap_ルーム_他者プロフィール_投稿詳細")
                        val id = item.id
                        if (id != null) {
                            ProfileActivity.openPostDetail(
                                activity,
                                item.roomTitle.orEmpty(),
                                item.roomId ?: 0,
                                id.toInt(),
                                item.themeId?.toInt() ?: 0,
                                id.toInt()
                            )
                        }
                    }
                }
            }
        }
    }
}
