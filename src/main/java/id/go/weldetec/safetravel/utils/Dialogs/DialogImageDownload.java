/*
 * Shows an image in a full-screen dialog anchored to the bottom, with buttons for close, download
 * and picking a new photo. The bitmap constructor shows an image that cannot be downloaded. The
 * string constructor loads the image at that address with Picasso and sets up a download manager,
 * so the download button can save it under the public Downloads folder in a SafeTravel subfolder.
 * uri holds "-" whenever there is nothing to download, and setBitmap switches back to that state.
 * Camera and gallery picks go through EasyImage on the hosting activity, which is cast to
 * ActivityManagePermission and so must be one.
 */
package id.go.weldetec.safetravel.utils.Dialogs;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gamatechno.ggfw.easyphotopicker.EasyImage;
import com.gamatechno.ggfw.permission.ActivityManagePermission;
import com.gamatechno.ggfw.permission.PermissionResult;
import com.gamatechno.ggfw.utils.DialogBuilder;
import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.downloader.Exception.GTDownloadException;
import com.gamatechno.ggfw.utils.downloader.GTDownloadCallback;
import com.gamatechno.ggfw.utils.downloader.GTDownloadManager;
import com.gamatechno.ggfw.utils.downloader.GTDownloadRequest;
import com.gamatechno.ggfw_ui.utils.XUtils;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

public class DialogImageDownload extends DialogBuilder {
    String TAG = "DialogImageDownload";
    RelativeLayout lay_dialog;
    ImageView img_close, img, img_upload, img_download;
    /**
     * "-" marks that there is nothing to download; the download button checks for it.
     */
    String uri = "-";
    /**
     * Set only by the string constructor. The bitmap constructor leaves it null, but its uri stays
     * "-", so the download path is not reached from it.
     */
    private GTDownloadManager mDownloadManager;

    /**
     * init must run first, because it is what looks up img.
     */
    public DialogImageDownload(Context context, Bitmap bitmap) {
        super(context, R.layout.dialog_image_download);

        init();
        this.img.setImageBitmap(bitmap);
    }

