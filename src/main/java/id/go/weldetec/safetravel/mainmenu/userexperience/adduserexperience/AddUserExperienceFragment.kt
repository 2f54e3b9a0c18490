/*
 * Bottom sheet form for submitting a user experience entry with a title, a comment, an optional
 * star rating and photos. onActivityCreated builds an AddUxRequest whose photos list is also the
 * data of AddUserExpAdapter, so each add or delete edits that list directly and then refreshes the
 * adapter. Photos come from the camera or gallery through EasyImage, go through a UCrop step in
 * onActivityResult, and are stored base64-encoded by setPhoto. The send button validates the text
 * fields, copies the inputs into the request and hands it to the presenter, which reports back
 * through the View callbacks.
 */
package id.go.weldetec.safetravel.mainmenu.userexperience.adduserexperience

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RatingBar

import butterknife.BindView

import com.gamatechno.ggfw.easyphotopicker.DefaultCallback
import com.gamatechno.ggfw.easyphotopicker.EasyImage
import com.gamatechno.ggfw.utils.Functions
import com.gamatechno.ggfw_ui.utils.XUtils
import com.yalantis.ucrop.UCrop

import id.go.weldetec.safetravel.R
import id.go.weldetec.safetravel.core.BaseBottomSheetFragment
import id.go.weldetec.safetravel.mainmenu.userexperience.adduserexperience.adapter.AddUserExpAdapter
import id.go.weldetec.safetravel.mainmenu.userexperience.model.AddUxRequest
import id.go.weldetec.safetravel.mainmenu.userexperience.model.PhotoModel
import id.go.weldetec.safetravel.mainmenu.userexperience.model.UxModel
import id.go.weldetec.safetravel.utils.Dialogs.markedImSafe.DialogPickPhoto
import id.go.weldetec.safetravel.utils.UCropConfig

import java.io.File

class AddUserExperienceFragment : BaseBottomSheetFragment(), AddUserExperienceView.View {


    /**
     * Created in onActivityCreated with this fragment as its view, so its loading, error and
     * success callbacks land on the methods below.
     */
    lateinit var presenter: AddUserExperiencePresenter

    @BindView(R.id.edt_penilaian)
    lateinit var  edt_penilaian: EditText

    @BindView(R.id.rv)
    lateinit var  rv: RecyclerView

    @BindView(R.id.btn_kirim)
    lateinit var  btn_kirim: AppCompatButton

    @BindView(R.id.edt_title)
    lateinit var  edt_title: EditText

    @BindView(R.id.ratingBar)
    lateinit var  ratingBar: RatingBar

    @BindView(R.id.lay_star)
    lateinit var lay_star: LinearLayout

    /**
     * Set only through newInstance and called once the server confirms the entry.
     */
    lateinit var onAddUx: OnAddUx

    /**
     * Created fresh in onActivityCreated; its photos list is shared with the adapter and always
     * holds the placeholder at index 0 ahead of real photos.
     */
    lateinit var request : AddUxRequest

    lateinit var adapter: AddUserExpAdapter

    /**
     * Only controls whether the rating row is visible; the rating bar's value is read on send
     * either way.
     */
    var isStar : Boolean = false




    companion object {
        @JvmStatic
        fun newInstance(isStar: Boolean, onAddUx: OnAddUx): AddUserExperienceFragment {
            val fragment = AddUserExperienceFragment()
            fragment.onAddUx = onAddUx
            fragment.isStar = isStar
            return fragment
        }
    }

