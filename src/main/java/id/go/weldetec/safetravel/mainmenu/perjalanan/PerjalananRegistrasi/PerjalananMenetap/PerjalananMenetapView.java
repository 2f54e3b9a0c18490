/*
 * Pairs an empty view contract with a presenter contract whose only operation, requestBio, takes a
 * UserModel.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.PerjalananMenetap;

import id.go.weldetec.safetravel.mainmenu.user.biodata.model.UserModel;

public interface PerjalananMenetapView {
    interface View{
    }

    interface Presenter{
        void requestBio(UserModel model);
    }
}
