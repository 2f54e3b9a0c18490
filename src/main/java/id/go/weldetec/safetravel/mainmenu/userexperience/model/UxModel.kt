/*
 * Holds one titled, rated comment with its author, photos, status flags and replies, and is
 * Serializable so the whole record can be written out as one object.
 */
package id.go.weldetec.safetravel.mainmenu.userexperience.model

import java.io.Serializable

/**
 * Only photos and replies lack defaults, so every construction must pass both lists; other fields
 * fall back to empty strings or zero.
 */
data class UxModel(
        var uuid: String = "",
        var author_uuid: String = "",
        var author_name: String = "",
        var author_photo: String = "",
        var title: String = "",
        var comment: String = "",
        var photos: MutableList<String>,
        var rate: Int = 0,
        var is_solved: Int = 0,
        var user_agent: String = "",
        var created: String = "",
        var created_diff: String = "",
        var is_modified: Int = 0,
        var modified: String = "",
        var modified_diff: String = "",
        var replies: MutableList<Reply>,
        var replies_count: Int = 0
) : Serializable