    interface OnAddUx{
        fun onSuccessAdded()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun setView(): Int {
        return R.layout.fragment_add_user_experience
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        edt_penilaian = view!!.findViewById(R.id.edt_penilaian)
        rv = view!!.findViewById(R.id.rv)
        btn_kirim = view!!.findViewById(R.id.btn_kirim)
        presenter = AddUserExperiencePresenter(requireContext(), this)
        request = AddUxRequest()

        // Nothing is sent unless both text fields are filled; the rating is truncated by toInt, so
        // 3.5 stars is sent as 3.
        btn_kirim.setOnClickListener {
            if (isValidate()){
                request.comment = edt_penilaian.text.toString()
                request.title = edt_title.text.toString()
                request.star = ratingBar.rating.toInt()
                presenter.addUX(request)
            }
        }

        // The first item is the "add photo" placeholder
        request.photos.add(PhotoModel())
        adapter = AddUserExpAdapter(
            requireContext(),
            request.photos,
            true,
            object : AddUserExpAdapter.OnPhotoAdapter {
                // The position comes from the adapter over this same list, so removing by it drops
                // the matching photo before the refresh.
                override fun onDeleteClick(position: Int) {
                    request.photos.removeAt(position)
                    adapter.notifyDataSetChanged()
                }

                // Both picker choices come back through onActivityResult, which passes the image
                // on to cropping.
                override fun onAddPhoto() {

                    DialogPickPhoto(
                        context, object :
                            DialogPickPhoto.OnPickPhoto {
                            override fun openCamera() {
                                EasyImage.openCamera(this@AddUserExperienceFragment, 0)
                            }

                            override fun openGallery() {
                                EasyImage.openGallery(this@AddUserExperienceFragment, 0)
                            }

                        }
                    )
                }

                override fun onPhotoClick(view: View, photoModel: PhotoModel) {
                }

            }
        )
        rv.adapter = adapter

        if (isStar){
            lay_star.visibility = View.VISIBLE
        }else{
            lay_star.visibility = View.GONE
        }


    }

    private fun setPhoto(uri: Uri) {
        // Decodes the full image, then appends it base64-encoded with an empty first field and its
        // uri, after the placeholder and any earlier photos.
        val bitmap = MediaStore.Images.Media.getBitmap(context!!.contentResolver, uri)
        request.photos.add(PhotoModel("",Functions.encodeImageToBASE64(bitmap),uri))
        adapter.notifyDataSetChanged()
    }

    /**
     * Checks the comment before the title, so only the first empty field gets an error mark; text
     * of only spaces passes because the check is for an exactly empty string.
     */
    private fun isValidate(): Boolean {
            when {
                edt_penilaian.text.toString() == "" -> {
                    edt_penilaian.error = "Penilaian wajib diisi"
                    return false
                }
                edt_title.text.toString() == "" -> {
                    edt_title.error = "Judul wajib diisi"
                    return false
                }
                else -> return true
            }

    }

    /**
     * Notifies the caller before closing the sheet; dismissAllowingStateLoss lets it close even
     * after the fragment's state has been saved.
     */
    override fun successAddingUx(uxModel: UxModel) {
        Functions.ToastShort(context, "Berhasil menambahkan penilaian")
        onAddUx.onSuccessAdded()
        dismissAllowingStateLoss()
    }

    override fun onError(message: String) {
        Functions.ToastShort(context, message)
    }

    override fun onShowLoading(isLoadMore: Boolean?) {
        XUtils.CreateDialog(context, R.mipmap.ic_launcher_round)
    }

    override fun onHideLoading(isLoadMore: Boolean?) {
        XUtils.CloseLoadingDialog(context)
    }

    /**
     * Crop results are handled here and any other request code goes to EasyImage, whose picked
     * image is then sent to cropping, so a photo reaches setPhoto only after it has been cropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == UCrop.REQUEST_CROP) {
            // A cancelled crop returns no data
            val resultUri = data?.let { UCrop.getOutput(it) }
            if (resultUri != null) {
                setPhoto(resultUri)
            }
        } else {
            EasyImage.handleActivityResult(
                requestCode,
                resultCode,
                data,
                activity,
                object : DefaultCallback() {

                    override fun onImagesPicked(
                        imageFiles: MutableList<File>,
                        source: EasyImage.ImageSource?,
                        type: Int
                    ) {
                        // Only the first picked file is used, even when several are returned.
                        startCropActivity(Uri.fromFile(imageFiles[0]))
                    }
                })
        }
    }

    private fun startCropActivity(uri: Uri) {
        // Source and destination are the same uri, so the cropped image is written over the picked
        // file.
        val uCrop = UCrop.of(uri,uri)
        UCropConfig.advancedConfig(requireContext(), uCrop).start(requireContext(), this)
    }

}
