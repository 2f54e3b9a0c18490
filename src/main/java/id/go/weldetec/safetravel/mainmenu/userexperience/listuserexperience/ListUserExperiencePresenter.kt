/*
 * Loads the user feedback list from the server with one POST request per call and passes the
 * parsed entries to the view. getListUx hands the same isRefresh flag to onShowLoading and
 * onHideLoading, so the view can tell a refresh from a next-page load. It then sends the response
 * to onGetListUx or onError depending on the response code.
 */
package id.go.weldetec.safetravel.mainmenu.userexperience.listuserexperience

import android.content.Context

import com.gamatechno.ggfw.core.BasePresenter
import com.gamatechno.ggfw.utils.Functions
import com.gamatechno.ggfw.utils.HttpRequest

import id.go.weldetec.safetravel.android.SafeTravel
import id.go.weldetec.safetravel.mainmenu.userexperience.model.UxModel

import com.google.gson.reflect.TypeToken

import org.json.JSONObject

class ListUserExperiencePresenter(context: Context,
                                  val view: ListUserExperienceView.View)
    : BasePresenter(context), ListUserExperienceView.Presenter {

    /**
     * When isRefresh is true, paging restarts at page 1. Otherwise the page count goes up by one
     * before the request, so page 3 becomes 4.
     */
    override fun getListUx(isRefresh: Boolean) {
        if (isRefresh) {
            pagination = 1
        } else {
            pagination++
        }
        HttpRequest.POST(SafeTravel.getFeedbacks(), context, object : HttpRequest.OnPostRequest {
            override fun requestHeaders(): Map<String, String> {
                return HashMap()
            }

            override fun onPreExecuted() {
                view.onShowLoading(isRefresh)
            }

            override fun requestParam(): Map<String, String> {
                val param = HashMap<String, String>()
                // The access token is read from shared preferences on every call, so the next
                // request picks up a newly stored token.
                param["access_token"] = Functions.getDataStringFromSP(context, "brankas")
                return param
            }

            override fun onSuccess(response: JSONObject) {
                view.onHideLoading(isRefresh)
                // Only code 200 parses the result field as a JSON array of UxModel. Any code other
                // than 200 or 204 passes the message field to onError.
                if (response.getInt("code") == 200) {
                    isRequestSuccess = true
                    val listType = object : TypeToken<ArrayList<UxModel>>() {}.type
                    view.onGetListUx(gson.fromJson(response.getString("result"), listType))
                } else if (response.getInt("code") == 204) {
                    // 204: no feedback yet, show an empty list
                    view.onGetListUx(ArrayList())
                } else {
                    isRequestSuccess = false
                    view.onError(response.getString("message"))
                }
            }

            // A transport failure clears the success flag and still hides the loading indicator,
            // so the view does not stay in its loading state.
            override fun onFailure(error: String) {
                isRequestSuccess = false
                view.onHideLoading(isRefresh)
                view.onError(error)
            }

        })
    }

}
