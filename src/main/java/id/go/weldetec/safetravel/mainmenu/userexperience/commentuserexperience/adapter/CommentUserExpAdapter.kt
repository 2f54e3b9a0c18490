/*
 * Shows replies as a chat-style list in a RecyclerView, putting each reply in a left or right
 * layout by comparing its author uuid with the one given to the constructor. Callers pass pages to
 * addData, and initLoading switches the adapter into a placeholder mode that reports five shimmer
 * rows. getItemViewType picks the layout, onCreateViewHolder inflates it, and Holder fills in the
 * reply's fields, adding an ImageUserExpAdapter for any attached photos. Loading mode reports five
 * rows whatever the list size, so type lookup and binding must not read the list while isLoading
 * is true.
 */
package id.go.weldetec.safetravel.mainmenu.userexperience.commentuserexperience.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.facebook.shimmer.ShimmerFrameLayout
import com.gamatechno.ggfw_ui.avatarview.AvatarPlaceholder
import com.gamatechno.ggfw_ui.avatarview.loader.PicassoLoader
import com.gamatechno.ggfw_ui.avatarview.views.AvatarView
import id.go.weldetec.safetravel.R
import id.go.weldetec.safetravel.mainmenu.userexperience.model.Reply
import java.util.ArrayList

class CommentUserExpAdapter(val context: Context, val authoruuid: String) :
    RecyclerView.Adapter<CommentUserExpAdapter.Holder>() {

    /**
     * addData changes this list in place and then redraws everything.
     */
    var list: MutableList<Reply> = ArrayList<Reply>()
    var isLoading = false
    var LEFT = 1
    var RIGHT = 2
    /**
     * Holds the last computed view type; getItemViewType overwrites it on every call.
     */
    var vt = LEFT

    /**
     * A refresh replaces the data and anything else appends to it: 10 items refreshed with 3 gives
     * 3, while 10 items without refresh plus 3 gives 13.
     */
    fun addData(isRefresh: Boolean, listdata: List<Reply>) {
        if (isRefresh)
            list.clear()
        list.addAll(listdata)
        notifyDataSetChanged()
    }

    // Replies written by the author are shown on the right, all others on the left
    override fun getItemViewType(position: Int): Int {
        // The empty and loading checks come before list[position], because in loading mode
        // positions 0 to 4 can be past the end of the list.
        if (list.size == 0)
            vt = LEFT
        else if (isLoading)
            vt = LEFT
        else {
            Log.d("okokkk", "" + authoruuid + " - " + list[position].author_uuid)
            // Authors are matched by plain string equality of the uuids.
            if (authoruuid == list[position].author_uuid) vt = RIGHT
            else vt = LEFT
        }
        return vt

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        var v: View
        if (viewType == LEFT)
            v = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_comment_user_exp_left, parent, false)
        else
            v = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_comment_user_exp_right, parent, false)
        // Both layouts must contain every id that Holder binds, since ButterKnife binds the same
        // fields for either view type.
        return Holder(context, v, viewType)
    }

    fun initLoading(isLoading: Boolean) {
        this.isLoading = isLoading
        notifyDataSetChanged()
    }

    /**
     * Five placeholder rows while loading, whatever the list holds.
     */
    override fun getItemCount(): Int = if (isLoading) 5 else list.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        if (isLoading)
            holder.bindLoading()
        else
            holder.bindTo(list[position])
    }

    class Holder(context: Context, itemView: View, viewType: Int) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.adapter)
        lateinit var adapter: LinearLayout

        @BindView(R.id.img_content)
        lateinit var img_content: ImageView

        @BindView(R.id.loading)
        lateinit var loading: ShimmerFrameLayout

        @BindView(R.id.img_user)
        lateinit var img_user: AvatarView

        @BindView(R.id.rv)
        lateinit var rv: RecyclerView

        @BindView(R.id.tv_name)
        lateinit var tv_name: TextView

        @BindView(R.id.tv_time)
        lateinit var tv_time: TextView

        @BindView(R.id.tv_comment)
        lateinit var tv_comment: TextView

        init {
            // Fills the @BindView fields, so this must run before bindTo or bindLoading touches
            // them.
            ButterKnife.bind(this, itemView)
        }

        fun bindTo(reply: Reply) {
            adapter.visibility = View.VISIBLE
            loading.visibility = View.GONE

            val loader = PicassoLoader()
            // An empty author_photo is swapped for a fixed non-empty string before loading, and
            // the AvatarPlaceholder built from author_name is passed with it.
            loader.loadImage(
                img_user,
                AvatarPlaceholder(reply.author_name),
                if (reply.author_photo.equals("")) "google.com" else reply.author_photo
            )

            tv_comment.text = reply.comment
            tv_time.text = reply.created_diff
            tv_name.text = reply.author_name

            // Photos go to the nested RecyclerView through a new ImageUserExpAdapter on each bind;
            // img_content stays hidden in both branches.
            if (reply.photos.size != 0) {
                img_content.visibility = View.GONE
                rv.visibility = View.VISIBLE
                rv.adapter = ImageUserExpAdapter(itemView.context, reply.photos)
            } else {
                img_content.visibility = View.GONE
                rv.visibility = View.GONE
            }
        }

        fun bindLoading() {
            // Only hides the content and shows the shimmer; text from an earlier bind stays in the
            // hidden views.
            adapter.visibility = View.GONE
            loading.visibility = View.VISIBLE
        }
    }
}
