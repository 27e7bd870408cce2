/*
 * Lets the user review and edit profile fields, showing only the rows the launching Intent lists
 * as required or optional, or all rows when it lists neither. On create it binds views and lays
 * out rows, then fills them from the local user cache and from a sync request; the cache result
 * applies only if the sync reply has not come first. Choice fields get their values by querying
 * option lists level by level, and the chosen codes go into codes keyed by view id. save checks
 * required rows, builds a ModifyPersonalDataReqModel from texts and codes, and on success
 * broadcasts refresh and optional completion notices before finishing.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.cache.model.UserInfoCache;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.ModifyPersonalDataReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.PersonalInfoBaseReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.SynchInfoReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.LoginResModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonalDataBaseModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonalLevelItemModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonalLevelModel;
import com.solsato.licaieduplatform.models.personcenter.ui.view.UploadingHeadPic;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.ui.dialog.ChoiceListener;
import com.solsato.licaieduplatform.ui.dialog.PhotoPickerHelper;
import com.solsato.licaieduplatform.ui.dialog.DateSelectDialog;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.ImagePicker;
import com.solsato.licaieduplatform.util2.ImageUtils;
import com.solsato.licaieduplatform.util2.PersonCenterRequests;
import com.solsato.licaieduplatform.util2.PinyinConverter;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.bumptech.glide.Glide;

import java.util.Calendar;
import java.util.Locale;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.RequestApplication;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 完善个人信息：注册成功后或购课前按服务端给出的必填项（mustfill）与选填项（noMustFills）填写详细资料
 */
public class PersonalDetailedInformationAty extends BaseFragmentAty {

    /**
     * These views are never assigned by this class's own statements; they are used only after
     * ButterKnife.bind(this) in onCreate.
     */
    LinearLayout goodNamelLyt;
    TextView lineTv;
    TextView goodNameTxt;
    TextView personInfoSave;
    LinearLayout modifyBirthday;
    TextView birthday_txt;
    UploadingHeadPic certUrl;
    EditText realName;
    EditText namePinYin;
    TextView personDetailRegNumber;
    TextView certificateType;
    LinearLayout certificateTypelLyt;
    View certificateTypeArrow;
    EditText certificateNum;
    EditText nick_name_person;
    TextView mobilePerson;
    TextView emailPerson;
    TextView emailTipTv;
    TextView sexType;
    TextView countryType;
    TextView nationType;
    TextView workBeginningTime;
    TextView locationProvinceType;
    EditText streetPerson;
    TextView organizationIndustryType;
    EditText firstLevelDepartment;
    TextView schoolProvinceType;
    TextView schoolType;
    EditText schoolMajorType;
    TextView degree1Type;
    TextView degree2Type;
    ImageView degree2_type_arrow;
    /**
     * Rows 0 to 15 are returned by rows() in this order. personInfoAttachedRlyt2, schoolRlyt,
     * personInfoStreetRlyt9 and person_info_attached_rlyt13 copy the visibility of rows 2, 3, 9
     * and 13 in applyRows.
     */
    RelativeLayout personInfoRlyt0, personInfoRlyt1, personInfoRlyt2, personInfoAttachedRlyt2, personInfoRlyt3,
            personInfoRlyt4, personInfoRlyt5, personInfoRlyt6, personInfoRlyt7, personInfoRlyt8, personInfoRlyt9,
            personInfoStreetRlyt9, personInfoRlyt10, personInfoRlyt11, personInfoRlyt12, personInfoRlyt13,
            person_info_attached_rlyt13, personInfoRlyt14, personInfoRlyt15, schoolRlyt;
    /**
     * personInfoImg0 to 14 are the required-row marks returned by marks(); personInfoImgAttached
     * copies mark 2.
     */
    ImageView personInfoImg0, personInfoImg1, personInfoImg2, personInfoImgAttached, personInfoImg3, personInfoImg4,
            personInfoImg5, personInfoImg6, personInfoImg7, personInfoImg8, personInfoImg9, personInfoImg10,
            personInfoImg11, personInfoImg12, personInfoImg13, personInfoImg14;
    ScrollView personInfoAll;

