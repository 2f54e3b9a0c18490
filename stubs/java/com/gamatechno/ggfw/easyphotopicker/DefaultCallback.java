// Stand-in for the maker's in-house framework, written from the app's calls.
package com.gamatechno.ggfw.easyphotopicker;

import java.io.File;
import java.util.List;

/** What EasyImage.handleActivityResult reports. Only the picked images must be handled. */
public abstract class DefaultCallback {
    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
    }

    public abstract void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int type);

    public void onCanceled(EasyImage.ImageSource source, int type) {
    }
}
