/*
 * Receives the result of a review info request and, when it succeeded, starts the in-app review
 * flow with a RoomTabConfigurator attached to that flow's completion. The two public constructors
 * differ only in parameter order, and the order fixes mode 0 or 1. Mode 1 also resets
 * activity.reviewCount to 0 and gives the configurator 2 instead of 1. A failed task does nothing
 * in either mode.
 */
package jp.co.norvivel.maitama.presentation.activity

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import jp.co.norvivel.maitama.data.preference.Preferences

/**
 * レビュー結果リスナ
 */
class ReviewCompleteListener private constructor(private val reviewManager: ReviewManager, private val activity: MainActivity, private val preferences: Preferences, private val mode: Int) :
    OnCompleteListener<ReviewInfo> {

    constructor(reviewManager: ReviewManager, activity: MainActivity, preferences: Preferences): this(reviewManager,activity,preferences,0)
    constructor(activity: MainActivity, reviewManager: ReviewManager, preferences: Preferences): this(reviewManager,activity,preferences,1)
    override fun onComplete(task: Task<ReviewInfo>) {
        when (mode) {
            0 -> {
                val defaultValue = MainActivity.initFlag
                if (task.isSuccessful()) {
                    // The configurator is cast to OnCompleteListener<Void> because
                    // launchReviewFlow returns a Task<Void>.
                    reviewManager.launchReviewFlow(activity, task.getResult()).addOnCompleteListener(RoomTabConfigurator(preferences,activity,1) as OnCompleteListener<Void>)
                }
            }
            else  -> {
                val defaultValue = MainActivity.initFlag
                if (task.isSuccessful()) {
                    // The count is reset only once the review info has arrived, before the flow is
                    // launched.
                    activity.reviewCount = 0
                    reviewManager.launchReviewFlow(activity, task.getResult()).addOnCompleteListener(RoomTabConfigurator(preferences,activity,2) as OnCompleteListener<Void>)
                }
            }
        }
    }

}
