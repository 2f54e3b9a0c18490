/*
 * Defines the contract between the feedback list screen and its presenter: the presenter fetches
 * pages and delivers each batch to onGetListUx.
 */
package id.go.weldetec.safetravel.mainmenu.userexperience.listuserexperience

import com.gamatechno.ggfw.core.BaseMVPView

import id.go.weldetec.safetravel.mainmenu.userexperience.model.UxModel

interface ListUserExperienceView {
    interface View : BaseMVPView {
        fun onGetListUx(list: List<UxModel>)
    }

    interface Presenter {
        fun getListUx(isRefres: Boolean)
    }
}
