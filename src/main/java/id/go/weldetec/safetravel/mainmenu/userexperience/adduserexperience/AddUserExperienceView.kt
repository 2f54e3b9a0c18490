/*
 * Pairs a view that is handed the created UxModel with a presenter that submits an AddUxRequest;
 * the view also inherits BaseMVPView callbacks.
 */
package id.go.weldetec.safetravel.mainmenu.userexperience.adduserexperience

import com.gamatechno.ggfw.core.BaseMVPView

import id.go.weldetec.safetravel.mainmenu.userexperience.model.AddUxRequest
import id.go.weldetec.safetravel.mainmenu.userexperience.model.UxModel

interface AddUserExperienceView {
    interface View : BaseMVPView {
        fun successAddingUx(uxModel: UxModel)
    }

    interface Presenter {
        fun addUX(request: AddUxRequest)
    }
}
