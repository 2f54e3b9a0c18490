/*
 * Sends a new user experience entry as a form POST to the feedback endpoint and reports the
 * outcome to the view. The view's loading dialog is opened before the request and closed on both
 * success and failure, before any result or error is passed on. A body code of 200 means success,
 * and the result field is parsed into a UxModel for the view.
 */
package id.go.weldetec.safetravel.mainmenu.userexperience.adduserexperience

import android.content.Context

import com.gamatechno.ggfw.core.BasePresenter
import com.gamatechno.ggfw.utils.HttpRequest

import id.go.weldetec.safetravel.android.SafeTravel
import id.go.weldetec.safetravel.mainmenu.userexperience.model.AddUxRequest
import id.go.weldetec.safetravel.mainmenu.userexperience.model.UxModel
import id.go.weldetec.safetravel.utils.SafeTravelFunction

import org.json.JSONObject

class AddUserExperiencePresenter(context: Context, val view : AddUserExperienceView.View)
    : BasePresenter(context), AddUserExperienceView.Presenter
{

    override fun addUX(request: AddUxRequest) {
        HttpRequest.POST(SafeTravel.setFeedback(), context, object : HttpRequest.OnPostRequest{
            override fun onPreExecuted() {
                view.onShowLoading(false)
            }

            override fun onSuccess(response: JSONObject) {
                view.onHideLoading(false)
                // A reply that arrives with any other code is still treated as an error and shown
                // with the message from the body.
                if (response.getInt("code") == 200){
                    view.successAddingUx(gson.fromJson(response.getString("result"), UxModel::class.java))
                }else{
                    view.onError(response.getString("message"))
                }
            }

            override fun onFailure(error: String) {
                view.onHideLoading(false)
                // Network failures reach the view with an empty message.
                view.onError("")
            }

            // Builds the form fields from the request; the rating is added only when it is above
            // zero, so a zero rating is left out.
            override fun requestParam(): MutableMap<String, String> {
                val map : MutableMap<String, String> = HashMap<String, String>()
                map["access_token"] = SafeTravelFunction.getAccessToken(context)
                map["comment"] = request.comment
                map["title"] = request.title
                if (request.star > 0){
                    map["rate"] = request.star.toString()
                }
                // Index 0 is the "add photo" placeholder and is skipped
                if (request.photos.size > 1) {
                    // Keys keep the list index, so two photos after the placeholder are sent as
                    // photos[1] and photos[2], with no photos[0].
                    for ((k, v) in request.photos.withIndex()) {
                        if (k != 0) {
                            map["photos[$k]"] = v.base64
                        }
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
