/*
 * Connects the views of a personal-information form layout to fields of
 * PersonalDetailedInformationAty and sends their taps to that activity's single onClick method.
 * The constructor finds every view by resource id under a root view and casts it to the type the
 * activity's field expects. For tappable views it also attaches a debouncing click listener that
 * forwards to target.onClick, and it keeps each such view in a private field of this object.
 * unbind first nulls the activity's fields, then uses those private copies to detach the
 * listeners. The required order is to construct once on the main thread and then unbind exactly
 * once; a second unbind throws.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.personcenter.ui.view.UploadingHeadPic;

/**
 * An instance is live from construction until unbind. After unbind, target is null and every view
 * field is null, so the object cannot be reused.
 */
public class PersonalDetailedInformationAty_ViewBinding implements Unbinder {
    /**
     * The activity whose fields were filled in. It is non-null between construction and unbind,
     * and unbind uses a null value here to detect a repeat call.
     */
    private PersonalDetailedInformationAty target;
    /**
     * Each view* field from here on holds the exact view that received a click listener, whether
     * or not the activity also has a field for it. unbind clears the activity's fields before it
     * removes listeners, so it needs these copies to reach the views.
     */
    private View viewPersonInfoSave;
    private View viewModifyBirthday;
    private View viewCertUrl;
    private View viewRealName;
    private View viewNamePinYin;
    private View viewCertificateType;
    private View viewCertificateTypeArrow;
    private View viewMobilePerson;
    private View viewEmailPerson;
    private View viewWorkBeginningTime;
    private View viewLocationProvinceType;
    private View viewOrganizationIndustryType;
    private View viewSchoolProvinceType;
    private View viewSchoolType;
    private View viewDegree1Type;
    private View viewDegree2Type;
    private View viewDegree2TypeArrow;
    /**
     * These seven views are bound only for their clicks and the activity gets no field for them.
     * These references are therefore the only handle unbind has to detach their listeners.
     */
    private View viewWorkBeginningTimeLyt;
    private View viewSexTypeLyt;
    private View viewCountryTypeLyt;
    private View viewNationTypeLyt;
    private View viewSchoolProvinceTypeLyt;
    private View viewSchoolTypeLyt;
    private View viewDegree1TypeLyt;

