/*
 * Sends two form POST requests through HttpRequest: one loads a single feedback entry by uuid, the
 * other posts a reply to an entry. Both send the stored access token as a form field and add no
 * extra headers. When the body's "code" field is 200, gson turns the "result" field into a UxModel
 * for the view; any other code sends the body's "message" to onError. Each request sets a loading
 * state on the view before it runs and clears it in both the success and failure callbacks.
 */
package id.go.weldetec.safetravel.mainmenu.userexperience.commentuserexperience

import android.content.Context

import com.gamatechno.ggfw.core.BasePresenter
import com.gamatechno.ggfw.utils.HttpRequest

import id.go.weldetec.safetravel.android.SafeTravel
import id.go.weldetec.safetravel.mainmenu.userexperience.model.AddReplyRequest
import id.go.weldetec.safetravel.mainmenu.userexperience.model.UxModel
import id.go.weldetec.safetravel.utils.SafeTravelFunction

import org.json.JSONObject

/**
 * The context goes to BasePresenter and is reused for each request and for the token lookup; all
 * results go to the view passed in here.
 */
class CommentUserExperiencePresenter(
    context: Context,
    val view: CommentUserExperienceView.View
) : BasePresenter(context), CommentUserExperienceView.Presenter {

    override fun getDetailUx(uuid: String) {
        HttpRequest.POST(SafeTravel.getFeedback(), context, object : HttpRequest.OnPostRequest {
            override fun onPreExecuted() {
                view.onShowLoading(false)
            }

            override fun onSuccess(response: JSONObject) {
                view.onHideLoading(false)
                // Success is read from the "code" field in the JSON body, not from the HTTP
                // status; "result" is read as text and mapped by gson.
                if (response.getInt("code") == 200) {
                    view.onGetDetailUx(
                        gson.fromJson(
                            response.getString("result"),
                            UxModel::class.java
                        )
                    )
                } else {
                    view.onError(response.getString("message"))
                }
            }

            // Loading is cleared before the error is reported, so the view does not stay in its
            // busy state after a transport failure.
            override fun onFailure(error: String) {
                view.onHideLoading(false)
                view.onError("")
            }

            override fun requestParam(): MutableMap<String, String> {
                val map = HashMap<String, String>()
                // The access token travels as a form field next to the uuid, not as a header.
                map["access_token"] = SafeTravelFunction.getAccessToken(context)
                map["uuid"] = uuid
                return map
            }

            override fun requestHeaders(): MutableMap<String, String> {
                return HashMap()
            }
        })
    }

    /**
     * Uses onLoadingReply, not the loading callbacks of getDetailUx, so reply progress is shown
     * separately from loading the entry.
     */
    override fun sendReply(replyRequest: AddReplyRequest) {
        HttpRequest.POST(
            SafeTravel.setFeedbackReply(),
            context,
            object : HttpRequest.OnPostRequest {
                override fun onPreExecuted() {
                    view.onLoadingReply(true)
                }

                override fun onSuccess(response: JSONObject) {
                    view.onLoadingReply(false)
                    if (response.getInt("code") == 200) {
                        view.onSendReplyRequest(
                            gson.fromJson(
                                response.getString("result"),
                                UxModel::class.java
                            )
                        )
                    } else {
                        view.onError(response.getString("message"))
                    }
                }

                override fun onFailure(error: String) {
                    view.onLoadingReply(false)
                    view.onError("Gagal")
                }

                // The form carries the token, the reply text and the uuid of the feedback being
                // answered; photos are sent as base64 strings under keys of the form photos[i].
                override fun requestParam(): MutableMap<String, String> {
                    val map = HashMap<String, String>()
                    map["access_token"] = SafeTravelFunction.getAccessToken(context)
                    map["comment"] = replyRequest.comment
                    map["feedback_uuid"] = replyRequest.feedback_uuid
                    if (replyRequest.photos.size > 1) {
                        for (i in 1 until replyRequest.photos.size) {
                            map["photos[$i]"] = replyRequest.photos[i].base64
                        }
                    }
                    return map
                }

                override fun requestHeaders(): MutableMap<String, String> {
                    return HashMap()
                }
            })
    }
}
