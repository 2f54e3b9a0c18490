/*
 * Connects the eight menu cards of MoreFragment to its onClickView method. The constructor finds
 * each card by id, keeps it in its own field, and attaches a DebouncingOnClickListener that passes
 * on the clicked view. unbind removes every listener and drops the stored views and the target so
 * the fragment's views can be released. It must run after the constructor and only once.
 */
package id.go.weldetec.safetravel.navbottom.more;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import id.go.weldetec.safetravel.R;

public class MoreFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private MoreFragment target;

  /**
   * Each of these eight fields holds one card view so that unbind can remove the listener set on
   * it. They are assigned in the same order as the fields are declared.
   */
  private View view7f0a01e8;

  private View view7f0a01e5;

  private View view7f0a01e4;

  private View view7f0a01e0;

  private View view7f0a01e9;

  private View view7f0a01e6;

  private View view7f0a01df;

  private View view7f0a01e1;

  public MoreFragment_ViewBinding(final MoreFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, so the layout must contain every
    // listed card. The description string names the target method for that error message.
    view = Utils.findRequiredView(source, R.id.cardSetting, "method 'onClickView'");
    view7f0a01e8 = view;
    // DebouncingOnClickListener ignores clicks on any debounced view until it re-enables itself on
    // the main thread, so a fast double tap usually reaches onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardPrivacy, "method 'onClickView'");
    view7f0a01e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardNotif, "method 'onClickView'");
    view7f0a01e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardHelp, "method 'onClickView'");
    view7f0a01e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardShareApp, "method 'onClickView'");
    view7f0a01e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardRateUs, "method 'onClickView'");
    view7f0a01e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardAbout, "method 'onClickView'");
    view7f0a01df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardDisclaimer, "method 'onClickView'");
    view7f0a01e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener stops a late click from calling onClickView after the binding is
    // gone. Nulling the field afterwards releases the view.
    view7f0a01e8.setOnClickListener(null);
    view7f0a01e8 = null;
    view7f0a01e5.setOnClickListener(null);
    view7f0a01e5 = null;
    view7f0a01e4.setOnClickListener(null);
    view7f0a01e4 = null;
    view7f0a01e0.setOnClickListener(null);
    view7f0a01e0 = null;
    view7f0a01e9.setOnClickListener(null);
    view7f0a01e9 = null;
    view7f0a01e6.setOnClickListener(null);
    view7f0a01e6 = null;
    view7f0a01df.setOnClickListener(null);
    view7f0a01df = null;
    view7f0a01e1.setOnClickListener(null);
    view7f0a01e1 = null;
  }
}
