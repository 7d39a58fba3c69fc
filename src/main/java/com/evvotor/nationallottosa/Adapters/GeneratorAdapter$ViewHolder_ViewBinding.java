/*
 * Binds the fields of a GeneratorAdapter view holder to views found by id inside one row view, and
 * clears them again on unbind. The constructor looks up every field once with ButterKnife's
 * required-view helpers, so a layout that lacks any listed id fails at binding time rather than
 * later. The binding keeps the holder in target. unbind nulls every field the constructor set and
 * rejects a second call, so each binding is built once per holder and unbound at most once.
 */
package com.evvotor.nationallottosa.Adapters;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvotor.nationallottosa.R;

public class GeneratorAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. It is set in the constructor and cleared by unbind, so
   * null marks a binding that has already been released.
   */
  private GeneratorAdapter.ViewHolder target;

  /**
   * Each lookup searches the view tree under source by id. The string argument only names the
   * field in the IllegalStateException raised when the id is absent or the view found has a
   * different type.
   */
  public GeneratorAdapter$ViewHolder_ViewBinding(GeneratorAdapter.ViewHolder target, View source) {
    this.target = target;

    target.moreResults = Utils.findRequiredViewAsType(source, R.id.moreResults, "field 'moreResults'", Button.class);
    target.thumbnailFrame = Utils.findRequiredViewAsType(source, R.id.thumbnail_frame, "field 'thumbnailFrame'", FrameLayout.class);
    target.thumbnailLogo = Utils.findRequiredViewAsType(source, R.id.thumbnail_logo, "field 'thumbnailLogo'", ImageView.class);
    target.drawDate = Utils.findRequiredViewAsType(source, R.id.drawDate, "field 'drawDate'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
    target.newsTextView = Utils.findRequiredViewAsType(source, R.id.newsTitle, "field 'newsTextView'", TextView.class);
    target.infoTextView = Utils.findRequiredViewAsType(source, R.id.newsInfo, "field 'infoTextView'", TextView.class);
    // The four separators are only needed as plain View, so they use the untyped lookup with no
    // class check.
    target.separator_after_3 = Utils.findRequiredView(source, R.id.separator_after_3, "field 'separator_after_3'");
    target.separator_after_4 = Utils.findRequiredView(source, R.id.separator_after_4, "field 'separator_after_4'");
    target.separator_after_5 = Utils.findRequiredView(source, R.id.separator_after_5, "field 'separator_after_5'");
    target.separator_after_6 = Utils.findRequiredView(source, R.id.separator_after_6, "field 'separator_after_6'");
    // The eight balls, eight frames and eight templates share the same pattern, with ids numbered
    // one to eight. Adding a ninth needs a matching id in the layout, a field on the holder, a
    // lookup here and a null-out in unbind.
    target.ball1 = Utils.findRequiredViewAsType(source, R.id.ball1, "field 'ball1'", ImageView.class);
    target.ball2 = Utils.findRequiredViewAsType(source, R.id.ball2, "field 'ball2'", ImageView.class);
    target.ball3 = Utils.findRequiredViewAsType(source, R.id.ball3, "field 'ball3'", ImageView.class);
    target.ball4 = Utils.findRequiredViewAsType(source, R.id.ball4, "field 'ball4'", ImageView.class);
    target.ball5 = Utils.findRequiredViewAsType(source, R.id.ball5, "field 'ball5'", ImageView.class);
    target.ball6 = Utils.findRequiredViewAsType(source, R.id.ball6, "field 'ball6'", ImageView.class);
    target.ball7 = Utils.findRequiredViewAsType(source, R.id.ball7, "field 'ball7'", ImageView.class);
    target.ball8 = Utils.findRequiredViewAsType(source, R.id.ball8, "field 'ball8'", ImageView.class);
    target.ball1Frame = Utils.findRequiredViewAsType(source, R.id.ball1_frame, "field 'ball1Frame'", FrameLayout.class);
    target.ball2Frame = Utils.findRequiredViewAsType(source, R.id.ball2_frame, "field 'ball2Frame'", FrameLayout.class);
    target.ball3Frame = Utils.findRequiredViewAsType(source, R.id.ball3_frame, "field 'ball3Frame'", FrameLayout.class);
    target.ball4Frame = Utils.findRequiredViewAsType(source, R.id.ball4_frame, "field 'ball4Frame'", FrameLayout.class);
    target.ball5Frame = Utils.findRequiredViewAsType(source, R.id.ball5_frame, "field 'ball5Frame'", FrameLayout.class);
    target.ball6Frame = Utils.findRequiredViewAsType(source, R.id.ball6_frame, "field 'ball6Frame'", FrameLayout.class);
    target.ball7Frame = Utils.findRequiredViewAsType(source, R.id.ball7_frame, "field 'ball7Frame'", FrameLayout.class);
    target.ball8Frame = Utils.findRequiredViewAsType(source, R.id.ball8_frame, "field 'ball8Frame'", FrameLayout.class);
    target.ball1Template = Utils.findRequiredViewAsType(source, R.id.ball1_template, "field 'ball1Template'", ImageView.class);
    target.ball2Template = Utils.findRequiredViewAsType(source, R.id.ball2_template, "field 'ball2Template'", ImageView.class);
    target.ball3Template = Utils.findRequiredViewAsType(source, R.id.ball3_template, "field 'ball3Template'", ImageView.class);
    target.ball4Template = Utils.findRequiredViewAsType(source, R.id.ball4_template, "field 'ball4Template'", ImageView.class);
    target.ball5Template = Utils.findRequiredViewAsType(source, R.id.ball5_template, "field 'ball5Template'", ImageView.class);
    target.ball6Template = Utils.findRequiredViewAsType(source, R.id.ball6_template, "field 'ball6Template'", ImageView.class);
    target.ball7Template = Utils.findRequiredViewAsType(source, R.id.ball7_template, "field 'ball7Template'", ImageView.class);
    target.ball8Template = Utils.findRequiredViewAsType(source, R.id.ball8_template, "field 'ball8Template'", ImageView.class);
  }

  @Override
  public void unbind() {
    GeneratorAdapter.ViewHolder target = this.target;
    // Reading target into a local first lets the check and the clearing below work on one
    // reference. A second call finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is cleared before the fields, so the holder is no longer
    // reachable through this binding once unbind starts.
    this.target = null;

    // Every field assigned in the constructor is nulled here, so the holder stops referencing the
    // row's views. Any field added to the constructor must also be listed here.
    target.moreResults = null;
    target.thumbnailFrame = null;
    target.thumbnailLogo = null;
    target.drawDate = null;
    target.titleTextView = null;
    target.newsTextView = null;
    target.infoTextView = null;
    target.separator_after_3 = null;
    target.separator_after_4 = null;
    target.separator_after_5 = null;
    target.separator_after_6 = null;
    target.ball1 = null;
    target.ball2 = null;
    target.ball3 = null;
    target.ball4 = null;
    target.ball5 = null;
    target.ball6 = null;
    target.ball7 = null;
    target.ball8 = null;
    target.ball1Frame = null;
    target.ball2Frame = null;
    target.ball3Frame = null;
    target.ball4Frame = null;
    target.ball5Frame = null;
    target.ball6Frame = null;
    target.ball7Frame = null;
    target.ball8Frame = null;
    target.ball1Template = null;
    target.ball2Template = null;
    target.ball3Template = null;
    target.ball4Template = null;
    target.ball5Template = null;
    target.ball6Template = null;
    target.ball7Template = null;
    target.ball8Template = null;
  }
}
