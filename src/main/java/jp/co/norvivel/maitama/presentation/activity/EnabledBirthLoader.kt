/*
 * Stores the repository's enabled birth, with its children, on the activity.
 */
package jp.co.norvivel.maitama.presentation.activity

// 有効な出産情報を読み込む
internal suspend fun WebActivity.loadEnabledBirth() {
  birthWithChildren = birthRepository.getEnabledBirth()
}
