/*
 * Contract between the detail activity and its presenter: the presenter sends requests by message
 * id, and the view receives loading, result, error and delete callbacks.
 */
package id.go.weldetec.safetravel.mainmenu.messageblast.detail;

import id.go.weldetec.safetravel.mainmenu.messageblast.Model.MessageBlastModel;

public interface MessageBlastView {
    interface View {
        void onShowLoading(Boolean from);

        void onHideLoading(Boolean from);

        void onRequestResponse(MessageBlastModel data);

        void onError(String error);

        void onDeleteMessageBlast();
    }

    interface Presenter {
        void requestMessageBlast(String id);

        void deleteMessageBlast(String id);

        /**
         * isSafe is sent as is_solved: the activity passes 1 to confirm and 0 to undo.
         */
        void markedImSaved(String id, int isSafe, String tanggapan);
    }
}
