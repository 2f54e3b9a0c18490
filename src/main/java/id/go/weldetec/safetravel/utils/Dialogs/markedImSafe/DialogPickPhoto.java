/*
 * Offers the camera or the gallery as a photo source, in a dialog that shows itself from the
 * constructor. Either choice dismisses the dialog and asks PermissionChecker for the camera and
 * audio permissions. It calls the matching OnPickPhoto method only if all are granted, and shows a
 * long toast otherwise. The context must be an Activity, because both paths cast it for the
 * permission request.
 */
package id.go.weldetec.safetravel.utils.Dialogs.markedImSafe;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.gamatechno.ggfw.utils.DialogBuilder;
import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.PermissionChecker;

import id.go.weldetec.safetravel.R;

public class DialogPickPhoto extends DialogBuilder {
    LinearLayout layGallery;
    LinearLayout layCamera;
    OnPickPhoto onPickPhoto;
    PermissionChecker permissionChecker;
    /**
     * Both choices request this same pair of permissions, the gallery included.
     */
    private String[] RequiredPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};


    public DialogPickPhoto(Context context, OnPickPhoto onPickPhoto) {
        super(context, R.layout.dialog_pick_photo);
        this.setAnimation(R.style.DialogAnimation);
        permissionChecker = new PermissionChecker();
        this.onPickPhoto = onPickPhoto;
        // The listeners below use the views bound in this callback, so it must have run by the
        // time initComponent returns.
        initComponent(new OnInitComponent() {
            @Override
            public void initComponent(Dialog dialog) {
                layGallery = (LinearLayout) dialog.findViewById(R.id.layGallery);
                layCamera = (LinearLayout) dialog.findViewById(R.id.layCamera);
            }
        });

        layCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                takePicture();
            }
        });

        layGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                pickFromGallery();
            }
        });
        // Creating the dialog displays it, so callers do not call show() themselves.
        show();
    }

    private void takePicture() {
        permissionChecker.verifyPermissions((Activity) getContext(), RequiredPermissions, new PermissionChecker.VerifyPermissionsCallback() {
            @Override
            public void onPermissionAllGranted() {
                onPickPhoto.openCamera();
            }

            @Override
            public void onPermissionDeny(String[] permissions) {
                // The denied permissions are not inspected, so any denial gives the same message.
                Functions.ToastLong(getContext(), "Anda tidak dapat mengakses fitur jika akses ditolak");
            }
        });
    }

    private void pickFromGallery(){
        permissionChecker.verifyPermissions((Activity) getContext(), RequiredPermissions, new PermissionChecker.VerifyPermissionsCallback() {
            @Override
            public void onPermissionAllGranted() {
                onPickPhoto.openGallery();
            }

            @Override
            public void onPermissionDeny(String[] permissions) {
                Functions.ToastLong(getContext(), "Anda tidak dapat mengakses fitur jika akses ditolak");
            }
        });
    }

    public interface OnPickPhoto{
        void openCamera();
        void openGallery();
    }
}