    /**
     * 选项列表的 type：与 url_get_personal_level 的 type / type_level 对应（地区 0 级联 9、10，单位 1 级联 11、12，证件 4）
     */
    private static final int TYPE_LOCATION = 0;
    private static final int TYPE_ORGANIZATION = 1;
    private static final int TYPE_SEX = 2;
    private static final int TYPE_CERTIFICATE = 4;
    private static final int TYPE_COUNTRY = 5;
    private static final int TYPE_NATION = 6;
    private static final int TYPE_SCHOOL = 7;
    /**
     * School and degree lists are single-level: a pick of these types ends after one choice.
     */
    private static final int TYPE_DEGREE = 8;

    /**
     * Row indices 0 to 15, matching values(i), that must be filled; null when the extra is absent.
     */
    private int[] mustfill;
    /**
     * Row indices that are shown but not checked by save; null when the extra is absent.
     */
    private int[] noMustFills;
    /**
     * Sent with the save request, and echoed in the completion broadcast only for completion index
     * 4 or 5.
     */
    private String itemId;
    /**
     * Only the value 1 sends the action_complete_info broadcast after a save; a missing extra
     * reads 0.
     */
    private int completeInfo;
    private int completeInfoIndex;
    private boolean fromTOPTService;
    /**
     * Null until the cache read or the sync reply fills it; once set, a later cache result is
     * ignored.
     */
    private LoginResModel loginModel;
    /** 选项字段（按视图 id）已选的编码，级联字段用 "_" 连接 */
    private Map<Integer, String> codes = new HashMap<>();
    /** 正在选择的字段及其级联状态 */
    private TextView pickingView;
    private int pickingType;
    /**
     * 0 at the top level; a cascading pick for location or organization climbs to at most 2 before
     * committing.
     */
    private int pickingLevel;
    /**
     * Names and codes picked so far, joined with "_", and reset by every startPick.
     */
    private String pickingNames = "";
    private String pickingCodes = "";

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void initController() {
    }

    @Override
    protected int getContentView() {
        return R.layout.aty_personal_detailed_information;
    }

