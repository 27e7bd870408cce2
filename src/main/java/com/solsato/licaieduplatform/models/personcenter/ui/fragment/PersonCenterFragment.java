package com.solsato.licaieduplatform.models.personcenter.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.analytics.AnywherePopWinCache;
import com.solsato.licaieduplatform.common.sync.UserInfoManager;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.util.guide.GuideBuilder;
import com.solsato.licaieduplatform.ui.dialog.PhotoPickerHelper;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.ImagePicker;
import com.solsato.licaieduplatform.util2.ImageUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.offlinelearning.ui.activity.DownloadingVideoListActivity;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.FunctionReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.PersonCenterGetDataReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.FunctionRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.GoodCountResModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonFunctionItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonFunctionRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.ActivitiesMangeAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.CouponAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.CreditManagerAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.FeedBackAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.MessageManagerNewAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.MyCertificateAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.MyFaceListAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.MyTopicAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.PersonalInformationAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.QueAnswerAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.RegistrationPhoneAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.SetAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.ShoppingOrderAty;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.PersonFunctionAdapter;
import com.solsato.licaieduplatform.models.personcenter.ui.view.UploadingHeadPic;
import com.solsato.licaieduplatform.models.recommend.ui.activity.ContinueLearningAty;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import app.core.crash.LogUtils;
import app.display.ScreenUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 个人中心页面
 */
