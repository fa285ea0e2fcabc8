/*
 * Handles a tap on one entry of the care record list: it logs an analytics event, then opens the
 * matching record screen on the held CareRecordActivity. The type fixed at construction chooses
 * one of twelve branches. Each branch reads the activity's birth data, record type and record
 * month for the event bundle, then passes the seven tap arguments unchanged to one open method.
 * The instance is called as a Kotlin seven-argument function, so callers must supply three Integer
 * values followed by four String values. Every branch returns Unit.
 */
package jp.co.norvivel.maitama.presentation.activity;

import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren;
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents;
import jp.co.norvivel.maitama.presentation.util.FirebaseAnalyticsUtilKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function7;

/**
 * お世話記録画面：記録一覧の各項目タップ時の処理.
 */
public final class CareRecordActionDispatcher implements Function7 {

    /**
     * Supplies the logging data and receives the open call. It is read on every tap, so a later
     * change to its record type or month shows up in the next event.
     */
    public final CareRecordActivity activity;
    /**
     * Passed unchanged as the last argument of every event bundle.
     */
    public final String source;
    /**
     * Selects the record kind: 0 wake-up, 1 poop, 2 pee, 3 bath, 4 body temperature, 5 medicine, 6
     * fetal movement, 7 breast milk, 8 milk, 9 milking, 10 food, and any other value sleep.
     */
    public final int type;

    public CareRecordActionDispatcher(final CareRecordActivity activity, final String source, final int type) {
        this.activity = activity;
        this.source = source;
        this.type = type;
    }

