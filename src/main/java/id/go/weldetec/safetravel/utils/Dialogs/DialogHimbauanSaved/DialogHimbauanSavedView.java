/*
 * MVP contract for the saved-advisory response dialog, pairing the calls a view can make on its
 * presenter with the callbacks it receives back. Every list, own-response and submit request is
 * keyed by a news id. The view side splits its callbacks into separate result, empty and loading
 * pairs for the list, the paging of more items, the user's own saved response and submission.
 */
package id.go.weldetec.safetravel.utils.Dialogs.DialogHimbauanSaved;

import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonModel;

import java.util.List;

public interface DialogHimbauanSavedView {
    interface View {
        void onRequestListResponse(List<NewsRespondModel> newsRespondModels, boolean isLoadMore);
        void onEmptyListRespond();
        void onShowLoadingList();
        void onHideLoadingList();
        void onShowLoadingMore();
        void onHideLoadingMore();

        void onRequestStatus(CommonModel commonModels);

        void onRequestMyRespond(NewsRespondModel respondModel);
        void onEmptyRequestMyRespond();
        void onShowLoadingSavedRespond();
        void onHideLoadingSavedRespond();


        void onShowLoadingSubmitRespond();

        void onSubmitRespond();
    }
    interface Presenter {
        /**
         * The same isLoadMore flag name comes back in onRequestListResponse, so the view can tell
         * a first page from an appended one.
         */
        void requestListRespond(int news_id, boolean isLoadMore);
        void requestStatus();
        void requestMyRespond(int news_id);
        void submitRespond(int news_id, NewsRespondModel respondModel);
    }
}
