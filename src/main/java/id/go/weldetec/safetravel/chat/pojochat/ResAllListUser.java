package id.go.weldetec.safetravel.chat.pojochat;

import java.io.Serializable;
import java.util.List;

/**
 * The user list that the socket service puts in the extra RES_LIST_USER.
 */
public class ResAllListUser implements Serializable {
    private List<UserModel> userModels;

    public void setUserModels(List<UserModel> userModels) {
        this.userModels = userModels;
    }
}
