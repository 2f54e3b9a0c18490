/*
 * Acts as the view half of a presenter: onCreate wires the views and asks
 * CommentUserExperiencePresenter for the feedback's detail, and the presenter's callbacks redraw
 * the header and the reply list through showFeedback. replyRequest.photos is one list shared by
 * the outgoing request and photoAdapter, so every change to it needs an adapter notify to show. A
 * photo goes from DialogPickPhoto to EasyImage's camera or gallery, then through a UCrop crop, and
 * reaches setPhoto through onActivityResult. Sending needs reply text, and a send or a rating is
 * followed by a fresh showFeedback.
 */
package id.go.weldetec.safetravel.mainmenu.userexperience.commentuserexperience

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gamatechno.ggfw.easyphotopicker.DefaultCallback
import com.gamatechno.ggfw.easyphotopicker.EasyImage
import com.gamatechno.ggfw.utils.Functions
import com.gamatechno.ggfw_ui.utils.XUtils
import com.yalantis.ucrop.UCrop

import id.go.weldetec.safetravel.R
import id.go.weldetec.safetravel.helper.ActivityWithPermit
import id.go.weldetec.safetravel.mainmenu.userexperience.adduserexperience.adapter.AddUserExpAdapter
import id.go.weldetec.safetravel.mainmenu.userexperience.commentuserexperience.adapter.CommentUserExpAdapter
import id.go.weldetec.safetravel.mainmenu.userexperience.detailuserexperience.DetailUserExperienceFragment
import id.go.weldetec.safetravel.mainmenu.userexperience.model.AddReplyRequest
import id.go.weldetec.safetravel.mainmenu.userexperience.model.PhotoModel
import id.go.weldetec.safetravel.mainmenu.userexperience.model.UxModel
import id.go.weldetec.safetravel.mainmenu.userexperience.starreduserexperience.StarredUserExperienceDialog
import id.go.weldetec.safetravel.utils.Dialogs.markedImSafe.DialogPickPhoto
import id.go.weldetec.safetravel.utils.UCropConfig

import java.io.File

/**
 * The conversation of one feedback (extra "data", a UxModel): its replies, newest last, and a
 * reply form with photos. Tapping the header opens the feedback's detail; a feedback without a
 * rating can be rated here. The result is RESULT_OK once a reply or a rating was sent, so the list
 * reloads.
 */
class CommentUserExperience : ActivityWithPermit(), CommentUserExperienceView.View {

    companion object {
        const val CLASS_REQUEST = 2210
    }

    lateinit var toolbar: Toolbar
    lateinit var lay_header: LinearLayout
    lateinit var tv_title: TextView
    lateinit var tv_status: TextView
    lateinit var tv_date: TextView
    lateinit var tv_comment: TextView
    lateinit var btn_rating: Button
    lateinit var rv: RecyclerView
    lateinit var rv_photo: RecyclerView
    lateinit var edt_reply: EditText
    lateinit var btn_kirim: Button

