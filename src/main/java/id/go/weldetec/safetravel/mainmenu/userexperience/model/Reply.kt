/*
 * Holds one reply's data, with every property defaulting to empty or zero, so an instance can be
 * built without arguments and then filled.
 */
package id.go.weldetec.safetravel.mainmenu.userexperience.model

/**
 * Equality compares all fifteen properties, including the photos list contents, because this is a
 * data class.
 */
data class Reply (
    var uuid: String = "",
    var author_uuid: String = "",
    var author_name: String = "",
    var author_photo: String = "",
    var title: String = "",
    var comment: String = "",
    var photos: List<String> = arrayListOf(),
    var rate: String = "",
    var is_solved: String = "",
    var user_agent: String = "",
    var created: String = "",
    var created_diff: String = "",
    var is_modified: Int = 0,
    var modified: String = "",
    var modified_diff: String = ""
)