    /**
     * Runs on the main thread because it looks up views and registers listeners on the view tree.
     * The root view is searched by id. Each required lookup throws IllegalStateException, naming
     * the field or method, when the id is missing or the view has another class. A layout that
     * lacks any id listed here therefore fails at bind time rather than later with a
     * NullPointerException.
     */
    @UiThread
    public PersonalDetailedInformationAty_ViewBinding(final PersonalDetailedInformationAty personalDetailedInformationAty, View view) {
        // Stored before any lookup. If a later lookup throws, no binding object is returned, and
        // the activity fields assigned up to that point keep their views.
        this.target = personalDetailedInformationAty;
        // findRequiredViewAsType does the lookup and the type check in one call. It is used for
        // views that only need a field and no listener.
        personalDetailedInformationAty.goodNamelLyt = Utils.findRequiredViewAsType(view, R.id.good_name_lyt, "field 'goodNamelLyt'", LinearLayout.class);
        personalDetailedInformationAty.lineTv = Utils.findRequiredViewAsType(view, R.id.line_tv, "field 'lineTv'", TextView.class);
        personalDetailedInformationAty.goodNameTxt = Utils.findRequiredViewAsType(view, R.id.good_name_txt, "field 'goodNameTxt'", TextView.class);
        // Tappable views use two steps instead. findRequiredView fetches an untyped view that will
        // receive the listener, then castView checks it against the field's type. The description
        // names both the field and the method, so a failure message points at both uses of the id.
        View personInfoSaveView = Utils.findRequiredView(view, R.id.person_info_save, "field 'personInfoSave' and method 'onClick'");
        personalDetailedInformationAty.personInfoSave = Utils.castView(personInfoSaveView, R.id.person_info_save, "field 'personInfoSave'", TextView.class);
        // Kept as a plain View because unbind sets the activity's personInfoSave to null before it
        // gets to removing this listener.
        this.viewPersonInfoSave = personInfoSaveView;
        // DebouncingOnClickListener calls doClick only if no earlier tap is still waiting for its
        // queued re-enable step on the main thread. A quick double tap on the save control
        // therefore produces one onClick call, not two.
        personInfoSaveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The anonymous listener captures the activity through the final constructor
                // parameter, so this view keeps the activity reachable until unbind removes the
                // listener. Every listener in this constructor forwards the tapped view to the
                // same onClick, so that method has to tell the sources apart by the view it
                // receives, for example by its id.
                personalDetailedInformationAty.onClick(v);
            }
        });
        // modifyBirthday is bound as a LinearLayout, so the whole row takes the tap. The
        // birthday_txt view bound next only gets a field and no listener.
        View modifyBirthdayView = Utils.findRequiredView(view, R.id.modify_birthday, "field 'modifyBirthday' and method 'onClick'");
        personalDetailedInformationAty.modifyBirthday = Utils.castView(modifyBirthdayView, R.id.modify_birthday, "field 'modifyBirthday'", LinearLayout.class);
        this.viewModifyBirthday = modifyBirthdayView;
        modifyBirthdayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                personalDetailedInformationAty.onClick(v);
            }
        });
        personalDetailedInformationAty.birthday_txt = Utils.findRequiredViewAsType(view, R.id.birthday_txt, "field 'birthday_txt'", TextView.class);
        // cert_url is cast to UploadingHeadPic. The cast fails at bind time if the layout declares
        // any other class for this id.
        View certUrlView = Utils.findRequiredView(view, R.id.cert_url, "field 'certUrl' and method 'onClick'");
        personalDetailedInformationAty.certUrl = Utils.castView(certUrlView, R.id.cert_url, "field 'certUrl'", UploadingHeadPic.class);
        this.viewCertUrl = certUrlView;
        certUrlView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                personalDetailedInformationAty.onClick(v);
            }
        });
        // In Android an EditText is focusable in touch mode, so the tap that moves focus into it
        // does not reach onClick. Only later taps on the already-focused field call the activity.
        // The same applies to name_pin_yin below.
        View realNameView = Utils.findRequiredView(view, R.id.person_real_name, "field 'realName' and method 'onClick'");
        personalDetailedInformationAty.realName = Utils.castView(realNameView, R.id.person_real_name, "field 'realName'", EditText.class);
        this.viewRealName = realNameView;
        realNameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                personalDetailedInformationAty.onClick(v);
            }
        });
        View namePinYinView = Utils.findRequiredView(view, R.id.name_pin_yin, "field 'namePinYin' and method 'onClick'");
        personalDetailedInformationAty.namePinYin = Utils.castView(namePinYinView, R.id.name_pin_yin, "field 'namePinYin'", EditText.class);
        this.viewNamePinYin = namePinYinView;
        namePinYinView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                personalDetailedInformationAty.onClick(v);
            }
        });
        // Display-only text with no listener, so it has no matching private field and unbind only
        // nulls it.
        personalDetailedInformationAty.personDetailRegNumber = Utils.findRequiredViewAsType(view, R.id.person_detail_reg_number, "field 'personDetailRegNumber'", TextView.class);
        // The certificate type text and the certificate_type_arrow view bound after it both
        // forward to onClick. The activity sees two different views for what is bound as the same
        // choice.
        View certificateTypeView = Utils.findRequiredView(view, R.id.certificate_type, "field 'certificateType' and method 'onClick'");
        personalDetailedInformationAty.certificateType = Utils.castView(certificateTypeView, R.id.certificate_type, "field 'certificateType'", TextView.class);
        this.viewCertificateType = certificateTypeView;
        certificateTypeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                personalDetailedInformationAty.onClick(v);
            }
        });
        personalDetailedInformationAty.certificateTypelLyt = Utils.findRequiredViewAsType(view, R.id.certificate_type_lyt, "field 'certificateTypelLyt'", LinearLayout.class);
        // Only findRequiredView is used here, with no castView. The activity's
        // certificateTypeArrow field must therefore be declared as View or a supertype, and no
        // class check is made for this id.
        View certificateTypeArrowView = Utils.findRequiredView(view, R.id.certificate_type_arrow, "field 'certificateTypeArrow' and method 'onClick'");
        personalDetailedInformationAty.certificateTypeArrow = certificateTypeArrowView;
        this.viewCertificateTypeArrow = certificateTypeArrowView;
        certificateTypeArrowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                personalDetailedInformationAty.onClick(v);
            }
        });
        // certificateNum and nick_name_person are plain EditText inputs with no listener, so they
        // are bound in a single step.
        personalDetailedInformationAty.certificateNum = Utils.findRequiredViewAsType(view, R.id.certificate_num, "field 'certificateNum'", EditText.class);
        personalDetailedInformationAty.nick_name_person = Utils.findRequiredViewAsType(view, R.id.nick_name_person, "field 'nick_name_person'", EditText.class);
        // mobilePerson and emailPerson are bound as TextView but still take taps. The activity
        // reacts to them through onClick rather than by direct typing into these views.
        View mobilePersonView = Utils.findRequiredView(view, R.id.mobile_person, "field 'mobilePerson' and method 'onClick'");
        personalDetailedInformationAty.mobilePerson = Utils.castView(mobilePersonView, R.id.mobile_person, "field 'mobilePerson'", TextView.class);
        this.viewMobilePerson = mobilePersonView;
        mobilePersonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                personalDetailedInformationAty.onClick(v);
            }
        });
        View emailPersonView = Utils.findRequiredView(view, R.id.email_person, "field 'emailPerson' and method 'onClick'");
        personalDetailedInformationAty.emailPerson = Utils.castView(emailPersonView, R.id.email_person, "field 'emailPerson'", TextView.class);
        this.viewEmailPerson = emailPersonView;
        emailPersonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                personalDetailedInformationAty.onClick(v);
            }
        });
        // emailTipTv, sexType, countryType and nationType get no listener here. The sex_type_lyt,
        // country_type_lyt and nation_type_lyt ids near the end carry the listeners for those
        // choices instead.
        personalDetailedInformationAty.emailTipTv = Utils.findRequiredViewAsType(view, R.id.email_tip_tv, "field 'emailTipTv'", TextView.class);
        personalDetailedInformationAty.sexType = Utils.findRequiredViewAsType(view, R.id.sex_type, "field 'sexType'", TextView.class);
        personalDetailedInformationAty.countryType = Utils.findRequiredViewAsType(view, R.id.country_type, "field 'countryType'", TextView.class);
        personalDetailedInformationAty.nationType = Utils.findRequiredViewAsType(view, R.id.nation_type, "field 'nationType'", TextView.class);
        // Both this text and work_beginning_time_lyt have listeners. If the text sits inside that
        // layout, a tap on the text is taken by the text's own clickable view and does not also
        // fire the layout's listener.
        View workBeginningTimeView = Utils.findRequiredView(view, R.id.work_beginning_time, "field 'workBeginningTime' and method 'onClick'");
        personalDetailedInformationAty.workBeginningTime = Utils.castView(workBeginningTimeView, R.id.work_beginning_time, "field 'workBeginningTime'", TextView.class);
        this.viewWorkBeginningTime = workBeginningTimeView;
        workBeginningTimeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                personalDetailedInformationAty.onClick(v);
            }
        });
        // A tappable TextView. Whatever the activity's onClick does for it, the value it shows
        // comes from the activity, not from typing.
        View locationProvinceTypeView = Utils.findRequiredView(view, R.id.location_province_type, "field 'locationProvinceType' and method 'onClick'");
        personalDetailedInformationAty.locationProvinceType = Utils.castView(locationProvinceTypeView, R.id.location_province_type, "field 'locationProvinceType'", TextView.class);
        this.viewLocationProvinceType = locationProvinceTypeView;
        locationProvinceTypeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                personalDetailedInformationAty.onClick(v);
            }
        });
        // streetPerson is a free-text EditText with no listener, bound between the two tappable
        // selectors.
        personalDetailedInformationAty.streetPerson = Utils.findRequiredViewAsType(view, R.id.street_person, "field 'streetPerson'", EditText.class);
        // Same two-step pattern as the other selectors. Each tappable view adds one private field
        // here and one listener removal in unbind.
        View organizationIndustryTypeView = Utils.findRequiredView(view, R.id.organization_industry_type, "field 'organizationIndustryType' and method 'onClick'");
        personalDetailedInformationAty.organizationIndustryType = Utils.castView(organizationIndustryTypeView, R.id.organization_industry_type, "field 'organizationIndustryType'", TextView.class);
        this.viewOrganizationIndustryType = organizationIndustryTypeView;
        organizationIndustryTypeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                personalDetailedInformationAty.onClick(v);
            }
        });
        // firstLevelDepartment is another plain EditText, bound in a single checked step.
        personalDetailedInformationAty.firstLevelDepartment = Utils.findRequiredViewAsType(view, R.id.first_level_department, "field 'firstLevelDepartment'", EditText.class);
        // schoolProvinceType, schoolType and degree1Type each have their own listener. Each also
        // has a matching *_lyt container with a listener bound at the end, so either view can be
        // the one passed to onClick.
        View schoolProvinceTypeView = Utils.findRequiredView(view, R.id.school_province_type, "field 'schoolProvinceType' and method 'onClick'");
        personalDetailedInformationAty.schoolProvinceType = Utils.castView(schoolProvinceTypeView, R.id.school_province_type, "field 'schoolProvinceType'", TextView.class);
        this.viewSchoolProvinceType = schoolProvinceTypeView;
        schoolProvinceTypeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                personalDetailedInformationAty.onClick(v);
            }
        });
        View schoolTypeView = Utils.findRequiredView(view, R.id.school_type, "field 'schoolType' and method 'onClick'");
        personalDetailedInformationAty.schoolType = Utils.castView(schoolTypeView, R.id.school_type, "field 'schoolType'", TextView.class);
        this.viewSchoolType = schoolTypeView;
        schoolTypeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                personalDetailedInformationAty.onClick(v);
            }
        });
        // schoolMajorType is an EditText with no listener, even though the neighbouring school
        // fields are tappable selectors.
        personalDetailedInformationAty.schoolMajorType = Utils.findRequiredViewAsType(view, R.id.school_major_type, "field 'schoolMajorType'", EditText.class);
        View degree1TypeView = Utils.findRequiredView(view, R.id.degree1_type, "field 'degree1Type' and method 'onClick'");
        personalDetailedInformationAty.degree1Type = Utils.castView(degree1TypeView, R.id.degree1_type, "field 'degree1Type'", TextView.class);
        this.viewDegree1Type = degree1TypeView;
        degree1TypeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                personalDetailedInformationAty.onClick(v);
            }
        });
        // degree2Type has no *_lyt container bound here. Its second tappable view is the
        // degree2_type_arrow bound next.
        View degree2TypeView = Utils.findRequiredView(view, R.id.degree2_type, "field 'degree2Type' and method 'onClick'");
        personalDetailedInformationAty.degree2Type = Utils.castView(degree2TypeView, R.id.degree2_type, "field 'degree2Type'", TextView.class);
        this.viewDegree2Type = degree2TypeView;
        degree2TypeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                personalDetailedInformationAty.onClick(v);
            }
        });
        // The quoted field name only labels error messages and has no effect on which field is
        // assigned. The assignment on the next line is what fills degree2_type_arrow, cast to
        // ImageView.
        View degree2TypeArrowView = Utils.findRequiredView(view, R.id.degree2_type_arrow, "field 'degree2_type_arrow' and method 'onClick'");
        personalDetailedInformationAty.degree2_type_arrow = Utils.castView(degree2TypeArrowView, R.id.degree2_type_arrow, "field 'degree2_type_arrow'", ImageView.class);
        this.viewDegree2TypeArrow = degree2TypeArrowView;
        degree2TypeArrowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                personalDetailedInformationAty.onClick(v);
            }
        });
        // Row containers numbered 0 to 15, plus the attached and street variants. All are cast to
        // RelativeLayout and none gets a listener, so unbind only has to null them.
        personalDetailedInformationAty.personInfoRlyt0 = Utils.findRequiredViewAsType(view, R.id.person_info_rlyt0, "field 'personInfoRlyt0'", RelativeLayout.class);
        personalDetailedInformationAty.personInfoRlyt1 = Utils.findRequiredViewAsType(view, R.id.person_info_rlyt1, "field 'personInfoRlyt1'", RelativeLayout.class);
        personalDetailedInformationAty.personInfoRlyt2 = Utils.findRequiredViewAsType(view, R.id.person_info_rlyt2, "field 'personInfoRlyt2'", RelativeLayout.class);
        personalDetailedInformationAty.personInfoAttachedRlyt2 = Utils.findRequiredViewAsType(view, R.id.person_info_attached_rlyt2, "field 'personInfoAttachedRlyt2'", RelativeLayout.class);
        personalDetailedInformationAty.personInfoRlyt3 = Utils.findRequiredViewAsType(view, R.id.person_info_rlyt3, "field 'personInfoRlyt3'", RelativeLayout.class);
        personalDetailedInformationAty.personInfoRlyt4 = Utils.findRequiredViewAsType(view, R.id.person_info_rlyt4, "field 'personInfoRlyt4'", RelativeLayout.class);
        personalDetailedInformationAty.personInfoRlyt5 = Utils.findRequiredViewAsType(view, R.id.person_info_rlyt5, "field 'personInfoRlyt5'", RelativeLayout.class);
        personalDetailedInformationAty.personInfoRlyt6 = Utils.findRequiredViewAsType(view, R.id.person_info_rlyt6, "field 'personInfoRlyt6'", RelativeLayout.class);
        personalDetailedInformationAty.personInfoRlyt7 = Utils.findRequiredViewAsType(view, R.id.person_info_rlyt7, "field 'personInfoRlyt7'", RelativeLayout.class);
        personalDetailedInformationAty.personInfoRlyt8 = Utils.findRequiredViewAsType(view, R.id.person_info_rlyt8, "field 'personInfoRlyt8'", RelativeLayout.class);
        personalDetailedInformationAty.personInfoRlyt9 = Utils.findRequiredViewAsType(view, R.id.person_info_rlyt9, "field 'personInfoRlyt9'", RelativeLayout.class);
        personalDetailedInformationAty.personInfoStreetRlyt9 = Utils.findRequiredViewAsType(view, R.id.person_info_street_rlyt9, "field 'personInfoStreetRlyt9'", RelativeLayout.class);
        personalDetailedInformationAty.personInfoRlyt10 = Utils.findRequiredViewAsType(view, R.id.person_info_rlyt10, "field 'personInfoRlyt10'", RelativeLayout.class);
        personalDetailedInformationAty.personInfoRlyt11 = Utils.findRequiredViewAsType(view, R.id.person_info_rlyt11, "field 'personInfoRlyt11'", RelativeLayout.class);
        personalDetailedInformationAty.personInfoRlyt12 = Utils.findRequiredViewAsType(view, R.id.person_info_rlyt12, "field 'personInfoRlyt12'", RelativeLayout.class);
        personalDetailedInformationAty.personInfoRlyt13 = Utils.findRequiredViewAsType(view, R.id.person_info_rlyt13, "field 'personInfoRlyt13'", RelativeLayout.class);
        personalDetailedInformationAty.person_info_attached_rlyt13 = Utils.findRequiredViewAsType(view, R.id.person_info_attached_rlyt13, "field 'person_info_attached_rlyt13'", RelativeLayout.class);
        personalDetailedInformationAty.personInfoRlyt14 = Utils.findRequiredViewAsType(view, R.id.person_info_rlyt14, "field 'personInfoRlyt14'", RelativeLayout.class);
        personalDetailedInformationAty.personInfoRlyt15 = Utils.findRequiredViewAsType(view, R.id.person_info_rlyt15, "field 'personInfoRlyt15'", RelativeLayout.class);
        // Image views bound by id and cast to ImageView, with no listeners. A layout that declares
        // any of these ids as another class fails the cast at bind time.
        personalDetailedInformationAty.personInfoImg0 = Utils.findRequiredViewAsType(view, R.id.person_info_img0, "field 'personInfoImg0'", ImageView.class);
        personalDetailedInformationAty.personInfoImg1 = Utils.findRequiredViewAsType(view, R.id.person_info_img1, "field 'personInfoImg1'", ImageView.class);
        personalDetailedInformationAty.personInfoImg2 = Utils.findRequiredViewAsType(view, R.id.person_info_img2, "field 'personInfoImg2'", ImageView.class);
        personalDetailedInformationAty.personInfoImgAttached = Utils.findRequiredViewAsType(view, R.id.person_info_img_attached, "field 'personInfoImgAttached'", ImageView.class);
        personalDetailedInformationAty.personInfoImg3 = Utils.findRequiredViewAsType(view, R.id.person_info_img3, "field 'personInfoImg3'", ImageView.class);
        personalDetailedInformationAty.personInfoImg4 = Utils.findRequiredViewAsType(view, R.id.person_info_img4, "field 'personInfoImg4'", ImageView.class);
        personalDetailedInformationAty.personInfoImg5 = Utils.findRequiredViewAsType(view, R.id.person_info_img5, "field 'personInfoImg5'", ImageView.class);
        personalDetailedInformationAty.personInfoImg6 = Utils.findRequiredViewAsType(view, R.id.person_info_img6, "field 'personInfoImg6'", ImageView.class);
        personalDetailedInformationAty.personInfoImg7 = Utils.findRequiredViewAsType(view, R.id.person_info_img7, "field 'personInfoImg7'", ImageView.class);
        personalDetailedInformationAty.personInfoImg8 = Utils.findRequiredViewAsType(view, R.id.person_info_img8, "field 'personInfoImg8'", ImageView.class);
        personalDetailedInformationAty.personInfoImg9 = Utils.findRequiredViewAsType(view, R.id.person_info_img9, "field 'personInfoImg9'", ImageView.class);
        personalDetailedInformationAty.personInfoImg10 = Utils.findRequiredViewAsType(view, R.id.person_info_img10, "field 'personInfoImg10'", ImageView.class);
        personalDetailedInformationAty.personInfoImg11 = Utils.findRequiredViewAsType(view, R.id.person_info_img11, "field 'personInfoImg11'", ImageView.class);
        personalDetailedInformationAty.personInfoImg12 = Utils.findRequiredViewAsType(view, R.id.person_info_img12, "field 'personInfoImg12'", ImageView.class);
        personalDetailedInformationAty.personInfoImg13 = Utils.findRequiredViewAsType(view, R.id.person_info_img13, "field 'personInfoImg13'", ImageView.class);
        personalDetailedInformationAty.personInfoImg14 = Utils.findRequiredViewAsType(view, R.id.person_info_img14, "field 'personInfoImg14'", ImageView.class);
        // Cast to ScrollView, so the activity can call ScrollView methods such as smoothScrollTo
        // on this field without a further cast.
        personalDetailedInformationAty.personInfoAll = Utils.findRequiredViewAsType(view, R.id.person_info_all, "field 'personInfoAll'", ScrollView.class);
        // The field name schoolRlyt does not follow its id person_info_rlyt3_school. This line is
        // the only place that pairs the two.
        personalDetailedInformationAty.schoolRlyt = Utils.findRequiredViewAsType(view, R.id.person_info_rlyt3_school, "field 'schoolRlyt'", RelativeLayout.class);
        // Listener-only bindings from here to the end. The description names just the method
        // because no activity field is set, and the view is stored only so unbind can detach it.
        View workBeginningTimeLytView = Utils.findRequiredView(view, R.id.work_beginning_time_lyt, "method 'onClick'");
        this.viewWorkBeginningTimeLyt = workBeginningTimeLytView;
        workBeginningTimeLytView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                personalDetailedInformationAty.onClick(v);
            }
        });
        // sex_type_lyt is the only tappable view bound for the sex choice, since sexType itself
        // was bound without a listener.
        View sexTypeLytView = Utils.findRequiredView(view, R.id.sex_type_lyt, "method 'onClick'");
        this.viewSexTypeLyt = sexTypeLytView;
        sexTypeLytView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                personalDetailedInformationAty.onClick(v);
            }
        });
        View countryTypeLytView = Utils.findRequiredView(view, R.id.country_type_lyt, "method 'onClick'");
        this.viewCountryTypeLyt = countryTypeLytView;
        countryTypeLytView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                personalDetailedInformationAty.onClick(v);
            }
        });
        // Like sex_type_lyt and country_type_lyt, this container is the only tappable view bound
        // for its choice, because nationType has no listener.
        View nationTypeLytView = Utils.findRequiredView(view, R.id.nation_type_lyt, "method 'onClick'");
        this.viewNationTypeLyt = nationTypeLytView;
        nationTypeLytView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                personalDetailedInformationAty.onClick(v);
            }
        });
        View schoolProvinceTypeLytView = Utils.findRequiredView(view, R.id.school_province_type_lyt, "method 'onClick'");
        this.viewSchoolProvinceTypeLyt = schoolProvinceTypeLytView;
        schoolProvinceTypeLytView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                personalDetailedInformationAty.onClick(v);
            }
        });
        View schoolTypeLytView = Utils.findRequiredView(view, R.id.school_type_lyt, "method 'onClick'");
        this.viewSchoolTypeLyt = schoolTypeLytView;
        schoolTypeLytView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                personalDetailedInformationAty.onClick(v);
            }
        });
        // The last binding. A new tappable id must be added both in this constructor and in
        // unbind, or its listener stays attached after unbind.
        View degree1TypeLytView = Utils.findRequiredView(view, R.id.degree1_type_lyt, "method 'onClick'");
        this.viewDegree1TypeLyt = degree1TypeLytView;
        degree1TypeLytView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                personalDetailedInformationAty.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalDetailedInformationAty personalDetailedInformationAty = this.target;
        // A null target means unbind already ran. A second call throws instead of dereferencing
        // private view fields that are already null.
        if (personalDetailedInformationAty == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the rest, so that if a later step throws, another call still reports the
        // bindings as cleared and does not repeat the work.
        this.target = null;
        // Nulling the activity's fields drops its references to the views. Any activity code that
        // reads these fields after unbind gets null.
        personalDetailedInformationAty.goodNamelLyt = null;
        personalDetailedInformationAty.lineTv = null;
        personalDetailedInformationAty.goodNameTxt = null;
        personalDetailedInformationAty.personInfoSave = null;
        personalDetailedInformationAty.modifyBirthday = null;
        personalDetailedInformationAty.birthday_txt = null;
        personalDetailedInformationAty.certUrl = null;
        personalDetailedInformationAty.realName = null;
        personalDetailedInformationAty.namePinYin = null;
        personalDetailedInformationAty.personDetailRegNumber = null;
        personalDetailedInformationAty.certificateType = null;
        personalDetailedInformationAty.certificateTypelLyt = null;
        personalDetailedInformationAty.certificateTypeArrow = null;
        personalDetailedInformationAty.certificateNum = null;
        personalDetailedInformationAty.nick_name_person = null;
        personalDetailedInformationAty.mobilePerson = null;
        personalDetailedInformationAty.emailPerson = null;
        personalDetailedInformationAty.emailTipTv = null;
        personalDetailedInformationAty.sexType = null;
        personalDetailedInformationAty.countryType = null;
        personalDetailedInformationAty.nationType = null;
        personalDetailedInformationAty.workBeginningTime = null;
        personalDetailedInformationAty.locationProvinceType = null;
        personalDetailedInformationAty.streetPerson = null;
        personalDetailedInformationAty.organizationIndustryType = null;
        personalDetailedInformationAty.firstLevelDepartment = null;
        personalDetailedInformationAty.schoolProvinceType = null;
        personalDetailedInformationAty.schoolType = null;
        personalDetailedInformationAty.schoolMajorType = null;
        personalDetailedInformationAty.degree1Type = null;
        personalDetailedInformationAty.degree2Type = null;
        personalDetailedInformationAty.degree2_type_arrow = null;
        personalDetailedInformationAty.personInfoRlyt0 = null;
        personalDetailedInformationAty.personInfoRlyt1 = null;
        personalDetailedInformationAty.personInfoRlyt2 = null;
        personalDetailedInformationAty.personInfoAttachedRlyt2 = null;
        personalDetailedInformationAty.personInfoRlyt3 = null;
        personalDetailedInformationAty.personInfoRlyt4 = null;
        personalDetailedInformationAty.personInfoRlyt5 = null;
        personalDetailedInformationAty.personInfoRlyt6 = null;
        personalDetailedInformationAty.personInfoRlyt7 = null;
        personalDetailedInformationAty.personInfoRlyt8 = null;
        personalDetailedInformationAty.personInfoRlyt9 = null;
        personalDetailedInformationAty.personInfoStreetRlyt9 = null;
        personalDetailedInformationAty.personInfoRlyt10 = null;
        personalDetailedInformationAty.personInfoRlyt11 = null;
        personalDetailedInformationAty.personInfoRlyt12 = null;
        personalDetailedInformationAty.personInfoRlyt13 = null;
        personalDetailedInformationAty.person_info_attached_rlyt13 = null;
        personalDetailedInformationAty.personInfoRlyt14 = null;
        personalDetailedInformationAty.personInfoRlyt15 = null;
        personalDetailedInformationAty.personInfoImg0 = null;
        personalDetailedInformationAty.personInfoImg1 = null;
        personalDetailedInformationAty.personInfoImg2 = null;
        personalDetailedInformationAty.personInfoImgAttached = null;
        personalDetailedInformationAty.personInfoImg3 = null;
        personalDetailedInformationAty.personInfoImg4 = null;
        personalDetailedInformationAty.personInfoImg5 = null;
        personalDetailedInformationAty.personInfoImg6 = null;
        personalDetailedInformationAty.personInfoImg7 = null;
        personalDetailedInformationAty.personInfoImg8 = null;
        personalDetailedInformationAty.personInfoImg9 = null;
        personalDetailedInformationAty.personInfoImg10 = null;
        personalDetailedInformationAty.personInfoImg11 = null;
        personalDetailedInformationAty.personInfoImg12 = null;
        personalDetailedInformationAty.personInfoImg13 = null;
        personalDetailedInformationAty.personInfoImg14 = null;
        personalDetailedInformationAty.personInfoAll = null;
        personalDetailedInformationAty.schoolRlyt = null;
        // Removing each listener breaks the link from the view back to the activity that the
        // anonymous listener held. These fields are non-null here because a constructor that
        // returned has set every one of them.
        this.viewPersonInfoSave.setOnClickListener(null);
        this.viewPersonInfoSave = null;
        this.viewModifyBirthday.setOnClickListener(null);
        this.viewModifyBirthday = null;
        this.viewCertUrl.setOnClickListener(null);
        this.viewCertUrl = null;
        this.viewRealName.setOnClickListener(null);
        this.viewRealName = null;
        this.viewNamePinYin.setOnClickListener(null);
        this.viewNamePinYin = null;
        this.viewCertificateType.setOnClickListener(null);
        this.viewCertificateType = null;
        this.viewCertificateTypeArrow.setOnClickListener(null);
        this.viewCertificateTypeArrow = null;
        this.viewMobilePerson.setOnClickListener(null);
        this.viewMobilePerson = null;
        this.viewEmailPerson.setOnClickListener(null);
        this.viewEmailPerson = null;
        this.viewWorkBeginningTime.setOnClickListener(null);
        this.viewWorkBeginningTime = null;
        this.viewLocationProvinceType.setOnClickListener(null);
        this.viewLocationProvinceType = null;
        this.viewOrganizationIndustryType.setOnClickListener(null);
        this.viewOrganizationIndustryType = null;
        this.viewSchoolProvinceType.setOnClickListener(null);
        this.viewSchoolProvinceType = null;
        this.viewSchoolType.setOnClickListener(null);
        this.viewSchoolType = null;
        this.viewDegree1Type.setOnClickListener(null);
        this.viewDegree1Type = null;
        this.viewDegree2Type.setOnClickListener(null);
        this.viewDegree2Type = null;
        this.viewDegree2TypeArrow.setOnClickListener(null);
        this.viewDegree2TypeArrow = null;
        // The listener-only containers are cleared the same way. The activity never held them, so
        // this is the only place their listeners are removed.
        this.viewWorkBeginningTimeLyt.setOnClickListener(null);
        this.viewWorkBeginningTimeLyt = null;
        this.viewSexTypeLyt.setOnClickListener(null);
        this.viewSexTypeLyt = null;
        this.viewCountryTypeLyt.setOnClickListener(null);
        this.viewCountryTypeLyt = null;
        this.viewNationTypeLyt.setOnClickListener(null);
        this.viewNationTypeLyt = null;
        this.viewSchoolProvinceTypeLyt.setOnClickListener(null);
        this.viewSchoolProvinceTypeLyt = null;
        this.viewSchoolTypeLyt.setOnClickListener(null);
        this.viewSchoolTypeLyt = null;
        // After this last pair the object holds no views and no activity, and any further unbind
        // call throws IllegalStateException.
        this.viewDegree1TypeLyt.setOnClickListener(null);
        this.viewDegree1TypeLyt = null;
    }
}
