/*
 * Shows a reply's photo URLs as rounded thumbnails and opens ImageDetailActivity when one is
 * tapped. Each holder gets the whole list and its position, and loads the URL through a Picasso
 * instance that is built lazily once and kept in the companion object. The click listener passes
 * the URL as "image" with an empty "title" in a Bundle. On newer platforms the launch uses a
 * shared-element transition from the thumbnail, which requires the item's context to be an
 * Activity.
 */
package id.go.weldetec.safetravel.mainmenu.userexperience.commentuserexperience.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.gamatechno.ggfw.utils.Functions
import com.squareup.picasso.Picasso
import id.go.weldetec.safetravel.R
import id.go.weldetec.safetravel.helper.ImageDetailActivity
import id.go.weldetec.safetravel.utils.RoundCornersTransform
import id.go.weldetec.safetravel.utils.SafeTravelFunction

class ImageUserExpAdapter(val context: Context, val list: List<String>) :
    RecyclerView.Adapter<ImageUserExpAdapter.Holder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_image_user_exp, parent, false), viewType
        )
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bindTo(position, list)
    }

    // Shared by all instances, because CommentUserExpAdapter makes a new adapter on each bind.
    companion object {
        /**
         * Null until the first bind in any holder, then reused by every holder.
         */
        private var picasso: Picasso? = null
    }

    class Holder(itemView: View, viewType: Int) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.lay_upload)
        lateinit var lay_upload: RelativeLayout

        @BindView(R.id.img)
        lateinit var img: ImageView

        init {
            ButterKnife.bind(this, itemView)
        }

        /**
         * Takes the whole list plus a position so the click listener can read s[position] as
         * captured at bind time.
         */
        fun bindTo(position: Int, s: List<String>) {
            // Built from the context of whichever holder binds first.
            if (picasso == null) picasso = SafeTravelFunction.PicassoBuilder(itemView.context).build()
            picasso!!.load(s[position])
                .placeholder(R.drawable.default_bg)
                .transform(RoundCornersTransform(12f)).into(img)

            // The listener is replaced on every bind, so a recycled holder opens the URL of its
            // latest position.
            lay_upload.setOnClickListener {
                var bundle = Bundle()
                bundle.putString("title", "")
                bundle.putString("image",s[position])

                val intent = Intent(itemView.context, ImageDetailActivity::class.java)
                intent.putExtras(bundle)
                // Scene transitions need Lollipop, so older platforms start the activity plainly
                // with the same extras.
                if (Functions.isPreLolipop()) {
                    itemView.context.startActivity(
                        Intent(itemView.context, ImageDetailActivity::class.java).putExtras(
                            bundle
                        )
                    )
                } else {
                    // The animation only matches a view in the new screen that has this same
                    // transitionName.
                    val pair = androidx.core.util.Pair.create<View, String>(
                        img,
                        img.transitionName
                    )
                    val compat =
                        ActivityOptionsCompat.makeSceneTransitionAnimation(itemView.context as Activity, pair)
                    itemView.context.startActivity(intent,compat.toBundle())

                }

            }
        }
    }

    interface OnImageUserExp {
        fun onClickImageUserExp()
    }
}