public class PersonCenterFragment extends BaseFragment implements GuideBuilder.GuideListener, PersonFunctionAdapter.FunctionItemClickListener {
    /**
     * Broadcast action "PersonCenterFragment.ACTION_CHANGE", which loginReceiver listens for.
     */
    public static final String CHANGE_ACTION = PersonCenterFragment.class.getSimpleName().concat(".ACTION_CHANGE");
    @BindView(R.id.logininfo_rlyt)
    RelativeLayout logininfoRlyt;// 用户信息
    @BindView(R.id.txt_person_name)
    TextView txt_person_name;// 用户昵称
    @BindView(R.id.personInfo_tv)
    TextView personInfoTv;//实名认证
    @BindView(R.id.noLogin_tv)
    TextView noLoginTv;//未登录 请登录
    @BindView(R.id.header_img)//头像
    UploadingHeadPic headerImg;
    @BindView(R.id.head_rlyt)
    TextView headRlyt;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.scroll_lyt)
    LinearLayout scrollLyt;
    private Unbinder butterKnifeUnbinder;

    private boolean dbFunctionFailed, netFunctionFailed;//网络返回失败或数据库返回失败
    private Map<String, Boolean> loadStatusMap = new HashMap<>();

    /**
     * Static, so the value outlives this fragment instance and is shared by all of them.
     */
    public static int headPicRequestCode;
    public PersonFunctionAdapter functionAdapter;
    private String netSourceTag = "NET";
    private String dbSourceTag = "DB";

    private float scale;//屏幕密度
    private int itemWidth;//item的宽度

    private String[] functionTitles = {"消息管理",
            "下载管理", "邮寄管理",
            "继续教育",
            "意见反馈",
            "在线客服",
            "系统设置"};//功能栏---title
    private int[] functionIconIds = { //功能栏---图片id
            R.drawable.icon_my_comment,
            R.drawable.icon_my_download,
            R.drawable.icon_document_manage,
            R.drawable.icon_continue_learning,
            R.drawable.icon_my_feedback,
            R.drawable.icon_my_kefu,
            R.drawable.icon_set
    };
    private String functionTypes[] = {"6", "11",
            "5",
            "13", "12", "9", "14"};
    private String[] topTitles = {"订单发票", "优惠券", "积分"};//顶部功能栏---title
    private int[] topIconIds = { //顶部功能栏---图片id
            R.drawable.icon_declarationyes_logo,
            R.drawable.icon_my_coupon,
            R.drawable.icon_my_integral
    };
    private String[] topTypes = {"15", "16", "10"};

    private FunctionRespModel cachedFunctionResp;

    private List<PersonFunctionRespModel> functionItems;
    private List<PersonFunctionItemRespModel> topItems;

    //**********************************************************************接口请求&数据处理***********************************************//
    //中间功能模块
    private void requestFunctionData() {
        // Runs silently, with no toast and no loading indicator, since it refreshes on every
        // resume and show.
        setShowToast(false);
        setSuppressLoading(true);
        // Resets the failure flags so the local-menu fallback judges only this request.
        netFunctionFailed = false;
        dbFunctionFailed = false;
        FunctionReqModel model = new FunctionReqModel();
        RequestEntry request = RequestEntry.create(MainApplication.webUrl + getString(R.string.res_PersonCenterFunction), model);
        // Passing a DBAccess makes this request go through the local DB cache as well as the
        // network. That is why failures and successes can arrive from both sources.
        sendRequest(request, ResponseHolder.create(FunctionRespModel.class, new LocalCacheDb()));
    }

    //订单、消息数量（小红点）
    private void requestOrderAndMsgCount() {
        setShowToast(false);
        setSuppressLoading(true);
        PersonCenterGetDataReqModel model = new PersonCenterGetDataReqModel();
        String uid = SharedSettings.getStoredString(getActivity(), "uids");
        model.setUids(uid);
        RequestEntry request = RequestEntry.create(MainApplication.baseUrl + getString(R.string.PersonCenterOrderData), model);
        // No DBAccess here, so counts come from the network only.
        sendRequest(request, ResponseHolder.create(GoodCountResModel.class, null));
    }

    /**
     * The adapter is created once and wired to this fragment. Later calls reuse it and push the
     * current functionItems.
     */
    private void refreshFunctionList() {
        if (functionAdapter == null) {
            functionAdapter = new PersonFunctionAdapter(getActivity(), functionItems);
            functionAdapter.setOnItemClickListener(this);
            listView.setAdapter(functionAdapter);
        } else {
            functionAdapter.setFunctions(functionItems);
            functionAdapter.notifyDataSetChanged();
        }
    }

    private void initLists() {
        functionItems = new ArrayList<>();
        topItems = new ArrayList();
    }

    private void buildLocalFunctionData() {
        if (functionTitles == null || functionTitles.length <= 0) {
            return;
        }
        functionItems.clear();
        //构建中间列表
        List<PersonFunctionItemRespModel> list = new ArrayList();
        // functionTitles, functionIconIds and functionTypes are parallel arrays read by the same
        // index. All three must keep the same length (7), or this loop throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < functionTitles.length; i++) {
            PersonFunctionItemRespModel item = new PersonFunctionItemRespModel();
            item.setTitle(functionTitles[i]);
            item.setImgId(functionIconIds[i]);
            item.setType(functionTypes[i]);
            list.add(item);
        }
        PersonFunctionRespModel dataModel = new PersonFunctionRespModel();
        dataModel.list = list;
        functionItems.add(dataModel);

        //构建顶部列表
        topItems.clear();
        // topTitles, topIconIds and topTypes are parallel arrays of 3 and must stay the same
        // length.
        for (int j = 0; j < topTitles.length; j++) {
            PersonFunctionItemRespModel topItem = new PersonFunctionItemRespModel();
            topItem.setTitle(topTitles[j]);
            topItem.setImgId(topIconIds[j]);
            topItem.setType(topTypes[j]);
            topItems.add(topItem);
        }
        refreshFunctionList();
        refreshTopItemViews();
    }

    //**************************************************************************跳转页面*******************************************************//
    private void openPageOrLogin(String turnClassName, Class classInstance, int r) {
        // Logged-out users are sent to login with r as the request code instead of opening the
        // page. When logged in, a server-given class name takes precedence over classInstance.
        if (!SharedSettings.isFeatureEnabled(getActivity(), "isLogin")) {
            AppActionManager.openLogin(getActivity(), r);
            return;
        }
        if (!TextUtils.isEmpty(turnClassName)) {
            RecommendUiUtils.startActivityByClassName(getActivity(), turnClassName);
        } else {
            startActivity(new Intent(getActivity(), classInstance));
        }
    }

    //图片上传处理
    protected void handleHeadPicResult(int requestCode, UploadingHeadPic uploadingHeadPic, Uri data) {
        switch (requestCode) {
            // Code 3 is the crop result started in case 1/2 below.
            case 3:
                File file = ImagePicker.tempFile;
                if (file != null && file.getAbsolutePath() != null) {
                    // From API 30 the upload uses the path resolved from ImagePicker.tempUri and
                    // happens only when that Uri is set. Both statics are cleared after upload, so
                    // a later code-3 result cannot upload the same file twice.
                    int sdkVersion = Build.VERSION.SDK_INT;
                    if (sdkVersion >= Build.VERSION_CODES.R) {
                        if (ImagePicker.tempUri != null) {
                            uploadingHeadPic.upload(HomePageAty.circleAvatarOptions, Uri.fromFile(new File(ImagePicker.getFilePath(getActivity(), ImagePicker.tempUri))), headPicRequestCode);
                            ImagePicker.tempUri = null;
                            ImagePicker.tempFile = null;
                        }
                    } else {
                        uploadingHeadPic.upload(HomePageAty.circleAvatarOptions, Uri.fromFile(ImagePicker.tempFile), headPicRequestCode);
                        ImagePicker.tempFile = null;
                    }
                }
                break;
            // Codes 1 and 2 are the two request codes handed to openPicker in
            // checkPermissionsAndPickPhoto.
            case 1:
            case 2:
                // When the result carries no Uri, the picture is read from temp.jpg in ImageUtils'
                // temp directory.
                if (data == null) {
                    File tempFile = new File(ImageUtils.getTempDir(getActivity()).getPath()
                            + "/temp.jpg");
                    data = Uri.fromFile(tempFile);
                }
                if (data == null) return;
                // 进入剪切，结果以请求码3返回
                ImagePicker.cropImage(
                        getActivity(),
                        data,
                        3, 0);
                break;
        }
    }

    /**
     * EasyPermissions matches this annotation by request code, which must stay equal to the 124
     * passed to showPermissionRationale.
     */
    @AfterPermissionGranted(124)
    public void checkPermissionsAndPickPhoto(Context ctx) {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
        // Both storage read and camera permission must be held before the picker opens. If either
        // is missing, the rationale flow runs instead.
        if (EasyPermissions.hasPermissions(ctx, perms[0]) && EasyPermissions.hasPermissions(ctx, perms[1])) {
            PhotoPickerHelper.getInstance().openPicker(false,
                    this,
                    getActivity(),
                    null,
                    1,
                    2,
                    headPicRequestCode);
        } else {
            AppActionManager.showPermissionRationale(124, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA);
        }
    }

    /**
     * 刷新顶部功能栏的状态
     */
    public void refreshTopItemViews() {
        // With no top items the old views stay in place, because nothing is removed.
        if (topItems == null || topItems.isEmpty()) {
            return;
        }
        if (scrollLyt != null) {
            scrollLyt.removeAllViews();
        }
        int index = 0;
        for (final PersonFunctionItemRespModel item : topItems) {
            RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.activity_person_center_function_item, null);
            ImageView icon_img = (ImageView) itemView.findViewById(R.id.item_icon);
            Glide.with(this).load(item.getImgUrl()).apply(HomePageAty.badgeOptions).into(icon_img);
            TextView intro_txt = (TextView) itemView.findViewById(R.id.item_intro_txt);
            TextView count_txt = (TextView) itemView.findViewById(R.id.item_count_txt);

            // Item types must be numeric strings, because Integer.parseInt throws
            // NumberFormatException otherwise. The badge is only handled for type 15, the orders
            // entry.
            if (Integer.parseInt(item.getType()) == 15) {
                String funType = SharedSettings.getStoredString(getActivity(), "orderCount");
                // The badge is hidden when logged out or when no count has been stored yet. The
                // stored count must be numeric.
                if (TextUtils.isEmpty(funType) || !SharedSettings.isFeatureEnabled(getActivity(), "isLogin")) {
                    count_txt.setVisibility(View.GONE);
                } else {
                    int orderType = Integer.parseInt(funType);
                    // Zero or negative counts show no badge.
                    if (orderType > 0) {
                        count_txt.setVisibility(View.VISIBLE);
                        count_txt.setText(orderType + "");
                    } else {
                        count_txt.setVisibility(View.GONE);
                    }
                }
            }
            intro_txt.setText(item.getTitle());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = Integer.parseInt(item.getType());
                    switch (id) {
                        case 0:
                            RecommendUiUtils.setPositionTag(scrollLyt, getTitle());
                            RecommendUiUtils.openWebView(getActivity(), item.getTurnUrl(), "");
                            break;
                        case 10:
                            // Each top entry needs login and uses its own login request code (64,
                            // 56, or none for coupons).
                            if (!SharedSettings.isFeatureEnabled(getActivity(), "isLogin")) {
                                AppActionManager.openLogin(getActivity(), 64);
                                return;
                            }
                            AppActionManager.recordEventStatistics(getActivity(), null, "284");
                            startActivity(new Intent(getActivity(), CreditManagerAty.class));//积分
                            break;
                        case 15:
                            if (!SharedSettings.isFeatureEnabled(getActivity(), "isLogin")) {
                                AppActionManager.openLogin(getActivity(), 56);
                                return;
                            }
                            AppActionManager.recordEventStatistics(getActivity(), null, "169");
                            startActivity(new Intent(getActivity(), ShoppingOrderAty.class));//订单
                            // Returning here has the same effect as break, since nothing follows
                            // the switch.
                            return;
                        case 16:
                            if (!SharedSettings.isFeatureEnabled(getActivity(), "isLogin")) {
                                AppActionManager.openLogin(getActivity());
                                return;
                            }
                            AppActionManager.recordEventStatistics(getActivity(), null, "170");
                            startActivity(new Intent(getActivity(), CouponAty.class));//优惠券
                            break;
                    }
                }
            });

            // Worked example at 1080 px wide and density 3, where 48 dp is 144 px. With more than
            // 3 items each is (1080-144)/2.8, truncated to 334 px, so about 2.8 show and the rest
            // scroll. With exactly 3 each is 936/3 = 312 px. With fewer, 36 dp is 108 px and each
            // is (1080-108)/2 = 486 px.
            if (topItems.size() > 3) {
                double width1 = (ScreenUtils.getScreenWidth(getActivity()) - (int) (48 * scale)) / 2.8;
                itemWidth = (int) width1;
            } else if (topItems.size() == 3) {
                // Integer division, so any leftover pixels are dropped.
                itemWidth = (ScreenUtils.getScreenWidth(getActivity()) - (int) (48 * scale)) / 3;
            } else {
                itemWidth = (ScreenUtils.getScreenWidth(getActivity()) - (int) (36 * scale)) / 2;
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The first item gets a 12 dp left margin, and every item but the last gets a 12 dp
            // right margin.
            if (index == 0) {
                layoutParams.leftMargin = (int) (12 * scale);//第一个左边距
            }
            if (index == topItems.size() - 1) {
            } else {
                layoutParams.rightMargin = (int) (12 * scale);//除最后一个外的右边距
            }
            scrollLyt.addView(itemView, layoutParams);//滚动的Item
            ++index;
        }
    }

    //***********************************************************************接口回调****************************************************************//
    @Override
    public void onItemClick(View v, PersonFunctionItemRespModel item) {
        // Types not listed below, such as 7, do nothing when tapped.
        int id = Integer.parseInt(item.getType());
        String className = item.getTurnClassName();
        switch (id) {
            case 0:
                // Web entries ask for login only when needLogin is "1".
                if (TextUtils.equals(item.getNeedLogin(), "1")) {
                    if (!SharedSettings.isFeatureEnabled(getActivity(), "isLogin")) {
                        AppActionManager.openLogin(getActivity(), 80);
                        return;
                    }
                }
                String url = item.getTurnUrl();
                RecommendUiUtils.setPositionTag(v, getTitle());
                RecommendUiUtils.openWebView(getActivity(), url, "");
                break;
            case 1:
                AppActionManager.recordEventStatistics(getActivity(), null, "click_personal_declarationRecord");//申报记录
                openPageOrLogin(className, MyCertificateAty.class, 80);
                break;
            case 2:
                AppActionManager.recordEventStatistics(getActivity(), null, "click_personal_answer");//答疑
                openPageOrLogin(className, QueAnswerAty.class, 58);
                break;
            case 3:
                AppActionManager.recordEventStatistics(getActivity(), null, "click_personal_faceToFace");//面授辅导
                openPageOrLogin(className, MyFaceListAty.class, 59);
                break;
            case 4:
                AppActionManager.recordEventStatistics(getActivity(), null, "click_personal_activity");//活动
                openPageOrLogin(className, ActivitiesMangeAty.class, 60);
                break;
            case 5:
                if (!SharedSettings.isFeatureEnabled(getActivity(), "isLogin")) {
                    AppActionManager.openLogin(getActivity(), 61);
                    return;
                }
                AppActionManager.recordEventStatistics(getActivity(), null, "172");
                RecommendUiUtils.setPositionTag(v, getTitle());
                RecommendUiUtils.openWebView(getActivity(), item.getTurnUrl(), "邮寄管理");
                break;
            case 6:
                AppActionManager.recordEventStatistics(getActivity(), null, "173");
                // An empty class name is passed, so this always opens MessageManagerNewAty
                // whatever the server sends.
                openPageOrLogin("", MessageManagerNewAty.class, 62);
                break;
            case 8:
                AppActionManager.recordEventStatistics(getActivity(), null, "click_personal_myTopics");//我的留言
                openPageOrLogin(className, MyTopicAty.class, 63);
                break;
            case 9:
                AppActionManager.recordEventStatistics(getActivity(), null, "177");
                RecommendUiUtils.startOnlineConsult(getActivity());
                break;
            case 10:
                AppActionManager.recordEventStatistics(getActivity(), null, "178");
                openPageOrLogin(className, CreditManagerAty.class, 64);
                break;
            case 11:
                AppActionManager.recordEventStatistics(getActivity(), null, "175");
                openPageOrLogin(className, DownloadingVideoListActivity.class, 65);
                break;
            case 12:
                AppActionManager.recordEventStatistics(getActivity(), null, "176");
                openPageOrLogin(className, FeedBackAty.class, 66);
                break;
            // No login check: continue learning opens for every user, passing the item title as an
            // extra.
            case 13:
                AppActionManager.recordEventStatistics(getActivity(), null, "174");
                if (!TextUtils.isEmpty(className)) {
                    RecommendUiUtils.startActivityByClassName(getActivity(), className);
                } else {
                    startActivity(new Intent(getActivity(), ContinueLearningAty.class).putExtra(getString(R.string.notyfication_value), item.getTitle()));
                }
                break;
            case 14:
                // Settings open without login and ignore any server class name.
                AppActionManager.recordEventStatistics(getActivity(), null, "179");
                startActivity(new Intent(getActivity(), SetAty.class));
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.personcenter_other_library;
    }

    @Override
    protected void initViews(View contentView) {
        butterKnifeUnbinder = ButterKnife.bind(this, contentView);
        initLists();
        AnywherePopWinCache.getInstance(getActivity()).getPopMessage(getActivity(), "4");
        // Registered here and unregistered in onDestroyView. The two must stay paired, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        getActivity().registerReceiver(loginReceiver, new IntentFilter(CHANGE_ACTION));
        IntentFilter filter = new IntentFilter();
        filter.addAction("scroll_up_action_licai");
        filter.addAction("login_out_action");
        DisplayMetrics dm = new DisplayMetrics();//获取屏幕分辨率
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // scale converts dp to px for the top item widths and margins.
        scale = dm.density;
    }

//*******************************************************************   监听  ****************************************************************************//
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A "click" extra of "login" first refreshes the page state through onResume. Then it
            // clicks noLoginTv, which opens login only if the user is still logged out.
            if (intent.hasExtra("click") && intent.getStringExtra("click").equals("login")) {
                onResume();
                noLoginTv.performClick();
            }
        }
    };

    @Override
    protected void initData() {

    }

    @Override
    public String getTitle() {
        return "个人中心";
    }

    @Override
    protected ChoiceTitleType getPageType() {
        return ChoiceTitleType.NONE;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pick or crop screens never reach the upload.
        if (resultCode == Activity.RESULT_CANCELED) return;
        Uri imageUri = null;
        if (data != null) {
            imageUri = data.getData();
        }
        handleHeadPicResult(requestCode, headerImg, imageUri);
    }

    //*****************************************click**************************************************//
    @OnClick({R.id.personInfo_tv, R.id.noLogin_tv, R.id.header_img, R.id.logininfo_rlyt})
    public void onClick(View view) {
        if (getActivity() == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.personInfo_tv://个人信息
            case R.id.logininfo_rlyt:
                // Personal information opens only when a uid is stored. Otherwise the tap does
                // nothing.
                if (!TextUtils.isEmpty(SharedSettings.getStoredString(getActivity(), "uids"))) {
                    AppActionManager.recordEventStatistics(getActivity(), null, "165");
                    startActivity(new Intent(getActivity(), PersonalInformationAty.class));
                }
                break;
            case R.id.noLogin_tv://未登录（跳转到登录注册页）
                // The tap does nothing once the user is already logged in.
                if (!SharedSettings.isFeatureEnabled(getActivity(), "isLogin")) {
                    AppActionManager.recordEventStatistics(getActivity(), null, "164");
                    AppActionManager.openLogin(getActivity(), 64);
                }
                break;
            case R.id.header_img://头像
                if (!SharedSettings.isFeatureEnabled(getActivity(), "isLogin")) {
                    AppActionManager.openLogin(getActivity());
                    return;
                }
                // headPicRequestCode is static and is read later by the upload in
                // handleHeadPicResult. It is set before the picker opens.
                headPicRequestCode = 0;
                checkPermissionsAndPickPhoto(getActivity());
                break;
        }
    }