    @Override
    protected void finishNow(boolean update) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any view field is touched, since every field below is null until bound.
        ButterKnife.bind(this);
        txtTitle.setText("完善个人信息");
        Intent intent = getIntent();
        mustfill = intent.getIntArrayExtra("mustfill");
        noMustFills = intent.getIntArrayExtra("noMustFills");
        itemId = intent.getStringExtra("complete_info_itemId");
        completeInfo = intent.getIntExtra("completeInfo", 0);
        completeInfoIndex = intent.getIntExtra("complete_info_index", 0);
        fromTOPTService = intent.getBooleanExtra("KEY_FROM_TOPT_SERVICE", false);
        String goodName = intent.getStringExtra("goodName");
        // An empty or missing goodName hides both the product row and its separator line.
        goodNamelLyt.setVisibility(TextUtils.isEmpty(goodName) ? View.GONE : View.VISIBLE);
        lineTv.setVisibility(TextUtils.isEmpty(goodName) ? View.GONE : View.VISIBLE);
        goodNameTxt.setText(goodName);
        String emailTip = intent.getStringExtra("emailTip");
        emailTipTv.setVisibility(TextUtils.isEmpty(emailTip) ? View.GONE : View.VISIBLE);
        emailTipTv.setText(emailTip);
        // Runs after mustfill and noMustFills are read, because row visibility comes from them.
        applyRows();
        // Both reads complete later through callbacks. Whichever arrives first fills the form, and
        // the cache result is dropped if the server reply was first.
        queryLocalInfo();
        requestSyncInfo();
    }

    private RelativeLayout[] rows() {
        // A new array each call; index i matches values(i) and marks()[i].
        return new RelativeLayout[]{personInfoRlyt0, personInfoRlyt1, personInfoRlyt2, personInfoRlyt3, personInfoRlyt4,
                personInfoRlyt5, personInfoRlyt6, personInfoRlyt7, personInfoRlyt8, personInfoRlyt9, personInfoRlyt10,
                personInfoRlyt11, personInfoRlyt12, personInfoRlyt13, personInfoRlyt14, personInfoRlyt15};
    }

    private ImageView[] marks() {
        return new ImageView[]{personInfoImg0, personInfoImg1, personInfoImg2, personInfoImg3, personInfoImg4,
                personInfoImg5, personInfoImg6, personInfoImg7, personInfoImg8, personInfoImg9, personInfoImg10,
                personInfoImg11, personInfoImg12, personInfoImg13, personInfoImg14, null};
    }

    /**
     * 第 i 行所填的值：0 姓名，1 姓名拼音，2 证件（类型与号码），3 毕业院校，4 昵称，5 手机，6 邮箱，7 性别，8 出生日期，
     * 9 所在地区（含街道），10 国籍，11 民族，12 参加工作时间，13 学历（含第二学历），14 工作单位行业，15 专业
     */
    private TextView[] values(int i) {
        switch (i) {
            case 0: return new TextView[]{realName};
            case 1: return new TextView[]{namePinYin};
            case 2: return new TextView[]{certificateType, certificateNum};
            case 3: return new TextView[]{schoolProvinceType, schoolType};
            case 4: return new TextView[]{nick_name_person};
            case 5: return new TextView[]{mobilePerson};
            case 6: return new TextView[]{emailPerson};
            case 7: return new TextView[]{sexType};
            case 8: return new TextView[]{birthday_txt};
            case 9: return new TextView[]{locationProvinceType, streetPerson};
            case 10: return new TextView[]{countryType};
            case 11: return new TextView[]{nationType};
            case 12: return new TextView[]{workBeginningTime};
            case 13: return new TextView[]{degree1Type};
            case 14: return new TextView[]{organizationIndustryType};
            // Case 15 and any out-of-range index both land here on schoolMajorType.
            default: return new TextView[]{schoolMajorType};
        }
    }

    private static boolean contains(int[] array, int value) {
        // A missing extra therefore matches no row at all.
        if (array == null) return false;
        for (int a : array) {
            if (a == value) return true;
        }
        return false;
    }

    /**
     * 无必填/选填说明时全部显示；否则只显示必填与选填行，必填行带标记
     */
    private void applyRows() {
        // Example: mustfill {0,5} and noMustFills {6} show rows 0, 5 and 6 with marks on 0 and 5.
        // With only mustfill {0} and noMustFills null, just row 0 shows.
        boolean all = mustfill == null && noMustFills == null;
        RelativeLayout[] rows = rows();
        ImageView[] marks = marks();
        for (int i = 0; i < rows.length; i++) {
            boolean shown = all || contains(mustfill, i) || contains(noMustFills, i);
            rows[i].setVisibility(shown ? View.VISIBLE : View.GONE);
            if (marks[i] != null) {
                marks[i].setVisibility(contains(mustfill, i) ? View.VISIBLE : View.GONE);
            }
        }
        // Done after the loop because the attached rows copy the main rows' final visibility.
        personInfoAttachedRlyt2.setVisibility(personInfoRlyt2.getVisibility());
        personInfoImgAttached.setVisibility(personInfoImg2.getVisibility());
        schoolRlyt.setVisibility(personInfoRlyt3.getVisibility());
        personInfoStreetRlyt9.setVisibility(personInfoRlyt9.getVisibility());
        person_info_attached_rlyt13.setVisibility(personInfoRlyt13.getVisibility());
    }

    private void queryLocalInfo() {
        LocalCacheDb cache = new UserInfoCache();
        // The same Type value is checked in onLocalModifyCacheSucceed to recognise this cache
        // reply.
        cache.getBundle().putInt("Type", 2);
        RequestApplication.sendLocalModifyCache(this, cache);
    }

    private void requestSyncInfo() {
        // The background refresh runs without a progress dialog; save turns the dialog back on.
        setHideRequestDialog(true);
        SynchInfoReqModel requestModel = new SynchInfoReqModel();
        requestModel.setUids(SharedSettings.getStoredString(this, "uids"));
        // The reply is typed as LoginResModel, and a UserInfoCache is handed to the response
        // holder along with it.
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.action_synch_info), requestModel),
                ResponseHolder.create(LoginResModel.class, new UserInfoCache()));
    }

    private void bindBase(TextView view, PersonalDataBaseModel model) {
        // A null model leaves both the shown text and the stored code as they were, so a field
        // missing from the server reply keeps its cached value.
        if (model == null) return;
        view.setText(model.getName());
        // The code, not the displayed name, is what save later sends for this field.
        codes.put(view.getId(), model.getCode());
    }

    private void bindUserInfo() {
        // Plain setText calls replace earlier text even with empty or null values, unlike
        // bindBase, which skips null models.
        realName.setText(loginModel.getRealName());
        namePinYin.setText(loginModel.getNamePinYin());
        personDetailRegNumber.setText(loginModel.getRegNumber());
        bindBase(certificateType, loginModel.getCertificate());
        // The number is read only when a certificate object exists, which avoids a null
        // dereference.
        if (loginModel.getCertificate() != null) {
            certificateNum.setText(loginModel.getCertificate().getNum());
        }
        if (!TextUtils.isEmpty(loginModel.getCertUrl())) {
            Glide.with(this).load(loginModel.getCertUrl()).apply(HomePageAty.logoOptions).into(certUrl);
        }
        nick_name_person.setText(loginModel.getNickName());
        mobilePerson.setText(loginModel.getMobile());
        emailPerson.setText(loginModel.getEmail());
        bindBase(sexType, loginModel.getSex());
        birthday_txt.setText(loginModel.getBirthday());
        bindBase(countryType, loginModel.getCountry());
        bindBase(nationType, loginModel.getNation());
        workBeginningTime.setText(loginModel.getWorkBeginningTime());
        bindBase(locationProvinceType, loginModel.getLocation());
        streetPerson.setText(loginModel.getStreet());
        bindBase(organizationIndustryType, loginModel.getOrganization());
        // The province code and the school's own code are stored separately, and save sends only
        // the school's code.
        if (loginModel.getSchool() != null) {
            schoolProvinceType.setText(loginModel.getSchoolString(loginModel, 0));
            codes.put(schoolProvinceType.getId(), loginModel.getSchoolCode(loginModel, 0));
            schoolType.setText(loginModel.getSchoolString(loginModel, 1));
            codes.put(schoolType.getId(), loginModel.getSchool().getCode());
        }
        schoolMajorType.setText(loginModel.getMajor());
        bindBase(degree1Type, loginModel.getDegree1());
        bindBase(degree2Type, loginModel.getDegree2());
    }

    /**
     * 查询选项列表后以底部列表选择；地区、单位按级联逐级选择
     */
    private void startPick(TextView target, int type, String parentCode) {
        // The target view receives the joined names once the last level is chosen.
        pickingView = target;
        pickingType = type;
        // A parent code starts at level 1; the school list uses this with the chosen province as
        // parent.
        pickingLevel = TextUtils.isEmpty(parentCode) ? 0 : 1;
        pickingNames = "";
        pickingCodes = "";
        queryLevel(parentCode);
    }

    private void queryLevel(String code) {
        int typeLevel = pickingType;
        // Example: picking a location starts with typeLevel 0. After the first choice, level 1
        // queries typeLevel 9, and after the second, level 2 queries typeLevel 10. For
        // organization the same steps give 11 and 12.
        if (pickingLevel > 0 && (pickingType == TYPE_LOCATION || pickingType == TYPE_ORGANIZATION)) {
            typeLevel = (pickingType == TYPE_LOCATION ? 8 : 10) + pickingLevel;
        }
        // A null parent code is sent as an empty string.
        PersonCenterRequests.queryPersonalLevel(this, this, pickingType, pickingLevel, code == null ? "" : code, typeLevel);
    }

    private void showLevelChoices(final List<PersonalLevelItemModel> list) {
        // Dialog entries wrap the option names with a blank first line and a 取消 last line.
        CharSequence[] items = new CharSequence[list.size() + 2];
        items[0] = "";
        for (int i = 0; i < list.size(); i++) {
            items[i + 1] = list.get(i).getName();
        }
        items[items.length - 1] = "取消";
        CommonUtils.showSelectDialog(this, items, new ChoiceListener() {
            @Override
            public void onChoice(int which) {
                PersonalLevelItemModel item = list.get(which);
                // Each choice is appended with "_", so three location choices end as names "A_B_C"
                // and codes "a_b_c".
                pickingNames = TextUtils.isEmpty(pickingNames) ? item.getName() : pickingNames + "_" + item.getName();
                pickingCodes = TextUtils.isEmpty(pickingCodes) ? item.getCode() : pickingCodes + "_" + item.getCode();
                boolean cascade = pickingType == TYPE_LOCATION || pickingType == TYPE_ORGANIZATION;
                // Cascading types go down at most two more levels; any other type, or a cascade
                // already at level 2, commits on this choice.
                if (cascade && pickingLevel < 2) {
                    pickingLevel++;
                    queryLevel(item.getCode());
                } else {
                    pickingView.setText(pickingNames);
                    codes.put(pickingView.getId(), pickingCodes);
                }
            }
        });
    }

    private void pickDate(final TextView target) {
        // Expects text like "1990-05-07": year 1990, month 4 (Calendar months start at 0) and day
        // 7. Any text that does not split into three parts, including an empty field, starts the
        // dialog at today's date.
        String[] parts = target.getText().toString().split("-");
        Calendar today = Calendar.getInstance();
        int year = parts.length == 3 ? Integer.parseInt(parts[0]) : today.get(Calendar.YEAR);
        int month = parts.length == 3 ? Integer.parseInt(parts[1]) - 1 : today.get(Calendar.MONTH);
        int day = parts.length == 3 ? Integer.parseInt(parts[2]) : today.get(Calendar.DAY_OF_MONTH);
        new DateSelectDialog(this, 0, new DateSelectDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The month is shifted back up by one and zero-padded, so the field keeps the
                // yyyy-MM-dd form that this method parses. A fixed locale keeps the digits
                // independent of the device setting.
                target.setText(String.format(Locale.CHINA, "%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
            }
        }, year, month, day, true).show();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.person_info_save:
                save();
                break;
            case R.id.modify_birthday:
                pickDate(birthday_txt);
                break;
            case R.id.work_beginning_time:
            case R.id.work_beginning_time_lyt:
                pickDate(workBeginningTime);
                break;
            case R.id.cert_url:
                // Both storage and camera permission are needed before the picker opens; missing
                // either asks for both.
                if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        && EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                    PhotoPickerHelper.getInstance().openPicker(true, null, this, null, 1, 2, 1);
                } else {
                    AppActionManager.showPermissionRationale(124, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                }
                break;
            case R.id.name_pin_yin:
                // 拼音为空时按姓名生成
                if (TextUtils.isEmpty(namePinYin.getText().toString().trim()) && !TextUtils.isEmpty(realName.getText().toString().trim())) {
                    namePinYin.setText(new PinyinConverter().getPinyin(realName.getText().toString().trim()));
                }
                break;
            case R.id.person_real_name:
                // Tapping the name row does nothing here; the field is edited directly.
                break;
            case R.id.certificate_type:
            case R.id.certificate_type_arrow:
                startPick(certificateType, TYPE_CERTIFICATE, "");
                break;
            case R.id.mobile_person:
            // Mobile and email are not edited on this screen; the tap opens the account security
            // screen instead.
            case R.id.email_person:
                startActivity(new Intent(this, AccountAndSecurityAty.class));
                break;
            case R.id.sex_type_lyt:
                startPick(sexType, TYPE_SEX, "");
                break;
            case R.id.country_type_lyt:
                startPick(countryType, TYPE_COUNTRY, "");
                break;
            case R.id.nation_type_lyt:
                startPick(nationType, TYPE_NATION, "");
                break;
            case R.id.location_province_type:
                startPick(locationProvinceType, TYPE_LOCATION, "");
                break;
            case R.id.organization_industry_type:
                startPick(organizationIndustryType, TYPE_ORGANIZATION, "");
                break;
            case R.id.school_province_type:
            case R.id.school_province_type_lyt:
                startPick(schoolProvinceType, TYPE_SCHOOL, "");
                break;
            case R.id.school_type:
            case R.id.school_type_lyt:
                // The school list needs the province code as its parent, so picking a school
                // without a province stops here.
                if (TextUtils.isEmpty(codes.get(schoolProvinceType.getId()))) {
                    ToastUtils.showToast(this, "请先选择院校所在省份", Toast.LENGTH_SHORT);
                    return;
                }
                startPick(schoolType, TYPE_SCHOOL, codes.get(schoolProvinceType.getId()));
                break;
            case R.id.degree1_type:
            case R.id.degree1_type_lyt:
                startPick(degree1Type, TYPE_DEGREE, "");
                break;
            case R.id.degree2_type:
            case R.id.degree2_type_arrow:
                // Degree 2 can be picked, but save never checks it as required, since values(13)
                // lists only degree1Type.
                startPick(degree2Type, TYPE_DEGREE, "");
                break;
        }
    }

    private String text(TextView view) {
        // Trimming makes whitespace-only input count as empty in the required-field check.
        return view.getText().toString().trim();
    }

    private void save() {
        RelativeLayout[] rows = rows();
        // Example: with mustfill {2}, a chosen certificate type but a blank number fails on
        // certificateNum; the toast shows and the view scrolls to row 2's top. Choice rows are
        // checked by their displayed text, not by their codes.
        for (int i = 0; i < rows.length; i++) {
            if (!contains(mustfill, i)) continue;
            for (TextView value : values(i)) {
                if (TextUtils.isEmpty(text(value))) {
                    ToastUtils.showToast(this, "请填写完整必填信息", Toast.LENGTH_SHORT);
                    personInfoAll.smoothScrollTo(0, rows[i].getTop());
                    return;
                }
            }
        }
        // The ID number is checked only once a certificate type code exists; a failed check stops
        // the save without sending anything.
        if (!TextUtils.isEmpty(codes.get(certificateType.getId()))
                && !CommonUtils.checkIdCard(codes.get(certificateType.getId()), text(certificateNum), this)) {
            return;
        }
        ModifyPersonalDataReqModel reqModel = new ModifyPersonalDataReqModel();
        reqModel.setUids(SharedSettings.getStoredString(this, "uids"));
        reqModel.setRealName(text(realName));
        reqModel.setNamePinYin(text(namePinYin));
        reqModel.setCertificateType(codes.get(certificateType.getId()));
        reqModel.setCertificateNum(text(certificateNum));
        // Emoji are stripped from the nickname before it is sent.
        reqModel.setNickName(CommonUtils.removeEmoji(text(nick_name_person)));
        reqModel.setMobile(text(mobilePerson));
        reqModel.setEmail(text(emailPerson));
        reqModel.setSex(codes.get(sexType.getId()));
        reqModel.setBirthday(text(birthday_txt));
        reqModel.setCountryCode(codes.get(countryType.getId()));
        reqModel.setNationCode(codes.get(nationType.getId()));
        reqModel.setWorkBeginningTime(text(workBeginningTime));
        // Holds the whole "_"-joined code chain when the location was picked here, such as
        // "a_b_c", or the single code from the profile.
        reqModel.setLocationCode(codes.get(locationProvinceType.getId()));
        reqModel.setStreet(text(streetPerson));
        reqModel.setOrganizationCode(codes.get(organizationIndustryType.getId()));
        // The department text goes first, with an empty string as the second entry.
        reqModel.setPosition(new String[]{text(firstLevelDepartment), ""});
        reqModel.setSchoolCode(codes.get(schoolType.getId()));
        reqModel.setMajor(text(schoolMajorType));
        reqModel.setDegree1(codes.get(degree1Type.getId()));
        reqModel.setDegree2(codes.get(degree2Type.getId()));
        reqModel.itemId = itemId;
        // Unlike the silent sync, the save shows a progress dialog and error toasts.
        setShowErrorNoticeToast(true);
        setHideRequestDialog(false);
        PersonCenterRequests.modifyPersonalData(this, this, reqModel);
    }

    @Override
    public void onResponseSucceed(long requestId, RequestModel requestModel, ResponseModel responseModel, boolean isLocalCache) {
        super.onResponseSucceed(requestId, requestModel, responseModel, isLocalCache);
        if (requestModel instanceof SynchInfoReqModel) {
            // Sync replies that come from local cache are ignored here; the cache path fills the
            // form through onLocalModifyCacheSucceed instead.
            if (!isLocalCache && responseModel != null) {
                LoginResModel model = (LoginResModel) responseModel;
                // The fresh profile is stored under the uids the request was sent with.
                SharedSettings.saveLoginUser(model, this, ((SynchInfoReqModel) requestModel).getUids());
                // Setting loginModel here makes any later cache result skip rebinding over the
                // server data.
                loginModel = model;
                bindUserInfo();
            }
        } else if (requestModel instanceof PersonalInfoBaseReqModel) {
            PersonalLevelModel levelModel = (PersonalLevelModel) responseModel;
            // A non-empty list opens the next choice dialog. Example: province and city picked,
            // then an empty district list commits "Prov_City" through the branch below.
            if (levelModel != null && levelModel.getList() != null && !levelModel.getList().isEmpty()) {
                showLevelChoices(levelModel.getList());
            } else if (pickingView != null && !TextUtils.isEmpty(pickingNames)) {
                // 没有下一级时以已选到的一级为准
                pickingView.setText(pickingNames);
                codes.put(pickingView.getId(), pickingCodes);
            }
        } else if (requestModel instanceof ModifyPersonalDataReqModel) {
            ToastUtils.showToast(this, "保存成功", Toast.LENGTH_SHORT);
            // Other screens get the refresh broadcast on every successful save, whether or not
            // completion was requested.
            sendBroadcast(new Intent("action_refresh_sef"));
            if (completeInfo == 1) {
                Intent intent = new Intent("action_complete_info");
                // The item id travels only with completion index 4 or 5; every other index gets
                // just the index.
                if (completeInfoIndex == 4 || completeInfoIndex == 5) {
                    intent.putExtra("complete_info_itemId", itemId);
                }
                intent.putExtra("complete_info_index", completeInfoIndex);
                if (fromTOPTService) {
                    intent.putExtra("KEY_FROM_TOPT_SERVICE", true);
                }
                sendBroadcast(intent);
            }
            // The screen closes after every successful save.
            finish();
        }
    }

    @Override
    public void onLocalModifyCacheSucceed(long requestId, LocalCacheDb localDb, DBAccessResult localResult) {
        super.onLocalModifyCacheSucceed(requestId, localDb, localResult);
        // Applies only to this screen's Type 2 cache read, and only while no server reply has set
        // loginModel.
        if (localDb.getBundle().getInt("Type") == 2 && localResult.getContent() instanceof LoginResModel && loginModel == null) {
            loginModel = (LoginResModel) localResult.getContent();
            bindUserInfo();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled camera, picker and crop results are dropped, so nothing is uploaded.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        Uri uri = data != null ? data.getData() : null;
        // 拍照或选图后裁剪，裁剪结果（请求码3）上传为证件照
        if (requestCode == 1 || requestCode == 2) {
            // When the picker returns no URI, the temp.jpg file in the temp directory is cropped
            // instead.
            ImagePicker.cropImage(this, uri == null ? Uri.fromFile(new File(ImageUtils.getTempDir(this).getPath() + "/temp.jpg")) : uri, 3, 1);
        } else if (requestCode == 3 && ImagePicker.tempFile != null) {
            // From Android R on, the crop result is read through tempUri, resolved to a file path;
            // older versions use tempFile directly.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                if (ImagePicker.tempUri != null) {
                    certUrl.upload(HomePageAty.logoOptions, Uri.fromFile(new File(ImagePicker.getFilePath(this, ImagePicker.tempUri))), 1);
                    ImagePicker.tempUri = null;
                    // The shared temp references are cleared after upload, so a later result
                    // cannot upload the same image again.
                    ImagePicker.tempFile = null;
                }
            } else {
                certUrl.upload(HomePageAty.logoOptions, Uri.fromFile(ImagePicker.tempFile), 1);
                ImagePicker.tempFile = null;
            }
        }
    }

    /**
     * The app's hidden strings stay hidden: this decodes nothing and answers null. Its only
     * caller, ChoiceTypeUtil.decodeMusicList, is itself never called.
     */
    public static String scrambleString(String source, String interfaceType, String field) {
        return null;
    }
}
