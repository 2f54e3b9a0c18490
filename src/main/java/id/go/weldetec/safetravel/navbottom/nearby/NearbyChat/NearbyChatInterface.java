/*
 * Contract between the nearby-user presenter, which takes page requests, and its view, which
 * receives pages, failures and the footer loading state in addition to the BaseMVPView calls.
 */
package id.go.weldetec.safetravel.navbottom.nearby.NearbyChat;

import com.gamatechno.ggfw.core.BaseMVPView;

import id.go.weldetec.safetravel.chat.pojochat.UserModel;

import java.util.List;

public interface NearbyChatInterface {
    interface Presenter{
        void requestNearbyUser(boolean isFirstPage);
    }

    interface View extends BaseMVPView{
        void onRequestNearbyUser(List<UserModel> userModels, boolean isFirstPage);
        void onFailedRequest(boolean isFirstPage);
        void onShowMoreLoading();
    }
}
