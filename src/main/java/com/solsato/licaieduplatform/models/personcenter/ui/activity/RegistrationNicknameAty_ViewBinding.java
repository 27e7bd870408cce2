/*
 * ButterKnife binding for RegistrationNicknameAty. The constructor assigns every bound view field
 * from the source view. It also attaches a click listener to each of the four views named in
 * @OnClick, each forwarding to target.onClick. Those four views are kept in fields so unbind can
 * detach their listeners. unbind nulls the activity's fields and these views, and a second call
 * throws IllegalStateException.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sharesdk.framework.authorize.ResizeLayout;

import com.solsato.licaieduplatform.R;

public class RegistrationNicknameAty_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value means the bindings are already cleared.
     */
    private RegistrationNicknameAty target;

    /**
     * Held only so unbind can remove the listener; the activity field holds the same view cast to
     * its type.
     */
    private View viewPsdState;
    private View viewIdCardHelp;
    private View viewBackLogin;
    private View viewNext;

    @UiThread
    public RegistrationNicknameAty_ViewBinding(final RegistrationNicknameAty target, View source) {
        this.target = target;

        // Reused for each clickable view: one untyped lookup serves both the typed field cast and
        // the listener.
        View view;
        // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
        // another type.
        target.mNickNameEt = Utils.findRequiredViewAsType(source, R.id.et_nickName, "field 'mNickNameEt'", EditText.class);
        target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mPwdEt'", EditText.class);
        target.mIdCardEt = Utils.findRequiredViewAsType(source, R.id.et_idNum, "field 'mIdCardEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.imgStatePSD, "field 'psdStateImg' and method 'onClick'");
        target.psdStateImg = Utils.castView(view, R.id.imgStatePSD, "field 'psdStateImg'", ImageView.class);
        viewPsdState = view;
        // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target is captured from the final constructor parameter, so this listener keeps
                // reaching the activity until unbind detaches it.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.idcard_help_img, "field 'idCardHelpImg' and method 'onClick'");
        target.idCardHelpImg = Utils.castView(view, R.id.idcard_help_img, "field 'idCardHelpImg'", ImageView.class);
        viewIdCardHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.idCardExplainTv = Utils.findRequiredViewAsType(source, R.id.idcard_explain_tv, "field 'idCardExplainTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.personcenter_back_login, "field 'personcenter_back_login' and method 'onClick'");
        target.personcenter_back_login = Utils.castView(view, R.id.personcenter_back_login, "field 'personcenter_back_login'", ImageButton.class);
        viewBackLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.nicknameImg = Utils.findRequiredViewAsType(source, R.id.nickname_img, "field 'nicknameImg'", ImageView.class);
        target.nicknamePwdImg = Utils.findRequiredViewAsType(source, R.id.nickname_pwd_img, "field 'nicknamePwdImg'", ImageView.class);
        target.idcardImg = Utils.findRequiredViewAsType(source, R.id.idcard_img, "field 'idcardImg'", ImageView.class);
        target.nicknameLineTv = Utils.findRequiredViewAsType(source, R.id.nickname_line_tv, "field 'nicknameLineTv'", TextView.class);
        target.nicknamePwdLineTv = Utils.findRequiredViewAsType(source, R.id.nickname_pwd_line_tv, "field 'nicknamePwdLineTv'", TextView.class);
        target.idcardLineTv = Utils.findRequiredViewAsType(source, R.id.idcard_line_tv, "field 'idcardLineTv'", TextView.class);
        target.resLyt_nick = Utils.findRequiredViewAsType(source, R.id.resLyt_nick, "field 'resLyt_nick'", ResizeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
        target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
        viewNext = view;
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
        RegistrationNicknameAty target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mNickNameEt = null;
        target.mPwdEt = null;
        target.mIdCardEt = null;
        target.psdStateImg = null;
        target.idCardHelpImg = null;
        target.idCardExplainTv = null;
        target.personcenter_back_login = null;
        target.nicknameImg = null;
        target.nicknamePwdImg = null;
        target.idcardImg = null;
        target.nicknameLineTv = null;
        target.nicknamePwdLineTv = null;
        target.idcardLineTv = null;
        target.resLyt_nick = null;
        target.btn_next = null;

        // Detaching the listeners stops clicks after unbinding from reaching onClick, whose
        // branches use the fields cleared above.
        viewPsdState.setOnClickListener(null);
        viewPsdState = null;
        viewIdCardHelp.setOnClickListener(null);
        viewIdCardHelp = null;
        viewBackLogin.setOnClickListener(null);
        viewBackLogin = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
