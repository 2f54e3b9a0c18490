/*
 * Shows feedback entries as cards in a RecyclerView and switches between shimmer placeholders and
 * real rows. initLoading(true) makes the adapter report five placeholder rows whatever the list
 * holds. addData replaces the list on refresh and appends a page otherwise. Each Holder binds one
 * UxModel, styles the card by its solved status, hides a zero rating, and loads the first photo
 * through a Picasso instance that all holders share through the adapter. A tap on a card's detail
 * area reports that entry through OnListUserExperience.
 */
package id.go.weldetec.safetravel.mainmenu.userexperience.listuserexperience.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.facebook.shimmer.ShimmerFrameLayout
import com.squareup.picasso.Picasso

import id.go.weldetec.safetravel.R
import id.go.weldetec.safetravel.mainmenu.userexperience.model.UxModel
import id.go.weldetec.safetravel.utils.RoundCornersTransform
import id.go.weldetec.safetravel.utils.SafeTravelFunction

class ListUserExperienceAdapter(val context: Context,
                                val onListUserExperience: OnListUserExperience)
    : RecyclerView.Adapter<ListUserExperienceAdapter.Holder>() {
    /**
     * These are the rows to display. The list is public and mutable, so changes made from outside
     * need a notify call before they appear.
     */
    var list: MutableList<UxModel> = ArrayList()
    /**
     * While this is true, both the item count and the binding ignore list completely.
     */
    var isLoading = false
    /**
     * The first holder that binds a photo creates this instance. Every later holder reuses it,
     * because Holder is an inner class that reads this adapter field.
     */
    private var picasso: Picasso? = null

    /**
     * On refresh the list is cleared first, so 10 rows held plus 10 new rows gives 10 rows;
     * without refresh it gives 20. Afterwards the whole list is redrawn, not just the inserted
     * range.
     */
    fun addData(isRefresh: Boolean, listdata: List<UxModel>) {
        if (isRefresh) {
            list.clear()
        }
        list.addAll(listdata)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.adapter_list_user_experience, parent, false)
        return Holder(context, view, viewType)
    }

    /**
     * Every row is redrawn because the item count itself jumps between 5 and list.size.
     */
    fun initLoading(isLoading: Boolean) {
        this.isLoading = isLoading
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // while loading, show a fixed number of shimmer placeholders
        if (isLoading) {
            return 5
        }
        return list.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // This must match the isLoading check in getItemCount. While loading there are five
        // positions, which may not exist in list.
        if (isLoading) {
            holder.bindLoading()
        } else {
            holder.bindTo(list[position], onListUserExperience)
        }
    }

    /**
     * ButterKnife injects the lateinit views in init, so no view field may be read before
     * construction has finished.
     */
    inner class Holder(context: Context, itemView: View, viewType: Int) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.tv_comment)
        lateinit var tv_comment: TextView
        @BindView(R.id.adapter)
        lateinit var adapter: CardView
        @BindView(R.id.loading)
        lateinit var loading: ShimmerFrameLayout
        @BindView(R.id.tv_count)
        lateinit var tv_count: TextView
        @BindView(R.id.tv_title)
        lateinit var tv_title: TextView
        @BindView(R.id.tv_status)
        lateinit var tv_status: TextView
        @BindView(R.id.tv_date)
        lateinit var tv_date: TextView
        @BindView(R.id.img_ux)
        lateinit var img_ux: ImageView
        @BindView(R.id.ratingBar)
        lateinit var ratingBar: RatingBar
        @BindView(R.id.lay_detail)
        lateinit var lay_detail: LinearLayout
        @BindView(R.id.lay_card)
        lateinit var lay_card: RelativeLayout


        init {
            ButterKnife.bind(this, itemView)
        }

        @SuppressLint("SetTextI18n")
        fun bindTo(userExperienceModel: UxModel, onListUserExperience: OnListUserExperience) {
            // A holder can be recycled between a placeholder row and a real row, so both
            // visibilities are reset on every bind.
            adapter.visibility = View.VISIBLE
            loading.visibility = View.GONE

            tv_date.text = userExperienceModel.created_diff
            tv_title.text = userExperienceModel.title
            tv_comment.text = userExperienceModel.comment
            // An is_solved value of 0 means an active ticket with the normal background. Any other
            // value, not only 1, counts as finished and greys out the status and the card.
            if (userExperienceModel.is_solved == 0) {
                tv_status.text = "Tiket Aktif"
                tv_status.background = itemView.context.resources.getDrawable(R.drawable.bg_rounded)
                lay_card.background = itemView.context.resources.getDrawable(R.drawable.bg_rounded)

            } else {
                tv_status.text = "Tiket Selesai"
                tv_status.background = itemView.context.resources.getDrawable(R.drawable.bg_rounded_grey)
                lay_card.background = itemView.context.resources.getDrawable(R.drawable.bg_rounded_grey)
            }
            // For example, a replies_count of 3 shows "3 Respon".
            tv_count.text = "${userExperienceModel.replies_count} Respon"

            // The rating is set even when it will be hidden, so a recycled bar never keeps the
            // previous entry's value.
            ratingBar.rating = userExperienceModel.rate.toFloat()
            if (userExperienceModel.rate == 0) {
                ratingBar.visibility = View.GONE
            } else {
                ratingBar.visibility = View.VISIBLE
            }

            // The listener is replaced on every bind, so it always refers to the model that is
            // bound right now.
            lay_detail.setOnClickListener {
                onListUserExperience.onCommentUserExperience(userExperienceModel)
            }

            if (picasso == null) picasso = SafeTravelFunction.PicassoBuilder(itemView.context).build()
            // Only the first photo is shown, with its corners rounded by
            // RoundCornersTransform(12f).
            if (userExperienceModel.photos.size > 0) {
                picasso!!.load(userExperienceModel.photos[0])
                        .transform(RoundCornersTransform(12f))
                        .into(img_ux)
            } else {
                // no photo: load a dummy path so the placeholder is shown
                picasso!!.load("google.com")
                        .placeholder(R.drawable.default_bg)
                        .transform(RoundCornersTransform(12f))
                        .into(img_ux)
            }

        }

        /**
         * This only swaps visibility. The previous entry's texts stay in the hidden card until the
         * next bindTo call.
         */
        fun bindLoading() {
            adapter.visibility = View.GONE
            loading.visibility = View.VISIBLE
        }
    }

    /**
     * The host screen implements this interface to receive taps. In this adapter, only
     * onCommentUserExperience is called, from the detail area.
     */
    interface OnListUserExperience {
        fun onDetailUserExperience(userExperienceModel: UxModel)
        fun onCommentUserExperience(userExperienceModel: UxModel)
    }

}
