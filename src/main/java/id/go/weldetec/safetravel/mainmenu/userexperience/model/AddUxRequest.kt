/*
 * Mutable experience submission with a title, a comment, a star rating that defaults to zero, and
 * photos.
 */
package id.go.weldetec.safetravel.mainmenu.userexperience.model

data class AddUxRequest(
    var title: String="",
    var comment: String="",
    var star: Int=0,
    var photos: MutableList<PhotoModel> = mutableListOf()
)
