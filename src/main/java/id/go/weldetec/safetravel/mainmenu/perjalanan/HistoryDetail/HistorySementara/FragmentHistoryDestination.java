/*
 * Lists the destinations of a temporary trip and lets the user edit one or add one through
 * DialogPerjalanan. Both paths report back through onEventChange.onAfterEventTab(0) after a send.
 * When the dialog asks for an image, the fragment offers camera or gallery and requests runtime
 * permissions. It then passes the picked file through EasyImage into a uCrop crop saved in the
 * cache, and loads the cropped bitmap into the dialog. The steps share dialogPerjalanan, the
 * dialog opened last, which receives every crop result. They also share mDestinationUri.
 * newInstance must supply the lists before the view is created.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistorySementara;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.gamatechno.ggfw.easyphotopicker.DefaultCallback;
import com.gamatechno.ggfw.easyphotopicker.EasyImage;
import com.gamatechno.ggfw.permission.FragmentManagePermission;
import com.gamatechno.ggfw.permission.PermissionResult;
import com.gamatechno.ggfw.utils.Functions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.yalantis.ucrop.UCrop;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistorySementara.Adapter.HistoryDestinationAdapter;
import id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistorySementara.DialogPerjalanan.DialogPerjalanan;
import id.go.weldetec.safetravel.mainmenu.perjalanan.TravelDestinationModel;
import id.go.weldetec.safetravel.persistent.TableHelper;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class FragmentHistoryDestination extends FragmentManagePermission implements DatePickerDialog.OnDateSetListener {

    HistoryDestinationAdapter adapter;
    RecyclerView recyclerView;
    List<TravelDestinationModel> models;
    RelativeLayout emptyLayout, networkErrorLayout, dataErrorLayout, preloadLayout;
    FloatingActionButton floatingActionButton;
    DialogPerjalanan dialogPerjalanan;
    String passport_type = "";
    TableHelper tableHelper;
    List<HistoryDetailModel> historyDetailModels;
    SafeTravelFunction.OnEventTab onEventChange;
    /**
     * Holds the URI of the file just picked or captured, which is then fed to the cropper.
     */
    Uri mImageCaptureUriVisa = null;
    Bitmap bitmapVisa = null;
    Dialog dialog2, dialogImg;
    /**
     * A fixed file name means every crop overwrites the previous output in the cache directory.
     */
    public static final String TEMP_PHOTO_FILE_NAME = "temporary_file.jpg";
    private Uri mDestinationUri;
    TravelDestinationModel model;
    int jumlah_tujuan = 0;


    /**
     * The lists and callback are stored directly on the instance. historyDetailModels must be
     * non-null, because its size is read here, and non-empty, because both dialog paths read its
     * first element.
     */
    public static FragmentHistoryDestination newInstance(List<TravelDestinationModel> models, List<HistoryDetailModel> historyDetailModels, SafeTravelFunction.OnEventTab onEventChange) {
        FragmentHistoryDestination fragment = new FragmentHistoryDestination();
        fragment.models = models;
        fragment.onEventChange = onEventChange;
        fragment.historyDetailModels = historyDetailModels;
        fragment.jumlah_tujuan = historyDetailModels.size();
        return fragment;
    }

    public FragmentHistoryDestination() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_history_detail, container, false);

        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        emptyLayout = (RelativeLayout) v.findViewById(R.id.empty_data);
        networkErrorLayout = (RelativeLayout) v.findViewById(R.id.network_error);
        dataErrorLayout = (RelativeLayout) v.findViewById(R.id.data_error);
        preloadLayout = (RelativeLayout) v.findViewById(R.id.loading_view_no_bg);
        floatingActionButton = (FloatingActionButton) v.findViewById(R.id.fab);

        passport_type = Functions.getDataStringFromSP(FacebookSdk.getApplicationContext(), "def_type_paspor");

        // Needs an attached activity for the cache directory. uCrop writes each cropped image to
        // this single URI.
        mDestinationUri = Uri.fromFile(new File(getActivity().getCacheDir(), TEMP_PHOTO_FILE_NAME));
        tableHelper = new TableHelper(getContext());

        // models must be non-null. An empty list only shows the empty layout and sets no adapter,
        // while the add button below still works.
        if (models.size() > 0){
            emptyLayout.setVisibility(View.GONE);

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);

            adapter = new HistoryDestinationAdapter(models, getContext());
            adapter.setOnClickListener(new HistoryDestinationAdapter.OnClickListener() {
                @Override
                public void onClick(View v, final TravelDestinationModel s) {
                    // Keeps the tapped destination. The new dialog also replaces dialogPerjalanan,
                    // so a later crop result goes to this dialog and not to an earlier one.
                    model = s;

                    // The final false, unlike the add button's true, opens the dialog on the
                    // existing destination. The trip details always come from the first history
                    // entry.
                    dialogPerjalanan = new DialogPerjalanan(getContext(), model, historyDetailModels.get(0), new DialogPerjalanan.OnDialogPerjalanan() {
                        @Override
                        public void onChooseImage() {
                            openAlert();
                        }

                        @Override
                        public void onAfterSend() {
                            // Reports to the host through the shared callback with the same
                            // argument as the add path.
                            onEventChange.onAfterEventTab(0);
                        }
                    }, false);
                }
            });

            recyclerView.setAdapter(adapter);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // true opens the dialog with a blank destination of this trip for adding a new one.
                TravelDestinationModel destination = new TravelDestinationModel();
                // Integer.valueOf throws NumberFormatException if the trip id string is not a
                // whole number, and get(0) throws if the history list is empty.
                destination.setTravelId(Integer.valueOf(historyDetailModels.get(0).getId()));
                dialogPerjalanan = new DialogPerjalanan(getContext(), destination, historyDetailModels.get(0), new DialogPerjalanan.OnDialogPerjalanan() {
                    @Override
                    public void onChooseImage() {
                        openAlert();
                    }

                    @Override
                    public void onAfterSend() {
                        onEventChange.onAfterEventTab(0);
                    }
                }, true);
            }
        });

        return v;
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
    }

    /**
     * The crop result comes back to this fragment's onActivityResult under UCrop.REQUEST_CROP,
     * which routes it to handleCropResult.
     */
    private void startCropActivity(@NonNull Uri uri) {
        advancedConfig(UCrop.of(uri, mDestinationUri)).start(getContext(), FragmentHistoryDestination.this, UCrop.REQUEST_CROP);
    }

    /**
     * Loads the cropped file as a bitmap and hands it to the current dialog. An IOException is
     * only logged and leaves the dialog's image as it was.
     */
    private void handleCropResult(@NonNull Intent data) {
        final Uri resultUri = UCrop.getOutput(data);
        if (resultUri != null) {
            try {
                bitmapVisa = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), resultUri);
                dialogPerjalanan.setBitmapVisa(bitmapVisa);

            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            Functions.ToastShort(getContext(), "Cannot Retrieve Cropped Image");
        }
    }

    /**
     * The crop is saved as JPEG at quality 60. The status bar colour is set only from API 21
     * (Lollipop), where apps can colour the status bar.
     */
    private UCrop advancedConfig(UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();

        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(60);

        options.setToolbarColor(ContextCompat.getColor(FacebookSdk.getApplicationContext(), R.color.primary));
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            options.setStatusBarColor(ContextCompat.getColor(FacebookSdk.getApplicationContext(), R.color.primary_dark));
        }

        return uCrop.withOptions(options);
    }

    /**
     * Shows a camera or gallery chooser. Each option closes the chooser before starting its own
     * permission and picker flow.
     */
    private void openAlert() {
        dialog2 = new Dialog(getContext());
        dialog2.setCanceledOnTouchOutside(true);
        dialog2.setTitle(getResources().getString(R.string.txtSelectUpload));
        dialog2.setContentView(R.layout.dialog_pick_photo);

        LinearLayout layCamera = (LinearLayout) dialog2.findViewById(R.id.layCamera);
        final LinearLayout layGallery = (LinearLayout) dialog2.findViewById(R.id.layGallery);

        layCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
                takePicture();

            }
        });

        layGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
                pickFromGallery();

            }
        });

        dialog2.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog2.show();
    }

    /**
     * Asks for storage permission first and, only once it is granted, for camera permission.
     * Either denial shows a toast and stops. The 0 passed to EasyImage comes back as the type
     * argument in its callbacks.
     */
    private void takePicture() {
        askCompactPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionResult() {
            @Override
            public void permissionGranted() {
                askCompactPermission(Manifest.permission.CAMERA, new PermissionResult() {
                    @Override
                    public void permissionGranted() {
                        EasyImage.openCamera(FragmentHistoryDestination.this, 0);
                    }

                    @Override
                    public void permissionDenied() {
                        Functions.ToastLong(getActivity(), "Akses kamera ditolak");
                    }
                });
            }

            @Override
            public void permissionDenied() {
                Functions.ToastLong(FacebookSdk.getApplicationContext(), "Permission Denied");
            }
        });

    }


    /**
     * The gallery path needs only storage permission before EasyImage opens the picker.
     */
    private void pickFromGallery() {
        askCompactPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionResult() {
            @Override
            public void permissionGranted() {
                EasyImage.openGallery(FragmentHistoryDestination.this, 0);
            }

            @Override
            public void permissionDenied() {
                Functions.ToastLong(FacebookSdk.getApplicationContext(), "Permission Denied");
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("asdResult", "onActivityResult Fragment: " + resultCode);
        // Crop results are handled only on success; picker results always go to EasyImage, so a
        // cancelled capture reaches onCanceled.
        if (resultCode == Activity.RESULT_OK || requestCode != UCrop.REQUEST_CROP) {
            if (dialogImg != null)
                dialogImg.dismiss();

            if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(data);
            } else {
                // EasyImage decides whether this request is one of its own and calls back into the
                // matching method below.
                EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
                    @Override
                    public void onImagePickerError(@NonNull Exception e, @NonNull EasyImage.ImageSource source, int type) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onImagesPicked(@NonNull List<File> imageFiles, EasyImage.ImageSource source, int type) {
                        // Only the first file is used, so any extra picked images are ignored
                        // before cropping.
                        mImageCaptureUriVisa = Uri.fromFile(imageFiles.get(0));
                        startCropActivity(mImageCaptureUriVisa);
                    }

                    @Override
                    public void onCanceled(EasyImage.ImageSource source, int type) {
                        if (source == EasyImage.ImageSource.CAMERA) {
                            // A cancelled camera capture can leave an empty photo file behind, so
                            // it is deleted here. A cancelled gallery pick leaves nothing to
                            // remove.
                            File photoFile = EasyImage.lastlyTakenButCanceledPhoto(getContext());
                            if (photoFile != null) photoFile.delete();
                        }
                    }
                });
            }
        }
    }


}
