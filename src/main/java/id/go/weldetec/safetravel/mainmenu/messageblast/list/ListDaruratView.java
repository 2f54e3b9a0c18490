package id.go.weldetec.safetravel.mainmenu.messageblast.list;

import id.go.weldetec.safetravel.mainmenu.messageblast.Model.MessageBlastModel;

import java.util.List;

/**
 * Declares the contract between the presenter and the screen. The presenter exposes one load
 * request, and the screen receives loading, data, empty and error callbacks.
 */
public interface ListDaruratView {
    interface Presenter{
        void requestStatusMessageBlast(boolean isFirstLoading);
    }
    interface View{
        void onShowLoading(boolean isFirstLoading);

        void onHideLoading(Boolean isFirstLoading);

        void onRequestResponse(List<MessageBlastModel> messageBlastModels, boolean isReload);

        void onEmptyRequestRespond();

        void onError(boolean isFirstLoading);
    }
}