    /**
     * Arguments arrive as Object because the class implements the raw Function7 interface; the
     * casts below restore their types.
     */
    @Override
    public Object invoke(Object o, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7) {
        // Unboxing throws NullPointerException if any of the first three arguments is null, and
        // ClassCastException if one is not an Integer. The four strings may be null and are passed
        // on as they are.
        int firstNumber = (Integer) o;
        int secondNumber = (Integer) o2;
        int thirdNumber = (Integer) o3;
        String timeFlag = (String) o4;
        String quietFlag = (String) o5;
        String defaultTime = (String) o6;
        String fixTime = (String) o7;

        // Every case follows the same two steps, log then open, so a new record kind needs one
        // more case with its own event name and open method.
        switch (type) {
            case 0: {
                // Fetched on each tap. When no birth data is loaded, the bundle gets a null birth
                // instead of the call failing.
                BirthWithChildren birthWithChildren = activity.getBirthWithChildren();
                // The event is logged before the screen opens, so an exception from the open call
                // still leaves the event recorded.
                FirebaseAnalyticsUtilKt.logEventWithDefaults(activity, "Tap_COMMON",
                        AnalyticsEvents.createRecordBundle("Tap_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u304a\u305b\u308f\u8a18\u9332\u30c8\u30c3\u30d7_\u8a18\u9332\u4e00\u89a7_\u8d77\u304d\u308b",
                        birthWithChildren != null ? birthWithChildren.getBirth() : null, activity.getRecordType(), activity.getRecordMonth(), source));
                // The seven values keep the order they arrived in; swapping any pair would send
                // them to the wrong parameters of the open method.
                activity.openWakeUpRecord(firstNumber, secondNumber, thirdNumber, timeFlag, quietFlag, defaultTime, fixTime);
                return Unit.INSTANCE;
            }
            // Type 1 differs from type 0 only in its event name and in opening the poop record.
            case 1: {
                BirthWithChildren birthWithChildren = activity.getBirthWithChildren();
                FirebaseAnalyticsUtilKt.logEventWithDefaults(activity, "Tap_COMMON",
                        AnalyticsEvents.createRecordBundle("Tap_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u304a\u305b\u308f\u8a18\u9332\u30c8\u30c3\u30d7_\u8a18\u9332\u4e00\u89a7_\u3046\u3093\u3061",
                        birthWithChildren != null ? birthWithChildren.getBirth() : null, activity.getRecordType(), activity.getRecordMonth(), source));
                activity.openPoopRecord(firstNumber, secondNumber, thirdNumber, timeFlag, quietFlag, defaultTime, fixTime);
                return Unit.INSTANCE;
            }
            // Type 2 follows the same steps and opens the pee record.
            case 2: {
                BirthWithChildren birthWithChildren = activity.getBirthWithChildren();
                FirebaseAnalyticsUtilKt.logEventWithDefaults(activity, "Tap_COMMON",
                        AnalyticsEvents.createRecordBundle("Tap_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u304a\u305b\u308f\u8a18\u9332\u30c8\u30c3\u30d7_\u8a18\u9332\u4e00\u89a7_\u304a\u3057\u3063\u3053",
                        birthWithChildren != null ? birthWithChildren.getBirth() : null, activity.getRecordType(), activity.getRecordMonth(), source));
                activity.openPeeRecord(firstNumber, secondNumber, thirdNumber, timeFlag, quietFlag, defaultTime, fixTime);
                return Unit.INSTANCE;
            }
            // Type 3 logs its own event name and opens the bath record with the same arguments.
            case 3: {
                BirthWithChildren birthWithChildren = activity.getBirthWithChildren();
                FirebaseAnalyticsUtilKt.logEventWithDefaults(activity, "Tap_COMMON",
                        AnalyticsEvents.createRecordBundle("Tap_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u304a\u305b\u308f\u8a18\u9332\u30c8\u30c3\u30d7_\u8a18\u9332\u4e00\u89a7_\u304a\u98a8\u5442",
                        birthWithChildren != null ? birthWithChildren.getBirth() : null, activity.getRecordType(), activity.getRecordMonth(), source));
                activity.openBathRecord(firstNumber, secondNumber, thirdNumber, timeFlag, quietFlag, defaultTime, fixTime);
                return Unit.INSTANCE;
            }
            // Type 4 opens the body temperature record.
            case 4: {
                BirthWithChildren birthWithChildren = activity.getBirthWithChildren();
                FirebaseAnalyticsUtilKt.logEventWithDefaults(activity, "Tap_COMMON",
                        AnalyticsEvents.createRecordBundle("Tap_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u304a\u305b\u308f\u8a18\u9332\u30c8\u30c3\u30d7_\u8a18\u9332\u4e00\u89a7_\u4f53\u6e29",
                        birthWithChildren != null ? birthWithChildren.getBirth() : null, activity.getRecordType(), activity.getRecordMonth(), source));
                activity.openBodyTemperatureRecord(firstNumber, secondNumber, thirdNumber, timeFlag, quietFlag, defaultTime, fixTime);
                return Unit.INSTANCE;
            }
            // Type 5 opens the medicine record.
            case 5: {
                BirthWithChildren birthWithChildren = activity.getBirthWithChildren();
                FirebaseAnalyticsUtilKt.logEventWithDefaults(activity, "Tap_COMMON",
                        AnalyticsEvents.createRecordBundle("Tap_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u304a\u305b\u308f\u8a18\u9332\u30c8\u30c3\u30d7_\u8a18\u9332\u4e00\u89a7_\u304f\u3059\u308a",
                        birthWithChildren != null ? birthWithChildren.getBirth() : null, activity.getRecordType(), activity.getRecordMonth(), source));
                activity.openMedicineRecord(firstNumber, secondNumber, thirdNumber, timeFlag, quietFlag, defaultTime, fixTime);
                return Unit.INSTANCE;
            }
            // Type 6 opens the fetal movement record.
            case 6: {
                BirthWithChildren birthWithChildren = activity.getBirthWithChildren();
                FirebaseAnalyticsUtilKt.logEventWithDefaults(activity, "Tap_COMMON",
                        AnalyticsEvents.createRecordBundle("Tap_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u304a\u305b\u308f\u8a18\u9332\u30c8\u30c3\u30d7_\u8a18\u9332\u4e00\u89a7_\u80ce\u52d5",
                        birthWithChildren != null ? birthWithChildren.getBirth() : null, activity.getRecordType(), activity.getRecordMonth(), source));
                activity.openFetalMovementRecord(firstNumber, secondNumber, thirdNumber, timeFlag, quietFlag, defaultTime, fixTime);
                return Unit.INSTANCE;
            }
            // Type 7 opens the breast milk record; type 8 below opens the milk record, which is a
            // different screen.
            case 7: {
                BirthWithChildren birthWithChildren = activity.getBirthWithChildren();
                FirebaseAnalyticsUtilKt.logEventWithDefaults(activity, "Tap_COMMON",
                        AnalyticsEvents.createRecordBundle("Tap_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u304a\u305b\u308f\u8a18\u9332\u30c8\u30c3\u30d7_\u8a18\u9332\u4e00\u89a7_\u6bcd\u4e73",
                        birthWithChildren != null ? birthWithChildren.getBirth() : null, activity.getRecordType(), activity.getRecordMonth(), source));
                activity.openBreastMilkRecord(firstNumber, secondNumber, thirdNumber, timeFlag, quietFlag, defaultTime, fixTime);
                return Unit.INSTANCE;
            }
            case 8: {
                BirthWithChildren birthWithChildren = activity.getBirthWithChildren();
                FirebaseAnalyticsUtilKt.logEventWithDefaults(activity, "Tap_COMMON",
                        AnalyticsEvents.createRecordBundle("Tap_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u304a\u305b\u308f\u8a18\u9332\u30c8\u30c3\u30d7_\u8a18\u9332\u4e00\u89a7_\u30df\u30eb\u30af",
                        birthWithChildren != null ? birthWithChildren.getBirth() : null, activity.getRecordType(), activity.getRecordMonth(), source));
                activity.openMilkRecord(firstNumber, secondNumber, thirdNumber, timeFlag, quietFlag, defaultTime, fixTime);
                return Unit.INSTANCE;
            }
            // Type 9 opens the milking record.
            case 9: {
                BirthWithChildren birthWithChildren = activity.getBirthWithChildren();
                FirebaseAnalyticsUtilKt.logEventWithDefaults(activity, "Tap_COMMON",
                        AnalyticsEvents.createRecordBundle("Tap_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u304a\u305b\u308f\u8a18\u9332\u30c8\u30c3\u30d7_\u8a18\u9332\u4e00\u89a7_\u3055\u304f\u4e73",
                        birthWithChildren != null ? birthWithChildren.getBirth() : null, activity.getRecordType(), activity.getRecordMonth(), source));
                activity.openMilkingRecord(firstNumber, secondNumber, thirdNumber, timeFlag, quietFlag, defaultTime, fixTime);
                return Unit.INSTANCE;
            }
            // Type 10 opens the food record and is the highest type with its own case.
            case 10: {
                BirthWithChildren birthWithChildren = activity.getBirthWithChildren();
                FirebaseAnalyticsUtilKt.logEventWithDefaults(activity, "Tap_COMMON",
                        AnalyticsEvents.createRecordBundle("Tap_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u304a\u305b\u308f\u8a18\u9332\u30c8\u30c3\u30d7_\u8a18\u9332\u4e00\u89a7_\u3054\u306f\u3093",
                        birthWithChildren != null ? birthWithChildren.getBirth() : null, activity.getRecordType(), activity.getRecordMonth(), source));
                activity.openFoodRecord(firstNumber, secondNumber, thirdNumber, timeFlag, quietFlag, defaultTime, fixTime);
                return Unit.INSTANCE;
            }
            // Any type above 10 or below 0, for example 11 or -1, lands here and opens the sleep
            // record, so an unexpected value still opens a screen rather than failing.
            default: {
                BirthWithChildren birthWithChildren = activity.getBirthWithChildren();
                FirebaseAnalyticsUtilKt.logEventWithDefaults(activity, "Tap_COMMON",
                        AnalyticsEvents.createRecordBundle("Tap_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u304a\u305b\u308f\u8a18\u9332\u30c8\u30c3\u30d7_\u8a18\u9332\u4e00\u89a7_\u5bdd\u308b",
                        birthWithChildren != null ? birthWithChildren.getBirth() : null, activity.getRecordType(), activity.getRecordMonth(), source));
                activity.openSleepRecord(firstNumber, secondNumber, thirdNumber, timeFlag, quietFlag, defaultTime, fixTime);
                // Kotlin callers see a Unit-returning function, so Unit.INSTANCE is returned here
                // as in every other case.
                return Unit.INSTANCE;
            }
        }
    }
}
