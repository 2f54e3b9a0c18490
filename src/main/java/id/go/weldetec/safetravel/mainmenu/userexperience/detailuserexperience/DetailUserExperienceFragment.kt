/*
 * Shows one UxModel record in a bottom sheet: its title, comment, relative creation time, rating,
 * reply count and a status label chosen from is_solved. A companion factory stores the model and
 * options in fields. setView supplies the layout, initView locks portrait and binds the views, and
 * onActivityCreated then fills them through initData. Tapping the respond area closes the sheet
 * and hands the model to the OnDetailUserExperience callback.
 */
package id.go.weldetec.safetravel.mainmenu.userexperience.detailuserexperience

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import id.go.weldetec.safetravel.R
import id.go.weldetec.safetravel.core.BaseBottomSheetFragment
import id.go.weldetec.safetravel.mainmenu.userexperience.model.UxModel

class DetailUserExperienceFragment : BaseBottomSheetFragment() {

    @BindView(R.id.btn_respon)
    lateinit var btn_respon: RelativeLayout

    @BindView(R.id.ratingBar)
    lateinit var ratingBar: RatingBar

    @BindView(R.id.tv_date)
    lateinit var tv_date: TextView

    @BindView(R.id.tv_keluhan)
    lateinit var tv_keluhan: TextView

    @BindView(R.id.tv_respon_count)
    lateinit var tv_respon_count: TextView

    @BindView(R.id.tv_status)
    lateinit var tv_status: TextView

    @BindView(R.id.tv_title)
    lateinit var tv_title: TextView

    /**
     * Set only by the factories, not through fragment arguments; initData reads it from
     * onActivityCreated.
     */
    lateinit var userExperienceModel: UxModel
    /**
     * Assigned only by the first newInstance; the second leaves it unset.
     */
    lateinit var onDetailUserExperience: OnDetailUserExperience
    var isFromDetil: Boolean = false

    companion object {
        /**
         * Builds a sheet with isFromDetil false, so the respond button stays visible and uses the
         * given callback.
         */
        fun newInstance(
            userExperienceModel: UxModel,
            onDetailUserExperience: OnDetailUserExperience
        ): DetailUserExperienceFragment {
            val detailUserExperienceFragment = DetailUserExperienceFragment()
            detailUserExperienceFragment.userExperienceModel = userExperienceModel
            detailUserExperienceFragment.onDetailUserExperience = onDetailUserExperience
            detailUserExperienceFragment.isFromDetil = false
            return detailUserExperienceFragment
        }

        /**
         * Builds a sheet without a callback; with isFromDetil true, initData hides the respond
         * button whose click handler would use it.
         */
        fun newInstance(
            isFromDetil: Boolean,
            userExperienceModel: UxModel
        ): DetailUserExperienceFragment {
            val detailUserExperienceFragment = DetailUserExperienceFragment()
            detailUserExperienceFragment.userExperienceModel = userExperienceModel
            detailUserExperienceFragment.isFromDetil = isFromDetil
            return detailUserExperienceFragment
        }
    }

    override fun setView(): Int {
        return R.layout.fragment_detail_user_experience
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        ButterKnife.bind(view)
    }

    /**
     * Runs after initView has bound the views; every bound view is filled from the given model.
     */
    private fun initData(userExperienceModel: UxModel) {
        tv_date.setText(userExperienceModel.created_diff)
        tv_keluhan.setText(userExperienceModel.comment)
        // Only 0 counts as open; any other value, for example 1 or 2, takes the second label and
        // the grey background.
        if (userExperienceModel.is_solved == 0) {
            tv_status.setText("Tiket Aktif")
            tv_status.background = requireContext().resources.getDrawable(R.drawable.bg_rounded)
        } else {
            tv_status.setText("Tiket Selesai")
            tv_status.background = requireContext().resources.getDrawable(R.drawable.bg_rounded_grey)
        }
        tv_title.setText(userExperienceModel.title)
        tv_keluhan.setText(userExperienceModel.comment)
        ratingBar.rating = userExperienceModel.rate.toFloat()
        // With replies_count 3 this shows "3 Respon".
        tv_respon_count.setText(userExperienceModel.replies_count.toString() + " Respon")
        tv_respon_count.setText(userExperienceModel.replies_count.toString() + " Respon")
        btn_respon.setOnClickListener {
            // The state-loss variant dismisses even if the host state was already saved, and the
            // sheet closes before the callback runs.
            dismissAllowingStateLoss()
            onDetailUserExperience.onDetailCommentClick(userExperienceModel)
        }
        // When opened from the detail screen, the respond button is hidden
        if (isFromDetil) {
            btn_respon.visibility = View.GONE
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initData(userExperienceModel)

    }

    /**
     * Receives the shown model when the respond area is tapped.
     */
    interface OnDetailUserExperience {
        fun onDetailCommentClick(uxModel: UxModel)
    }
}
