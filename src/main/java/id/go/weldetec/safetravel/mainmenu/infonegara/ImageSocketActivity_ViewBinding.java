/*
 * Binds ImageSocketActivity.image to R.id.image, searching the given view or, by default, the
 * window's decor view. unbind sets the field to null and forgets the target, so a second unbind
 * throws IllegalStateException.
 */
package id.go.weldetec.safetravel.mainmenu.infonegara;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gamatechno.ggfw_ui.ui.TouchImageView;

import id.go.weldetec.safetravel.R;

public class ImageSocketActivity_ViewBinding implements Unbinder {
  private ImageSocketActivity target;

  public ImageSocketActivity_ViewBinding(ImageSocketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImageSocketActivity_ViewBinding(ImageSocketActivity target, View source) {
    this.target = target;

    // The "field 'image'" text names the field in the error raised when the view is missing or has
    // the wrong type.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", TouchImageView.class);
  }

  @Override
  public void unbind() {
    ImageSocketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
