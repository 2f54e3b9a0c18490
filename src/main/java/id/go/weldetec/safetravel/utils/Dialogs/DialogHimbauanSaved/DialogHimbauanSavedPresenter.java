/*
 * Talks to the server on behalf of the news-response dialog and reports results through
 * DialogHimbauanSavedView.View. It posts to three endpoints through HttpRequest: a paged list of
 * responses, the user's own response, and submitting a response. All three send news_id, and the
 * own-response and submit calls also send the access token. Status choices come from a local list
 * shown in a DialogUmum. Each reply is sorted by its code field: 200 carries data, 204 means there
 * is nothing to return, and any other code is ignored. The page counter is the only state shared
 * between list calls.
 */
package id.go.weldetec.safetravel.utils.Dialogs.DialogHimbauanSaved;

import android.content.Context;

import com.gamatechno.ggfw.utils.HttpRequest;
import com.google.gson.Gson;

import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonModel;
import id.go.weldetec.safetravel.utils.Dialogs.DialogHimbauanSaved.Helper.RespondSavedHelper;
import id.go.weldetec.safetravel.utils.Dialogs.DialogUmum;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogHimbauanSavedPresenter implements DialogHimbauanSavedView.Presenter {
    Context context;
    DialogHimbauanSavedView.View view;
    DialogUmum dialogUmum;
    Gson gson;

    /**
     * The next page to request. A first-page load resets it to 1, and each 200 list reply advances
     * it.
     */
    int page = 0;

    public DialogHimbauanSavedPresenter(Context context, DialogHimbauanSavedView.View view) {
        this.context = context;
        this.view = view;

        gson = new Gson();
    }

    @Override
    public void requestListRespond(final int id_news, final boolean isFirst) {
        HttpRequest.POST(SafeTravel.stringDoGetNewsResponds(), context, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                // A first load resets page to 1 and shows the main spinner. Later loads show the
                // load-more indicator instead.
                if (isFirst) {
                    page = 1;
                    view.onShowLoadingList();
                } else {
                    view.onShowLoadingMore();
                }
            }

            @Override
            public void onSuccess(JSONObject object) {
                try {
                    // A 204 reply means there are no more responses, so the indicators are hidden
                    // and the list is left unchanged.
                    if (object.getInt("code") == 204) {
                        if (isFirst) {
                            view.onHideLoadingList();
                        }

                        view.onHideLoadingMore();
                    } else if (object.getInt("code") == 200) {
                        // page advances only on a 200 reply. For example, a first load asks for
                        // page 1, and the next load-more call asks for page 2.
                        page++;
                        view.onHideLoadingMore();
                        view.onHideLoadingList();
                        // The results are copied into a new list before being handed to the view,
                        // which replaces or appends them depending on isFirst.
                        List<NewsRespondModel> respondModels = new ArrayList<>();
                        List<NewsRespondModel> convertedResponse = RespondSavedHelper.convertFromListResponse(object.getJSONArray("result"));
                        for (NewsRespondModel respondModel : convertedResponse) {
                            respondModels.add(respondModel);
                        }
                        view.onRequestListResponse(respondModels, isFirst);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                view.onHideLoadingList();
                view.onHideLoadingMore();
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                // Each request asks for a fixed page size of 30.
                params.put("limit", "30");
                params.put("news_id", id_news + "");
                params.put("page", page + "");
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> headers = new HashMap<>();

                return headers;
            }
        });
    }

    @Override
    public void submitRespond(final int id_news, final NewsRespondModel respondModel) {
        HttpRequest.POST(SafeTravel.stringDoSetNewsRespond(), context, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                view.onShowLoadingSavedRespond();
            }

            @Override
            public void onSuccess(JSONObject object) {
                view.onHideLoadingSavedRespond();
                try {
                    // A 204 on submit sends the view back to the empty form, the same as a request
                    // failure does.
                    if (object.getInt("code") == 204) {
                        view.onEmptyRequestMyRespond();
                    } else if (object.getInt("code") == 200) {
                        view.onSubmitRespond();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                view.onHideLoadingSavedRespond();
                // A failure resets the view to the empty-form state, which also replaces the
                // view's working model with an empty one.
                view.onEmptyRequestMyRespond();
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                params.put("access_token", SafeTravelFunction.getAccessToken(context));
                params.put("news_id", id_news+"");
                params.put("news_respond_id", respondModel.getNews_respond_id()+"");
                // Every value is sent as a string. Appending an empty string turns a null
                // description into the text null.
                params.put("description", respondModel.getDescription()+"");
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> headers = new HashMap<>();

                return headers;
            }
        });
    }

    @Override
    public void requestStatus() {
        // The picker is built once from RespondSavedHelper's list and reused on later taps. Each
        // choice is passed to this presenter's view.
        if (dialogUmum == null) {
            dialogUmum = new DialogUmum(context, RespondSavedHelper.getListType(), new DialogUmum.OnDialogClick() {
                @Override
                public void onDialogClick(CommonModel commonModel) {
                    view.onRequestStatus(commonModel);
                }
            });
            dialogUmum.show();
        } else {
            dialogUmum.show();
        }
    }

    @Override
    public void requestMyRespond(final int id) {
        HttpRequest.POST(SafeTravel.stringDoGetNewsRespond(), context, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                view.onShowLoadingSavedRespond();
            }

            @Override
            public void onSuccess(JSONObject object) {
                view.onHideLoadingSavedRespond();
                try {
                    if (object.getInt("code") == 204) {
                        view.onEmptyRequestMyRespond();
                    } else if (object.getInt("code") == 200) {
                        // The result object is converted back into a string, which Gson then
                        // parses into a NewsRespondModel.
                        NewsRespondModel respond = gson.fromJson(String.valueOf(object.getJSONObject("result")), NewsRespondModel.class);
                        view.onRequestMyRespond(respond);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                // A failed lookup is treated the same as having no response, so the empty form is
                // shown.
                view.onHideLoadingSavedRespond();
                view.onEmptyRequestMyRespond();
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                params.put("access_token", SafeTravelFunction.getAccessToken(context));
                params.put("news_id", id+"");
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> headers = new HashMap<>();

                return headers;
            }
        });
    }
}
