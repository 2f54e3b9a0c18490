/*
 * Mutable reply payload that names the target feedback uuid and carries comment text and attached
 * photos.
 */
package id.go.weldetec.safetravel.mainmenu.userexperience.model

data class AddReplyRequest (
    var feedback_uuid: String = "",
    var comment: String = "",
    var photos: MutableList<PhotoModel> = mutableListOf()
)
