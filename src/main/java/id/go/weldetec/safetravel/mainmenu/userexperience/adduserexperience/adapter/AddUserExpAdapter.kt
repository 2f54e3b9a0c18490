package id.go.weldetec.safetravel.mainmenu.userexperience.adduserexperience.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import id.go.weldetec.safetravel.R
import id.go.weldetec.safetravel.mainmenu.userexperience.model.PhotoModel

/**
 * Photos attached to a feedback or a reply. The adapter shows the caller's list itself, so the
 * caller adds and removes items and then notifies. With isAddable the item at index 0 is the
 * "add photo" placeholder and every photo has a delete button.
 */
class AddUserExpAdapter(
    val context: Context,
    val list: MutableList<PhotoModel>,
    val isAddable: Boolean,
    val onPhotoAdapter: OnPhotoAdapter
) : RecyclerView.Adapter<AddUserExpAdapter.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_add_user_exp, parent, false))
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        if (isAddable && position == 0) {
            holder.tv_add.visibility = View.VISIBLE
            holder.img_delete.visibility = View.GONE
            Picasso.with(context).cancelRequest(holder.img)
            holder.img.setImageDrawable(null)
            holder.itemView.setOnClickListener { onPhotoAdapter.onAddPhoto() }
            return
        }
        val photoModel = list[position]
        holder.tv_add.visibility = View.GONE
        holder.img_delete.visibility = if (isAddable) View.VISIBLE else View.GONE
        // A picked photo has only its local uri; a stored one has its url.
        if (photoModel.url != "") {
            Picasso.with(context).load(photoModel.url).fit().centerCrop().into(holder.img)
        } else {
            Picasso.with(context).load(photoModel.uri).fit().centerCrop().into(holder.img)
        }
        holder.itemView.setOnClickListener { onPhotoAdapter.onPhotoClick(holder.img, photoModel) }
        // The position is read at click time, so it is right after earlier items were removed.
        holder.img_delete.setOnClickListener {
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                onPhotoAdapter.onDeleteClick(holder.adapterPosition)
            }
        }
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val img: ImageView = itemView.findViewById(R.id.img)!!
        val tv_add: TextView = itemView.findViewById(R.id.tv_add)!!
        val img_delete: ImageView = itemView.findViewById(R.id.img_delete)!!
    }

    interface OnPhotoAdapter {
        fun onDeleteClick(position: Int)
        fun onAddPhoto()
        fun onPhotoClick(view: View, photoModel: PhotoModel)
    }
}
