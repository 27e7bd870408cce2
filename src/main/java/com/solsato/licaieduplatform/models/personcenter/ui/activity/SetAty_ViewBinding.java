/*
 * Attaches SetAty's fields and handlers to views found by id under a source view, so every id
 * below must exist in that layout. Views that back a field are cast to CheckBox or TextView when
 * they are bound. Each view that receives a listener is also kept in a private field, because many
 * of them have no field on the target and unbind needs them to remove the listener. The binding is
 * single-use: the constructor wires everything once, and unbind clears it once; the target is kept
 * until then.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

/**
 * Binds SetAty's setting boxes, rows and texts. The boxes report changes to OnCheckedChanged and
 * the rows and texts report taps to onClick; unbind() detaches both and clears every field.
 */
public class SetAty_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views and callbacks; it is set to null by unbind, which is how a
   * second unbind is detected.
   */
  private SetAty target;

  /**
   * The nine checkbox views whose checked-change listener forwards to OnCheckedChanged; they are
   * kept so unbind can detach those listeners.
   */
  private View chkboxSetPlayVideoView;
  private View chkboxSetDownloadVideoView;
  private View chkboxSetDownloadImgView;
  private View chkboxSetPushView;
  private View chkboxSetAudioContinueView;
  private View chkboxSetAutoPlayView;
  private View chkboxSetAssistantView;
  private View chkboxSetMiniAutoPlayView;
  private View chkboxSetFloatView;
  /**
   * The seventeen views whose tap listener forwards to onClick. Most of these have no target
   * field, so these references are the only way unbind can reach them.
   */
  private View chkLayoutPlayVideoClickView;
  private View chkLayoutDownloadVideoClickView;
  private View chkLayoutDownloadImgClickView;
  private View chkboxSetPushNoticeClickView;
  private View chkPlayAudioContinueClickView;
  private View chkAutoPlayClickView;
  private View chkAssistantClickView;
  private View chkMiniAutoPlayClickView;
  private View chkLayoutFloatClickView;
  private View txtLogoutClickView;
  private View chkLayoutPushClickView;
  private View imvBackClickView;
  private View txtSetClearDataSizeClickView;
  private View txtAboutClickView;
  private View layoutHelpClickView;
  private View layoutCheckUpdateClickView;
  private View layoutClearCacheClickView;

  /**
   * Each lookup throws when its id is missing or its view has the wrong type, so the source must
   * contain all of these ids. Views bound before a failing lookup keep the listeners already set
   * on them.
   */
  @UiThread
  public SetAty_ViewBinding(final SetAty target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a lookup failure says which binding
    // needed this id.
    view = Utils.findRequiredView(source, R.id.chkbox_set_play_video, "field 'chkbox_set_play_video' and method 'OnCheckedChanged'");
    // The found view must be a CheckBox; the same object is stored on the target and kept here for
    // listener removal.
    target.chkbox_set_play_video = Utils.castView(view, R.id.chkbox_set_play_video, "field 'chkbox_set_play_video'", CheckBox.class);
    chkboxSetPlayVideoView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.OnCheckedChanged(button, checked);
      }
    });
    // Bound like the box above: target field, kept view and the shared OnCheckedChanged.
    view = Utils.findRequiredView(source, R.id.chkbox_set_download_video, "field 'chkbox_set_download_video' and method 'OnCheckedChanged'");
    target.chkbox_set_download_video = Utils.castView(view, R.id.chkbox_set_download_video, "field 'chkbox_set_download_video'", CheckBox.class);
    chkboxSetDownloadVideoView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.OnCheckedChanged(button, checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chkbox_set_download_img, "field 'chkbox_set_download_img' and method 'OnCheckedChanged'");
    target.chkbox_set_download_img = Utils.castView(view, R.id.chkbox_set_download_img, "field 'chkbox_set_download_img'", CheckBox.class);
    chkboxSetDownloadImgView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.OnCheckedChanged(button, checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chkbox_set_push, "field 'chkbox_set_push' and method 'OnCheckedChanged'");
    target.chkbox_set_push = Utils.castView(view, R.id.chkbox_set_push, "field 'chkbox_set_push'", CheckBox.class);
    chkboxSetPushView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.OnCheckedChanged(button, checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chkbox_set_audio_continue, "field 'chkbox_set_audio_continue' and method 'OnCheckedChanged'");
    target.chkbox_set_audio_continue = Utils.castView(view, R.id.chkbox_set_audio_continue, "field 'chkbox_set_audio_continue'", CheckBox.class);
    chkboxSetAudioContinueView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.OnCheckedChanged(button, checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chkbox_set_auto_play, "field 'chkbox_set_auto_play' and method 'OnCheckedChanged'");
    target.chkbox_set_auto_play = Utils.castView(view, R.id.chkbox_set_auto_play, "field 'chkbox_set_auto_play'", CheckBox.class);
    chkboxSetAutoPlayView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.OnCheckedChanged(button, checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chkbox_set_assistant, "field 'chkbox_set_assistant' and method 'OnCheckedChanged'");
    target.chkbox_set_assistant = Utils.castView(view, R.id.chkbox_set_assistant, "field 'chkbox_set_assistant'", CheckBox.class);
    chkboxSetAssistantView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.OnCheckedChanged(button, checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chkbox_set_mini_auto_play, "field 'chkbox_set_mini_auto_play' and method 'OnCheckedChanged'");
    target.chkbox_set_mini_auto_play = Utils.castView(view, R.id.chkbox_set_mini_auto_play, "field 'chkbox_set_mini_auto_play'", CheckBox.class);
    chkboxSetMiniAutoPlayView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.OnCheckedChanged(button, checked);
      }
    });
    // The last of the nine boxes routed to OnCheckedChanged; every box after this point reports
    // through onClick.
    view = Utils.findRequiredView(source, R.id.chkbox_set_float, "field 'chkbox_set_float' and method 'OnCheckedChanged'");
    target.chkbox_set_float = Utils.castView(view, R.id.chkbox_set_float, "field 'chkbox_set_float'", CheckBox.class);
    chkboxSetFloatView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.OnCheckedChanged(button, checked);
      }
    });
    // Field only, with no listener and no kept view, so unbind only needs to null it on the
    // target.
    target.newBtn = Utils.findRequiredViewAsType(source, R.id.newBtn, "field 'newBtn'", TextView.class);
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.versionTv, "field 'versionTv'", TextView.class);
    // A row with no target field; onClick receives the row itself as v, so the handler has to
    // branch on the row id, not on the checkbox id.
    view = Utils.findRequiredView(source, R.id.chkLayoutPlayVideo, "method 'onClick'");
    chkLayoutPlayVideoClickView = view;
    // The work goes in doClick; DebouncingOnClickListener filters out rapid repeat taps before
    // calling it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chkLayoutDownloadVideo, "method 'onClick'");
    chkLayoutDownloadVideoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chkLayoutDownloadImg, "method 'onClick'");
    chkLayoutDownloadImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This box is bound as a CheckBox field but gets a click listener, not a checked-change
    // listener. Its toggles therefore never reach OnCheckedChanged, and any reaction to them has
    // to live in onClick.
    view = Utils.findRequiredView(source, R.id.chkbox_set_push_notice, "field 'chkbox_set_push_notice' and method 'onClick'");
    target.chkbox_set_push_notice = Utils.castView(view, R.id.chkbox_set_push_notice, "field 'chkbox_set_push_notice'", CheckBox.class);
    chkboxSetPushNoticeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chkPlayAudioContinue, "method 'onClick'");
    chkPlayAudioContinueClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chkAutoPlay, "method 'onClick'");
    chkAutoPlayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chkAssistant, "method 'onClick'");
    chkAssistantClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chkMiniAutoPlay, "method 'onClick'");
    chkMiniAutoPlayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chkLayoutFloat, "method 'onClick'");
    chkLayoutFloatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Serves as a target field and also as a tap source routed to onClick.
    view = Utils.findRequiredView(source, R.id.txtLogout, "field 'txtLogout' and method 'onClick'");
    target.txtLogout = Utils.castView(view, R.id.txtLogout, "field 'txtLogout'", TextView.class);
    txtLogoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chkLayoutPush, "method 'onClick'");
    chkLayoutPushClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back image is routed to the same onClick as the setting rows; what a tap does is decided
    // there.
    view = Utils.findRequiredView(source, R.id.imvBack, "method 'onClick'");
    imvBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This text is both a target field and a tap source, so onClick sees the text view itself.
    view = Utils.findRequiredView(source, R.id.txt_set_clear_data_size, "field 'txt_set_clear_data_size' and method 'onClick'");
    target.txt_set_clear_data_size = Utils.castView(view, R.id.txt_set_clear_data_size, "field 'txt_set_clear_data_size'", TextView.class);
    txtSetClearDataSizeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtAbout, "method 'onClick'");
    txtAboutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutHelp, "method 'onClick'");
    layoutHelpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutCheckUpdate, "method 'onClick'");
    layoutCheckUpdateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The seventeenth and last view routed to onClick.
    view = Utils.findRequiredView(source, R.id.layoutClearCache, "method 'onClick'");
    layoutClearCacheClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Local copy, so the target's fields can still be cleared after the instance field is nulled.
    SetAty target = this.target;
    // A second unbind throws, because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a repeated call is rejected even though the
    // clearing below has not run yet.
    this.target = null;

    // Clears the fourteen view fields on the target, so the activity no longer references these
    // views; any later use of them in SetAty gets null.
    target.chkbox_set_play_video = null;
    target.chkbox_set_download_video = null;
    target.chkbox_set_download_img = null;
    target.chkbox_set_push = null;
    target.chkbox_set_audio_continue = null;
    target.chkbox_set_auto_play = null;
    target.chkbox_set_assistant = null;
    target.chkbox_set_mini_auto_play = null;
    target.chkbox_set_float = null;
    target.txtLogout = null;
    target.txt_set_clear_data_size = null;
    target.newBtn = null;
    target.versionTv = null;
    target.chkbox_set_push_notice = null;

    ((CompoundButton) chkboxSetPlayVideoView).setOnCheckedChangeListener(null);
    // Each kept view is nulled only after its listener was removed on the line above; the reverse
    // order would call a method on null.
    chkboxSetPlayVideoView = null;
    ((CompoundButton) chkboxSetDownloadVideoView).setOnCheckedChangeListener(null);
    chkboxSetDownloadVideoView = null;
    ((CompoundButton) chkboxSetDownloadImgView).setOnCheckedChangeListener(null);
    chkboxSetDownloadImgView = null;
    ((CompoundButton) chkboxSetPushView).setOnCheckedChangeListener(null);
    chkboxSetPushView = null;
    ((CompoundButton) chkboxSetAudioContinueView).setOnCheckedChangeListener(null);
    chkboxSetAudioContinueView = null;
    ((CompoundButton) chkboxSetAutoPlayView).setOnCheckedChangeListener(null);
    chkboxSetAutoPlayView = null;
    ((CompoundButton) chkboxSetAssistantView).setOnCheckedChangeListener(null);
    chkboxSetAssistantView = null;
    ((CompoundButton) chkboxSetMiniAutoPlayView).setOnCheckedChangeListener(null);
    chkboxSetMiniAutoPlayView = null;
    ((CompoundButton) chkboxSetFloatView).setOnCheckedChangeListener(null);
    chkboxSetFloatView = null;
    // Tap listeners are detached the same way for all seventeen kept views, including the
    // push-notice checkbox, whose only listener is a tap listener.
    chkLayoutPlayVideoClickView.setOnClickListener(null);
    chkLayoutPlayVideoClickView = null;
    chkLayoutDownloadVideoClickView.setOnClickListener(null);
    chkLayoutDownloadVideoClickView = null;
    chkLayoutDownloadImgClickView.setOnClickListener(null);
    chkLayoutDownloadImgClickView = null;
    chkboxSetPushNoticeClickView.setOnClickListener(null);
    chkboxSetPushNoticeClickView = null;
    chkPlayAudioContinueClickView.setOnClickListener(null);
    chkPlayAudioContinueClickView = null;
    chkAutoPlayClickView.setOnClickListener(null);
    chkAutoPlayClickView = null;
    chkAssistantClickView.setOnClickListener(null);
    chkAssistantClickView = null;
    chkMiniAutoPlayClickView.setOnClickListener(null);
    chkMiniAutoPlayClickView = null;
    chkLayoutFloatClickView.setOnClickListener(null);
    chkLayoutFloatClickView = null;
    txtLogoutClickView.setOnClickListener(null);
    txtLogoutClickView = null;
    chkLayoutPushClickView.setOnClickListener(null);
    chkLayoutPushClickView = null;
    imvBackClickView.setOnClickListener(null);
    imvBackClickView = null;
    txtSetClearDataSizeClickView.setOnClickListener(null);
    txtSetClearDataSizeClickView = null;
    txtAboutClickView.setOnClickListener(null);
    txtAboutClickView = null;
    layoutHelpClickView.setOnClickListener(null);
    layoutHelpClickView = null;
    layoutCheckUpdateClickView.setOnClickListener(null);
    layoutCheckUpdateClickView = null;
    layoutClearCacheClickView.setOnClickListener(null);
    // After this line the binding holds no views and no target.
    layoutClearCacheClickView = null;
  }
}