    lateinit var uxModel: UxModel
    lateinit var presenter: CommentUserExperiencePresenter
    lateinit var adapter: CommentUserExpAdapter
    lateinit var photoAdapter: AddUserExpAdapter
    lateinit var replyRequest: AddReplyRequest

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comment_user_experience)
        // With !!, a view id missing from the layout throws here in onCreate rather than on a
        // later access.
        toolbar = findViewById(R.id.toolbar)!!
        lay_header = findViewById(R.id.lay_header)!!
        tv_title = findViewById(R.id.tv_title)!!
        tv_status = findViewById(R.id.tv_status)!!
        tv_date = findViewById(R.id.tv_date)!!
        tv_comment = findViewById(R.id.tv_comment)!!
        btn_rating = findViewById(R.id.btn_rating)!!
        rv = findViewById(R.id.rv)!!
        rv_photo = findViewById(R.id.rv_photo)!!
        edt_reply = findViewById(R.id.edt_reply)!!
        btn_kirim = findViewById(R.id.btn_kirim)!!

        setSupportActionBar(toolbar)
        // Assigning displayOptions replaces every display flag at once, so only the title and the
        // up arrow are on.
        supportActionBar!!.displayOptions = ActionBar.DISPLAY_SHOW_TITLE or ActionBar.DISPLAY_HOME_AS_UP
        supportActionBar!!.title = "Respon Feedback"

        // An absent or differently typed extra makes this cast throw, so the screen must be
        // started with a UxModel under "data".
        uxModel = intent.getSerializableExtra("data") as UxModel
        presenter = CommentUserExperiencePresenter(getContext(), this)

        // Replies written by the feedback's author are shown on the right.
        adapter = CommentUserExpAdapter(getContext(), uxModel.author_uuid)
        rv.layoutManager = LinearLayoutManager(getContext())
        rv.adapter = adapter

        // One request object serves every send: comment is overwritten at each send, while the
        // picked photos stay until onSendReplyRequest clears them.
        replyRequest = AddReplyRequest(uxModel.uuid)
        // The first item is the "add photo" placeholder; the presenter sends only the items after it.
        replyRequest.photos.add(PhotoModel())
        photoAdapter = AddUserExpAdapter(getContext(), replyRequest.photos, true, object : AddUserExpAdapter.OnPhotoAdapter {
            override fun onDeleteClick(position: Int) {
                // Index 0 never arrives here, because the adapter hides the delete button on the
                // placeholder; the notify rebinds every row, so the later photos move up by one.
                replyRequest.photos.removeAt(position)
                photoAdapter.notifyDataSetChanged()
            }

            override fun onAddPhoto() {
                DialogPickPhoto(getContext(), object : DialogPickPhoto.OnPickPhoto {
                    override fun openCamera() {
                        EasyImage.openCamera(this@CommentUserExperience, 0)
                    }

                    override fun openGallery() {
                        EasyImage.openGallery(this@CommentUserExperience, 0)
                    }
                })
            }

            override fun onPhotoClick(view: View, photoModel: PhotoModel) {
            }
        })
        rv_photo.layoutManager = LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
        rv_photo.adapter = photoAdapter

        lay_header.setOnClickListener {
            DetailUserExperienceFragment.newInstance(true, uxModel).show(supportFragmentManager, "detail user experience")
        }

        btn_rating.setOnClickListener {
            StarredUserExperienceDialog(getContext(), uxModel, object : StarredUserExperienceDialog.OnStarredUx {
                override fun onSuccessStarred() {
                    // Fetching the detail again lets bindHeader hide btn_rating once the new rate
                    // is non-zero.
                    setResult(Activity.RESULT_OK)
                    presenter.getDetailUx(uxModel.uuid)
                }
            })
        }

        btn_kirim.setOnClickListener {
            // Only an exactly empty text is refused; a reply made of spaces is sent.
            if (edt_reply.text.toString() == "") {
                edt_reply.error = "Respon wajib diisi"
            } else {
                // The comment is copied in only at send time; the photos were already added to
                // replyRequest as they were picked.
                replyRequest.comment = edt_reply.text.toString()
                presenter.sendReply(replyRequest)
            }
        }

        bindHeader(uxModel)
        presenter.getDetailUx(uxModel.uuid)
    }

    private fun bindHeader(uxModel: UxModel) {
        tv_title.text = uxModel.title
        tv_date.text = uxModel.created_diff
        tv_comment.text = uxModel.comment
        // Only 0 counts as an active ticket, as in the list.
        if (uxModel.is_solved == 0) {
            tv_status.text = "Tiket Aktif"
            tv_status.background = resources.getDrawable(R.drawable.bg_rounded)
        } else {
            tv_status.text = "Tiket Selesai"
            tv_status.background = resources.getDrawable(R.drawable.bg_rounded_grey)
        }
        // A rate of 0 means the feedback has no rating yet.
        btn_rating.visibility = if (uxModel.rate == 0) View.VISIBLE else View.GONE
    }

    private fun showFeedback(feedback: UxModel) {
        // Keeps the newest copy, because the header tap and the rating dialog read uxModel when
        // they run, not the one from the intent.
        uxModel = feedback
        bindHeader(feedback)
        adapter.addData(true, feedback.replies)
        // With 5 replies this scrolls to index 4, the newest; an empty list is skipped since index
        // -1 is no position.
        if (feedback.replies.size > 0) {
            rv.scrollToPosition(feedback.replies.size - 1)
        }
    }

    override fun onGetDetailUx(feedback: UxModel) {
        showFeedback(feedback)
    }

    override fun onSendReplyRequest(feedback: UxModel) {
        setResult(Activity.RESULT_OK)
        edt_reply.setText("")
        // Back to only the placeholder for the next reply.
        while (replyRequest.photos.size > 1) {
            // With the placeholder plus 3 photos (size 4) this removes indexes 3, 2 and 1 in turn
            // and stops at size 1.
            replyRequest.photos.removeAt(replyRequest.photos.size - 1)
        }
        photoAdapter.notifyDataSetChanged()
        showFeedback(feedback)
    }

    override fun onLoadingReply(isLoading: Boolean) {
        // Sending a reply shows a loading dialog over the screen, while loading the detail only
        // toggles the reply adapter's own indicator.
        if (isLoading) {
            XUtils.CreateDialog(getContext(), R.mipmap.ic_launcher_round)
        } else {
            XUtils.CloseLoadingDialog(getContext())
        }
    }

    override fun onShowLoading(isLoadMore: Boolean?) {
        // isLoadMore is ignored, so every load shows the same indicator.
        adapter.initLoading(true)
    }

    override fun onHideLoading(isLoadMore: Boolean?) {
        adapter.initLoading(false)
    }

    override fun onError(message: String?) {
        Functions.ToastShort(getContext(), message)
    }

    private fun setPhoto(uri: Uri) {
        // The whole image is decoded into memory before encoding; the uri is kept as well because
        // the photo's url is empty, and the adapter then loads the preview from the uri.
        val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri)
        // Appended, so the placeholder keeps index 0. The Base64 string is what gets posted.
        replyRequest.photos.add(PhotoModel("", Functions.encodeImageToBASE64(bitmap), uri))
        photoAdapter.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The crop's answer is told apart by UCrop's request code; every other request code is
        // handed to EasyImage.
        if (requestCode == UCrop.REQUEST_CROP) {
            // A cancelled crop returns no data
            val resultUri = data?.let { UCrop.getOutput(it) }
            if (resultUri != null) {
                setPhoto(resultUri)
            }
        } else {
            EasyImage.handleActivityResult(requestCode, resultCode, data, this, object : DefaultCallback() {
                override fun onImagesPicked(imageFiles: MutableList<File>, source: EasyImage.ImageSource?, type: Int) {
                    // Only the first picked file is cropped; the crop writes over it.
                    val uri = Uri.fromFile(imageFiles[0])
                    // Starting the crop from this activity brings its answer back to
                    // onActivityResult under UCrop.REQUEST_CROP, which then calls setPhoto.
                    UCropConfig.advancedConfig(getContext(), UCrop.of(uri, uri)).start(this@CommentUserExperience)
                }
            })
        }
    }
}
