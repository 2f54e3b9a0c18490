/*
 * Posts one rating to the address from SafeTravel.setFeedbackRating() with HttpRequest.POST and
 * reports the outcome to the view. The form carries the stored token from the "brankas" preference
 * as access_token, plus uuid and rate. A response whose "code" is 200 counts as success, and
 * anything else or a transport failure goes to onError. isRefresh and isRequestSuccess are
 * inherited from BasePresenter, and isRequestSuccess is set on every outcome.
 */
package id.go.weldetec.safetravel.mainmenu.userexperience.starreduserexperience

import android.content.Context

import com.gamatechno.ggfw.core.BasePresenter
import com.gamatechno.ggfw.utils.Functions
import com.gamatechno.ggfw.utils.HttpRequest

import id.go.weldetec.safetravel.android.SafeTravel

import org.json.JSONObject

class StarredUserExperiencePresenter(context: Context, val view: StarredUserExperienceView.View) :
    BasePresenter(context), StarredUserExperienceView.Presenter {
    override fun setFeedbackRating(uuid: String, rate: Int) {
        HttpRequest.POST(SafeTravel.setFeedbackRating(), context, object : HttpRequest.OnPostRequest {

            override fun onPreExecuted() {
                view.onShowLoading(isRefresh)
            }

            override fun requestHeaders(): MutableMap<String, String> {
                // No extra headers are sent, because the token travels as a form parameter.
                val map = HashMap<String, String>()
                return map
            }

            override fun requestParam(): MutableMap<String, String> {
                val map = HashMap<String, String>()

                val brankas: String = Functions.getDataStringFromSP(context, "brankas")

                map.put("access_token", brankas)
                map.put("uuid", "$uuid")
                map.put("rate", "$rate")

                return map
            }

            override fun onSuccess(response: JSONObject) {
                view.onHideLoading(isRefresh)

                // Any code other than 200, for example 401, goes to the else branch, which passes
                // the response's "message" to onError.
                val code = response.getInt("code")

                when {
                    code == 200 -> {
                        isRequestSuccess = true
                        view.onSuccessSetFeedbackRating()
                    }
                    else -> {
                        isRequestSuccess = false
                        view.onError(response.getString("message"))
                    }
                }
            }

            override fun onFailure(error: String) {
                isRequestSuccess = false
                // Loading is hidden before the error is shown, so the loading dialog does not stay
                // up over the toast.
                view.onHideLoading(isRefresh)
                view.onError(error)
            }
        })
    }
}
