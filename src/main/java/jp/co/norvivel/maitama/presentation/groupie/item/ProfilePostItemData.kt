/*
 * Holds one post from the profile list for ProfilePostItem to render. Every field is nullable, so
 * each reader supplies its own default, as bind does for userId and themeId.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

data class ProfilePostItemData(
    val id: Int?,
    val threadId: String?,
    val questionId: String?,
    val postType: Int?,
    val targetId: Int?,
    val userId: String?,
    val userName: String?,
    val profileImageUrl: String?,
    val userType: Int?,
    val roomId: Int?,
    val roomTitle: String?,
    val themeId: Int?,
    val description: String?,
    val imageUrl: String?,
    val isPin: Boolean?,
    val postAt: String?,
    val editor_qa_ended_at: String?,
    val deletedUserType: Int?,
    val deleted_at: String?,
) {
    companion object
}
