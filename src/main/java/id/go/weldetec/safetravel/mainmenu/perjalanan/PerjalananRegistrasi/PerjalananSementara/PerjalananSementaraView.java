/*
 * Declares the presenter contract that both profile presenters implement, whose one call,
 * requestBio, takes a UserModel, beside an empty view interface.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.PerjalananSementara;

import id.go.weldetec.safetravel.mainmenu.user.biodata.model.UserModel;

public interface PerjalananSementaraView {
    interface View{
    }

    interface Presenter{
        void requestBio(UserModel model);
    }
}
