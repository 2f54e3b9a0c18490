/*
 * Contract in which the presenter sends a rating and the view hears about success.
 */
package id.go.weldetec.safetravel.mainmenu.userexperience.starreduserexperience

import com.gamatechno.ggfw.core.BaseMVPView

interface StarredUserExperienceView {

    interface View : BaseMVPView {
        fun onSuccessSetFeedbackRating()
    }

    interface Presenter {
        fun setFeedbackRating(uuid: String, rate: Int)
    }
}
