/*
 * Tap handler whose three untyped fields are cast according to the mode fixed at construction. In
 * mode 0, receiver is a PostListItem and target and value are LocalDateTimes, and the item's
 * callback source may receive the poster's user id, the post id and the item. Any other mode
 * treats receiver as a Context, target as the PostListViewPagerItem and value as Preferences. It
 * then logs a "Test_COMMON" analytics event with name, content, room and user_id parameters and
 * shows the room post list.
 */
package jp.co.norvivel.maitama.presentation.groupie.item;

import android.content.Context;
import android.text.format.DateFormat;

import androidx.core.os.BundleKt;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jp.co.norvivel.maitama.data.preference.Preferences;
import jp.co.norvivel.maitama.data.rest.response.GetPostListResponse;
import jp.co.norvivel.maitama.presentation.util.FirebaseAnalyticsUtilKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.threeten.bp.LocalDateTime;

public final class PostListTapAction implements Function0 {
    public final int mode;
    public final Object receiver;
    public final Object target;
    public final Object value;

    public PostListTapAction(Object p0, Object p1, Object p2, int p3) {
        mode = p3;
        receiver = p0;
        target = p1;
        value = p2;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                {
                    PostListItem item = (PostListItem) receiver;
                    GetPostListResponse.Item postData = item.getPostData();

                    // Post types 3 and 4 only react once target is later than value
                    if ((postData.getPostType() != 4) && (postData.getPostType() != 3) || (((LocalDateTime) target).compareTo((LocalDateTime) value) > 0)) {
                        // Reached for any post type other than 3 and 4 regardless of the dates,
                        // because && binds tighter than ||. For types 3 and 4, equal timestamps do
                        // not reach this call.
                        item.getCallbackSource().invoke(postData.getUserId(), postData.getId(), item);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Context context = (Context) receiver;
                    Pair pair = new Pair<>("name", "\u6295\u7a3f\u4e00\u89a7\u53d6\u5f97");
                    PostListViewPagerItem pagerItem = (PostListViewPagerItem) target;
                    String content = "\u6295\u7a3f\u4e00\u89a7\uff1a" + pagerItem.getRoomName();
                    Pair contentPair = new Pair<>("content", content);
                    Preferences preferences = (Preferences) value;
                    String roomInfo = preferences.getRoomInfo();
                    String room;
                    if (roomInfo != null) {
                        Date date = null;
                        try {
                            // Adjacent numeric fields split the digits: "20245" parses as May 2024
                            // and is reformatted below as "202405". Parsing is lenient by default,
                            // so "202413" rolls over to "202501".
                            date = new SimpleDateFormat("yyyyM", Locale.US).parse(roomInfo);
                        } catch (ParseException e) {
                            // Unparsable room info is reported as "empty"
                        }
                        if (date != null) {
                            room = DateFormat.format("yyyyMM", date).toString();
                            if (room == null) {
                                room = "empty";
                            }
                        } else {
                            room = "empty";
                        }
                    } else {
                        // A missing room info is also reported as "empty".
                        room = "empty";
                    }
                    // bundleOf puts the four pairs into the Bundle in this order: name, content,
                    // room, user_id.
                    Pair[] pairs = new Pair[4];
                    pairs[0] = pair;
                    pairs[1] = contentPair;
                    pairs[2] = new Pair<>("room", room);
                    // The user id goes into the bundle as returned, with no null check.
                    String userId = preferences.getUserId();
                    pairs[3] = new Pair<>("user_id", userId);
                    FirebaseAnalyticsUtilKt.logEventWithDefaults(context, "Test_COMMON", BundleKt.bundleOf(pairs));
                    // Navigation happens only after the event has been logged.
                    pagerItem.activity.showRoomPostList();
                    return Unit.INSTANCE;
                }
        }
    }
}
