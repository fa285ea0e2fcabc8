/*
 * Starts an in-app review request only when the menu icon is selected and the activity reports a
 * review is due. The request result goes to ReviewCompleteListener with the same manager and
 * preferences.
 */
package jp.co.norvivel.maitama.presentation.activity

import com.google.android.play.core.review.ReviewManagerFactory
import jp.co.norvivel.maitama.data.preference.Preferences

class ReviewRequestRunnable(
  val activity: MainActivity, val preferences: Preferences
) : Runnable {
  override fun run() {
    if (activity.binding.menuIcon.isSelected && activity.shouldRequestReview) {
      val reviewManager = ReviewManagerFactory.create(activity.applicationContext)
      // requestReviewFlow returns a Task, and this run returns without waiting for it.
      val requestReviewFlow = reviewManager.requestReviewFlow()
      requestReviewFlow.addOnCompleteListener(ReviewCompleteListener(activity, reviewManager, preferences))
    }
  }
}
