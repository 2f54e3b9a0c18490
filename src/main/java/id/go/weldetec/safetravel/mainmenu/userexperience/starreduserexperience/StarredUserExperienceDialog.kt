/*
 * Shows a rating dialog anchored to the bottom of the screen for one UxModel and sends the chosen
 * star count through StarredUserExperiencePresenter after a confirmation step. The dialog is the
 * presenter's view: the presenter calls onShowLoading and onHideLoading around the request, then
 * either onSuccessSetFeedbackRating or onError. On success a DialogThanks is built, and only its
 * afterSaved callback dismisses this dialog and tells the caller through OnStarredUx. Constructing
 * the dialog also binds, wires and shows it.
 */
package id.go.weldetec.safetravel.mainmenu.userexperience.starreduserexperience

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.RatingBar

import butterknife.BindView
import butterknife.ButterKnife

import com.gamatechno.ggfw.utils.AlertDialogBuilder
import com.gamatechno.ggfw.utils.DialogBuilder
import com.gamatechno.ggfw.utils.Functions
import com.gamatechno.ggfw_ui.utils.XUtils

import id.go.weldetec.safetravel.R
import id.go.weldetec.safetravel.mainmenu.userexperience.model.UxModel
import id.go.weldetec.safetravel.utils.Dialogs.DialogHimbauanSaved.DialogThanks

class StarredUserExperienceDialog(context: Context, val uxModel: UxModel, val onStarredUx: OnStarredUx) :
    DialogBuilder(context, R.layout.dialog_starred_user_experience), StarredUserExperienceView.View {

    lateinit var presenter: StarredUserExperiencePresenter

    @BindView(R.id.btn_kirim)
    lateinit var btn_kirim: Button

    @BindView(R.id.ratingBar)
    lateinit var ratingBar: RatingBar

    init {
        // Binding must come first, since btn_kirim and ratingBar are lateinit and would throw if
        // they were touched before this.
        ButterKnife.bind(this, dialog)

        presenter = StarredUserExperiencePresenter(context, this)

        setAnimation(R.style.DialogAnimationRight)
        setGravity(Gravity.BOTTOM)

        btn_kirim.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A rating of 0 means no star was picked, so the request can only start from the
                // alert's positive button.
                if (ratingBar.rating > 0) {
                    AlertDialogBuilder(
                        context,
                        "Apakah Anda yakin dengan rating ini ?",
                        "Ya",
                        "Tidak",
                        object : AlertDialogBuilder.OnAlertDialog {
                            override fun onPositiveButton(dialog: DialogInterface) {
                                // The rating is a Float and toInt truncates it, so a fractional
                                // value such as 3.5 would be sent as 3.
                                presenter.setFeedbackRating(uxModel.uuid, ratingBar.rating.toInt())
                            }

                            // Declining leaves this dialog open so the user can change the rating.
                            override fun onNegativeButton(dialog: DialogInterface) {}

                        })

                } else {
                    Functions.ToastShort(context, "Tambahkan rating terlebih dahulu")
                }
            }
        })

        // The caller never needs to call show().
        show()
    }

    override fun onSuccessSetFeedbackRating() {
        DialogThanks(context, object : DialogThanks.OnClosedHimbauanAfterSaved {
            override fun afterSaved() {
                // The dialog is dismissed before the caller is notified.
                dismiss()
                onStarredUx.onSuccessStarred()
            }
        })
    }

    /**
     * The isLoadingMore flag is ignored here.
     */
    override fun onShowLoading(isLoadingMore: Boolean?) {
        XUtils.CreateDialog(context, R.mipmap.ic_launcher_round)
    }

    override fun onHideLoading(isLoadingMore: Boolean?) {
        XUtils.CloseLoadingDialog(context)
    }

    override fun onError(message: String?) {
        Functions.ToastShort(context, message)
    }

    interface OnStarredUx {
        fun onSuccessStarred()
    }
}