    public DialogImageDownload(Context context, String uri) {
        super(context, R.layout.dialog_image_download);

        // onProcess opens a loading dialog, and onCancel and onSuccess each close it and show a
        // toast.
        mDownloadManager = new GTDownloadManager(getContext(), new GTDownloadCallback() {
            @Override
            public void onProcess(GTDownloadRequest request) {
                XUtils.CreateDialog(getContext(), R.mipmap.ic_launcher_round);
            }

            @Override
            public void onCancel(GTDownloadRequest request) {
                XUtils.CloseLoadingDialog(getContext());
                Toast.makeText(getContext(), "Download gagal, silahkan ulangi", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(GTDownloadRequest request) {
                XUtils.CloseLoadingDialog(getContext());
                Toast.makeText(getContext(), "Download selesai, Buka folder download", Toast.LENGTH_SHORT).show();
            }
        });

        // An empty address keeps "-", so the download button only shows a toast.
        if(!uri.equals("")){
            this.uri = uri;
        }

        init();


        // Needs init first so that img is set; the placeholder shows until the image loads.
        SafeTravelFunction.PicassoBuilder(getContext()).build().load(this.uri).placeholder(R.drawable.default_bg).into(img);
    }

    private void init(){
        initComponent(new OnInitComponent() {
            @Override
            public void initComponent(Dialog dialog) {
                img_close = (ImageView)dialog.findViewById(R.id.img_close);
                img = (ImageView)dialog.findViewById(R.id.img);
                lay_dialog = (RelativeLayout)dialog.findViewById(R.id.lay_dialog);
                img_upload = (ImageView)dialog.findViewById(R.id.img_upload);
                img_download = (ImageView)dialog.findViewById(R.id.img_download);

                // Fills the screen, anchors the dialog to the bottom and slides it in with the
                // bottom animation.
                setFullScreen(lay_dialog);
                setGravity(Gravity.BOTTOM);
                setAnimation(R.style.DialogBottomAnimation);

                img_upload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAlert();
                    }
                });

                img_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                img_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Downloads only when a remote address is held; a "-" shows a toast
                        // instead.
                        if( !DialogImageDownload.this.uri.equals("-") )
                            initDownloader(DialogImageDownload.this.uri);
                        else
                            Functions.ToastShort(getContext(), "Tidak ada file yang dapat didownload");
                    }
                });
            }

        });
    }

    /**
     * Lets the user choose camera or gallery. The chooser closes before the chosen action starts.
     */
    private void openAlert() {
        final Dialog d = new Dialog(getContext());
        d.setCanceledOnTouchOutside(true);

        d.setTitle(getContext().getResources().getString(R.string.txtSelectUpload));
        d.setContentView(R.layout.dialog_pick_photo);

        LinearLayout layCamera = (LinearLayout) d.findViewById(R.id.layCamera);
        LinearLayout layGallery = (LinearLayout) d.findViewById(R.id.layGallery);

        layCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                takePicture();
            }
        });

        layGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                pickFromGallery();
            }
        });

        d.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        d.show();
    }

    /**
     * Asks for storage permission and then camera permission in turn. The camera opens only when
     * both are granted, and each refusal shows its own toast.
     */
    private void takePicture() {
        ((ActivityManagePermission)getActivity()).askCompactPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionResult() {
            @Override
            public void permissionGranted() {

                ((ActivityManagePermission)getActivity()).askCompactPermission(Manifest.permission.CAMERA, new PermissionResult() {
                    @Override
                    public void permissionGranted() {
                        EasyImage.openCamera(getActivity(), 0);

                    }

                    @Override
                    public void permissionDenied() {
                        Functions.ToastLong(getContext(), "Akses kamera ditolak");
                    }
                });
            }

            @Override
            public void permissionDenied() {
                Functions.ToastLong(getContext(), "Permission Denied");
            }
        });
    }

    /**
     * Shows a new bitmap and sets uri to "-", so the download button no longer offers the earlier
     * remote image.
     */
    public void setBitmap(Bitmap bitmap){
        Log.d(TAG, "setBitmap: here we are");
        this.img.setImageBitmap(bitmap);
        this.uri = "-";
    }

    /**
     * Needs only storage permission before opening the gallery.
     */
    private void pickFromGallery() {
        ((ActivityManagePermission)getActivity()).askCompactPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionResult() {
            @Override
            public void permissionGranted() {
                EasyImage.openGallery(getActivity(),0);
            }

            @Override
            public void permissionDenied() {
                Functions.ToastLong(getContext(), "Permission Denied");
            }
        });
    }

    /**
     * Removes the shown bitmap from the view.
     */
    public void clearBitmap(){
        this.img.setImageBitmap(null);
        this.img.destroyDrawingCache();
    }

    /**
     * Reduces the address to its last path segment, turning "a/b/photo.jpg" into "photo.jpg", and
     * logs it. The request itself downloads this.uri, with the SafeTravel folder under the public
     * Downloads directory as its destination.
     */
    private void initDownloader(String filename) {
        try {
            // A string without "/" stays as it is, since split returns it as the only element.
            filename = filename.split("/")[(filename.split("/").length)-1];

            Log.d("setDownload", "setDownload: "+filename);
        }catch (Exception e){}
        try {
            Uri appData = Uri.withAppendedPath(
                    Uri.fromFile(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)),
                    "SafeTravel");
            Uri appToPass = Uri.withAppendedPath(
                    Uri.fromFile(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)),
                    ("SafeTravel/"+filename)
            );
            // Both exception branches below show the same retry toast.
            mDownloadManager.startRequest(
                    new GTDownloadRequest(Uri.parse(this.uri))
                            .setDestinationUri(appData)
            );
        } catch (GTDownloadException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "Download gagal, silahkan ulangi", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "Download gagal, silahkan ulangi", Toast.LENGTH_SHORT).show();
        }
        Log.d(TAG, "initDownloader: here im downloading "+this.uri);
    }
}
