/*
 * Contract between the view and presenter: the presenter loads one entry by uuid and sends
 * replies, and the view receives the resulting UxModel or the reply loading state.
 */
package id.go.weldetec.safetravel.mainmenu.userexperience.commentuserexperience

import com.gamatechno.ggfw.core.BaseMVPView

import id.go.weldetec.safetravel.mainmenu.userexperience.model.AddReplyRequest
import id.go.weldetec.safetravel.mainmenu.userexperience.model.UxModel

interface CommentUserExperienceView {
    interface View : BaseMVPView {
        fun onLoadingReply(isLoading: Boolean)
        fun onGetDetailUx(feedback: UxModel)
        fun onSendReplyRequest(feedback: UxModel)
    }

    interface Presenter {
        fun getDetailUx(uuid: String)
        fun sendReply(replyRequest: AddReplyRequest)
    }
}