//*******************************************************************生命周期*******************************************************************//

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again refreshes the menu, and also the counts when logged in.
        if (!hidden) {
            requestFunctionData();// 请求功能栏数据
            if (SharedSettings.isFeatureEnabled(getActivity(), "isLogin")) {
                requestOrderAndMsgCount();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        requestFunctionData();// 请求功能栏数据
        // Clears phone and verification code kept statically by RegistrationPhoneAty, so they do
        // not survive a return to this page.
        if (!TextUtils.isEmpty(RegistrationPhoneAty.savedTel)) {
            RegistrationPhoneAty.savedTel = "";
        }
        if (!TextUtils.isEmpty(RegistrationPhoneAty.savedVerificationCode)) {
            RegistrationPhoneAty.savedVerificationCode = "";
        }
        // Drops load results from the previous round before new requests report back.
        loadStatusMap.clear();
        if (SharedSettings.isFeatureEnabled(getActivity(), "isLogin")) {
            logininfoRlyt.setVisibility(View.VISIBLE);
            noLoginTv.setVisibility(View.GONE);
            // Shown as verified when a real name is stored, unless the ID-card flag is "0" and no
            // card number is stored.
            if (!TextUtils.isEmpty(SharedSettings.getStoredString(getActivity(), "realName")) && !(TextUtils.equals(SharedSettings.getIdcardExist(getActivity()), "0") && TextUtils.isEmpty(SharedSettings.getStoredString(getActivity(), "cardnum")))) {
                personInfoTv.setText("已实名");
                personInfoTv.setTextColor(getResources().getColor(R.color.blue_color2));
            } else {
                personInfoTv.setText("未实名");
                personInfoTv.setTextColor(getResources().getColor(R.color.color_999999));
            }
            //用户昵称
            String nickName = SharedSettings.getStoredString(getActivity(), "nickName");//获取用户名
            String nick_name = SharedSettings.getStoredString(getActivity(), "nick_name");
            // nick_name is preferred over nickName, and an empty name is shown when neither is
            // set.
            if (!TextUtils.isEmpty(nick_name)) {
                txt_person_name.setText(nick_name);
            } else {
                if (!TextUtils.isEmpty(nickName)) {
                    txt_person_name.setText(nickName);
                } else {
                    txt_person_name.setText("");
                }
            }

            //默认功能菜单
            refreshFunctionList();
            refreshTopItemViews();

            //头像
            Glide.with(getActivity()).load(SharedSettings.getStoredString(getActivity(), "photoUrl")).apply(HomePageAty.circleAvatarOptions).
                    error(Glide.with(getActivity())
                            .load(RecommendUiUtils.resolveLocalImageUrl(getActivity(), SharedSettings.getStoredString(getActivity(), "photoUrl")))
                            .apply(HomePageAty.circleAvatarOptions)).into(headerImg);

            //小红点****
            if (HomePageAty.currentTab == 4) {
                requestOrderAndMsgCount();
                setSuppressLoading(true);
                UserInfoManager.getInstance(getActivity()).syncCertification();
            }
        } else {
            logininfoRlyt.setVisibility(View.GONE);
            noLoginTv.setVisibility(View.VISIBLE);
            headerImg.setImageResource(R.drawable.person_default_photo);
            refreshFunctionList();
            refreshTopItemViews();
        }
        AppActionManager.resumeStatistics(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(loginReceiver);
        butterKnifeUnbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppActionManager.pauseStatistics(getActivity());
    }


    //******************************************************* 网络请求监听  ***************************************************//
    @Override
    public void onResponseFailed(long taskId, RequestModel model, AccessResult accessResult) {
        super.onResponseFailed(taskId, model, accessResult);
        if (model instanceof FunctionReqModel) {
            if (accessResult instanceof NetAccessResult) {
                netFunctionFailed = true;
            }
            if (accessResult instanceof DBAccessResult) {
                dbFunctionFailed = true;
            }
            // Fall back to the built-in menu only when both the network request and the DB cache
            // read have failed. requestFunctionData clears both flags, so each round needs two fresh
            // failures before the local data is shown.
            if (netFunctionFailed && dbFunctionFailed) {
                buildLocalFunctionData();//加载本地数据
            }
        } else if (model instanceof PersonCenterGetDataReqModel) {
            if (accessResult instanceof NetAccessResult) {
                loadStatusMap.put(netSourceTag, false);
            }
        }
    }

    @Override
    public void onResponseSucceed(long taskId, RequestModel model, ResponseModel response, boolean reload) {
        super.onResponseSucceed(taskId, model, response, reload);
        if (model instanceof PersonCenterGetDataReqModel) {
            GoodCountResModel goodCountResModel = (GoodCountResModel) response;
            // goodCountResModel.orderCount must be a numeric string, or parseInt throws before
            // anything is stored.
            int orderCount = Integer.parseInt(goodCountResModel.orderCount);
            // The count is stored, and the views rebuilt, only when the value differs from the
            // stored one, so an unchanged count costs no redraw.
            if (!TextUtils.equals(SharedSettings.getStoredString(getActivity(), "orderCount"), goodCountResModel.orderCount)) {
                SharedSettings.setStringValue(getActivity(), "orderCount", goodCountResModel.orderCount);
                if (topItems != null && !topItems.isEmpty()) {
                    refreshTopItemViews();
                }
            }
            // msgCount is kept as the raw string. The function list is redrawn only when it
            // changed and there are items to show.
            if (!TextUtils.equals(SharedSettings.getStoredString(getActivity(), "msgCount"), goodCountResModel.msgCount)) {
                SharedSettings.setStringValue(getActivity(), "msgCount", goodCountResModel.msgCount);
                if (functionItems != null && !functionItems.isEmpty()) {
                    refreshFunctionList();
                }
            }
        } else if (response instanceof FunctionRespModel) {// 功能栏
            LogUtils.info("lld", "fromDb---" + !reload);
            // Once a function response is held, any later one with reload true is dropped. The log
            // above treats reload false as coming from the DB cache. So a response with reload
            // false still replaces the held one, while repeated reload-true responses keep the
            // first.
            if (cachedFunctionResp != null && reload) {
                return;
            }
            cachedFunctionResp = (FunctionRespModel) response;
            // A null or empty newItems list counts as no server data, and the built-in menu is
            // used instead.
            if (cachedFunctionResp == null || cachedFunctionResp.newItems == null || cachedFunctionResp.newItems.isEmpty()) {
                buildLocalFunctionData();
                return;
            }
            functionItems.clear();
            functionItems.addAll(cachedFunctionResp.newItems);
            // topItems is emptied before the function list redraws and is refilled only when the
            // server sends top items. If it sends none, the list stays empty, and
            // refreshTopItemViews returns early, leaving the views already in scrollLyt.
            topItems.clear();
            refreshFunctionList();
            if (cachedFunctionResp.topItems != null && !cachedFunctionResp.topItems.isEmpty()) {
                topItems.clear();
                topItems.addAll(cachedFunctionResp.topItems);
                refreshTopItemViews();
            }
        }
    }

    @Override
    public void onLocalModifyCacheFailed(long taskId, final LocalCacheDb dbAccess, DBAccessResult accessResult) {
        super.onLocalModifyCacheFailed(taskId, dbAccess, accessResult);
        ToastUtils.showToast(getActivity(), "shibai:  " + accessResult.getContent(), Toast.LENGTH_SHORT);

    }

    @Override
    public void onPostExecute(long taskId, String taskTag, RequestModel request, boolean showToast, boolean updateUI) {
        super.onPostExecute(taskId, taskTag, request, showToast, updateUI);
        // onLoadCompleted runs only after both the DB and NET entries have been recorded and at
        // least one of them is true. The map is cleared in onResume, so the check restarts each
        // time the page resumes.
        if (loadStatusMap.get(dbSourceTag) == null || loadStatusMap.get(netSourceTag) == null) {
            return;
        }
        if (!(loadStatusMap.get(netSourceTag) || loadStatusMap.get(dbSourceTag))) {
            return;
        }
        onLoadCompleted();//加载完成后需要做的工作
    }

    private void onLoadCompleted() {
    }

    @Override
    public void onRemoved(int removeType, int level) {

    }

    @Override
    public void onShown() {
    }
}
