/*
 * Eight-argument Kotlin callback for the post-detail comment tap. It unpacks the boxed arguments,
 * logs a comment-tap analytics event, and then opens the activity's comment form with those
 * values.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.graphics.Bitmap;

import jp.co.norvivel.maitama.presentation.util.FirebaseAnalyticsUtilKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function8;

/*
 * 投稿詳細
 * コメントするタップ処理
 */
public final class PostCommentSubmitHandler implements Function8 {
    public PostCommentSubmitHandler(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke(Object o, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7, Object o8) {
        // The arguments are untyped. The first, second and eighth must be non-null Integers and
        // the third to seventh Strings or null, otherwise the casts or the unboxing throw.
        final int postId = (Integer)o;
        final int commentId = (Integer)o2;
        String content = (String)o3;
        String replyToNickname = (String)o4;
        String originalImpression = (String)o5;
        String caption = (String)o6;
        String stamp = (String)o7;

        Unit result;
        int option = (Integer)o8;
        Bitmap cachedBitmap = PostDetailActivity.cachedBitmap;
        // The event is logged before the form opens, so the tap is recorded even if opening the
        // form throws.
        FirebaseAnalyticsUtilKt.logEventWithDefaults(
                activity,
                "Tap_ルーム_投稿詳細_コメントする", null);
        // The form gets an empty string and null as its second and third arguments, and the
        // callback values fill the remaining slots in their original order.
        activity.openCommentForm(postId, "", null, commentId, content, replyToNickname, originalImpression, caption, stamp, option);
        result = Unit.INSTANCE;
        return result;
    }


    public final PostDetailActivity activity;
}
