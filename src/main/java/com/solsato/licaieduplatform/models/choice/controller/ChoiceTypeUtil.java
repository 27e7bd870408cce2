/*
 * Interprets course type strings made of comma-separated segments whose parts are separated by
 * underscores. The first part of the first segment is the type code, the second segment lists
 * subtypes, and the third lists course ids aligned with the subtypes by index. The static
 * predicates and getters extract or compare that code, and splitExtraType removes one subtype
 * together with its course id. createController feeds the predicates into a choice of
 * ChoiceController, and showMatchingPopWin matches the same format against pending popups.
 * getUrlStatusCode issues a blocking HTTP GET.
 */
package com.solsato.licaieduplatform.models.choice.controller;

import android.content.Context;
import android.text.TextUtils;

import com.solsato.licaieduplatform.analytics.AnywherePopWinCache;
import com.solsato.licaieduplatform.common.sync.HttpClientFactory;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.bases.ActionConstants;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragment;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.navigation.network.respmodel.AnywherePopWinItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.PersonalDetailedInformationAty;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

/**
 * 课程分类判断工具类
 */

public class ChoiceTypeUtil {

    /**
     * Type code strings filled once by the private constructor.
     */
    private List<String> supportedTypes;

    private ChoiceTypeUtil() {
        supportedTypes = new ArrayList<>();

        supportedTypes.add("1");
        supportedTypes.add("2");
        supportedTypes.add("3");
        supportedTypes.add("4");
        supportedTypes.add("5");
        supportedTypes.add("6");
        supportedTypes.add("7");
        supportedTypes.add("8");
        supportedTypes.add("11");
        supportedTypes.add("12");
        supportedTypes.add("13");
        supportedTypes.add("14");
        supportedTypes.add("15");
        supportedTypes.add("16");
        supportedTypes.add("17");
        supportedTypes.add("18");
        supportedTypes.add("20");
    }

    private static ChoiceTypeUtil instance;

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call; only createController needs an instance, the other helpers are static.
     */
    public static ChoiceTypeUtil getInstance() {
        if (instance == null) {
            instance = new ChoiceTypeUtil();
        }
        return instance;
    }


    // 解码音频列表字符串
    public static String decodeMusicList(String encodeMusicList, String interfaceType) {
        // scrambleString produces the underscore-separated text parsed below; when it returns null
        // this method returns null.
        String decodeMusicList = PersonalDetailedInformationAty.scrambleString(encodeMusicList, interfaceType, "musicList");
        if (decodeMusicList != null) {
            StringBuilder sb = new StringBuilder();
            String[] arr = decodeMusicList.split("_");
            // Each underscore piece is rebuilt: the three-character piece backslash-U-L becomes an
            // underscore, and any other piece of two or more characters becomes its length minus
            // one, so "abc" appends "2". A piece "1" becomes "0", and other single characters go
            // through transformText.
            if (arr.length > 1) {
                for (String i : arr) {
                    if (i.length() > 1) {
                        if (i.equals("\\UL")) {
                            sb.append("_");
                        } else {
                            sb.append(i.length() - 1);
                        }
                    } else {
                        if (i.equals("1")) {
                            sb.append("0");
                        } else {
                            sb.append(CommonUtils.transformText(i, "ApkUpdate_Url"));
                        }
                    }
                }
            } else {
                // With no underscore the whole text is passed through transformText as one piece.
                sb.append(CommonUtils.transformText(decodeMusicList, "ApkUpdate_Url"));
            }
            // The returned text drops the first and the last character of what was built.
            return sb.substring(1,sb.length()-1);
        }
        return null;
    }


    // 从extraType中去掉指定的子类型及其对应的课程id，返回新的extraType和该课程id
    public static String[] splitExtraType(String extraType, String subType, String courseId){
        // Null or empty input returns a two-element array holding two nulls.
        String[] result = new String[2];
        if ((extraType == null) || extraType.isEmpty()) {
            return result;
        }
        StringBuilder valueType = new StringBuilder();
        StringBuilder valueCourseId = new StringBuilder();
        String[] courseTypes = new String[0];
        String[] courseIds = new String[0];
        String extraA = "";
        String extraB = "";
        String extraC = "";
        // The first segment is always kept as it is; subtypes and ids come only from the second
        // and third segments, so with a single segment both loops below run zero times and the
        // caller's courseId is returned unchanged.
        if (extraType.split(",").length != 0) {
            extraA = extraType.split(",")[0];
            if (extraType.split(",").length >= 2) {
                extraB = extraType.split(",")[1];
                extraC = extraType.split(",").length > 2 ? extraType.split(",")[2] : "";
                courseTypes = extraB.split("_");
                courseIds = extraC.split("_");
            }
        }
        // 获取到包含目前子类型的子类型位置
        int num = -1;
        String subTypes = extraB;
        // Only the first subtype equal to subType is dropped; later equal entries are kept because
        // num is already set.
        for (int i = 0; i < courseTypes.length; i++) {
            if (num != -1 || !TextUtils.equals(courseTypes[i], subType)) {
                valueType.append(courseTypes[i].concat("_"));
                continue;
            }
            num = i;
        }
        if (num != -1) {
            // subTypes keeps every entry except the matched subtype.
            subTypes = valueType.length() == 0 ? "" : valueType.substring(0, valueType.length() - 1);
        }
        // 获取子类型对应的课程的id
        String courseIdsT = extraC;
        String matchedCourseId = "";
        // Ids are removed by the same index num; when no subtype matched, num stays -1, so every
        // id is kept and matchedCourseId stays empty.
        for (int i = 0; i < courseIds.length; i++) {
            if (i != num) {
                valueCourseId.append(courseIds[i].concat("_"));
                continue;
            }
            // Setting courseId here matters when the only subtype matched: both remainders are
            // then empty, the rebuild below is skipped, and "4_9,5,200" with subType "5" yields
            // {"4_9", "200"}.
            courseId = courseIds[i];
            matchedCourseId = courseIds[i];
        }
        if (num != -1 && num < courseIds.length) {
            courseIdsT = valueCourseId.length() == 0 ? "" : valueCourseId.substring(0, valueCourseId.length() - 1);
        }
        // 拼接
        if (!TextUtils.isEmpty(subTypes) || !TextUtils.isEmpty(courseIdsT)) {
            extraA = extraA.concat(",").concat(subTypes).concat(",").concat(courseIdsT);
            courseId = matchedCourseId;
        }
        // 存放值
        result[0] = extraA;
        result[1] = courseId;
        return result;
    }


    // 该课程属于CFP、AFP
    public static boolean isAfpOrCfp(String extraType) {
        // These checks go through getTypeCode, so they compare the value after the typeLabels
        // lookup and trim. isCrossBorder and the isTypeNN, isCpb checks compare the raw first code
        // instead.
        return TextUtils.equals(getTypeCode(extraType), "1")
                || TextUtils.equals(getTypeCode(extraType), "2");
    }

    public static boolean isCfp(String extraType) {
        return TextUtils.equals(getTypeCode(extraType), "2");
    }

    public static boolean isAntiLaundering(String extraType) {
        return TextUtils.equals(getTypeCode(extraType), "3");
    }

    // 课程分类为4、5或14
    public static boolean isSpecialType(String extraType){
        return TextUtils.equals(getTypeCode(extraType), "4")
                || TextUtils.equals(getTypeCode(extraType), "5")
                || TextUtils.equals(getTypeCode(extraType), "14");
    }
    // 是否是跨境课程（7香港、8新加坡）
    public static boolean isCrossBorder(String extraType) {
        boolean result = false;
        if (extraType != null && !extraType.isEmpty()) {
            // Only the part before the first underscore of the first segment is compared, with no
            // label lookup; "7_3,1" returns true.
            String value = extraType.split(",")[0].split("_")[0];
            if (TextUtils.equals(value, "7") || TextUtils.equals(value, "8")) {
                result = true;
            }
        }
        return result;
    }

    public static boolean isType6(String extraType) {
        return TextUtils.equals(getTypeCode(extraType), "6");
    }
    public static boolean isType18(String extraType) {
        if (extraType != null && !extraType.isEmpty()) {
            String value = extraType.split(",")[0].split("_")[0];
            return TextUtils.equals(value, "18");
        }
        return false;
    }
    public static boolean isType20(String extraType) {
        if (extraType != null && !extraType.isEmpty()) {
            String value = extraType.split(",")[0].split("_")[0];
            return TextUtils.equals(value, "20");
        }
        return false;
    }
    public static boolean isType16(String extraType) {
        if (extraType != null && !extraType.isEmpty()) {
            String value = extraType.split(",")[0].split("_")[0];
            return TextUtils.equals(value, "16");
        }
        return false;
    }
    public static boolean isType15(String extraType) {
        if (extraType != null && !extraType.isEmpty()) {
            String value = extraType.split(",")[0].split("_")[0];
            return TextUtils.equals(value, "15");
        }
        return false;
    }
    public static boolean isType11(String extraType) {
        if (extraType != null && !extraType.isEmpty()) {
            String value = extraType.split(",")[0].split("_")[0];
            return TextUtils.equals(value, "11");
        }
        return false;
    }
    // CPB课程分类
    public static boolean isCpb(String extraType) {
        if (extraType != null && !extraType.isEmpty()) {
            String value = extraType.split(",")[0].split("_")[0];
            return TextUtils.equals(value, "13");
        }
        return false;
    }

    // 第一段中的第二个编号是否为1
    public static boolean isSecondSubtype(String extraType) {
        if (extraType != null && !extraType.isEmpty()) {
            // Index 1 is read directly, so callers must pass a first segment with at least two
            // underscore parts; "1_1,2" returns true.
            String value = extraType.split(",")[0].split("_")[1];
            return TextUtils.equals(value, "1");
        }
        return false;
    }

    // 获取课程类型的编号（String）
    public static String getTypeCode(String extraType) {
        if (extraType == null || extraType.isEmpty()) {
            return "";
        }
        String typeWithCourseId = extraType.split(",")[0];
        String result = typeWithCourseId.split("_")[0];
        // When typeLabels has an entry for the raw code, that entry replaces it; otherwise the raw
        // code is kept. Either way the result is trimmed, and null or empty input gives an empty
        // string.
        if (ActionConstants.typeLabels.get(result) != null) {
            result = ActionConstants.typeLabels.get(result);
        }
        return result.trim();
    }

    // 子类型中含有5时返回5，否则返回2
    public static String getTypeFlag(String extraType) {
        if (extraType == null || extraType.isEmpty()) {
            return "2";
        }
        // Only the second segment is scanned: "4_9,1_5_6" returns "5", while "4_9,1_6" or a single
        // segment returns "2".
        String[] arr = extraType.split(",");
        if (arr.length > 1) {
            String[] flags = arr[1].split("_");
            for (String i : flags) {
                if (TextUtils.equals(i, "5")) {
                    return i;
                }
            }
        }
        return "2";
    }

    // 获取课程类型名称（String）
    public static String getTypeName(String extraType) {
        String result = "";
        if (extraType == null || extraType.isEmpty()) {
            return result;
        }
        String value = extraType.split(",")[0];
        String code = value.split("_")[0];
        // Unlike getTypeCode, a code with no typeLabels entry yields an empty string rather than
        // the code itself, and no trim is applied.
        if (ActionConstants.typeLabels.get(code) != null) {
            result = ActionConstants.typeLabels.get(code);
        }
        return result;
    }

    // 获取url请求的状态码，失败时返回-1
    public static int getUrlStatusCode(String url) {
        int result = -1;
        try {
            // The GET runs on the calling thread and blocks until a response or an exception
            // arrives. Any exception, including one from an unparsable url in the HttpGet
            // constructor, is printed and turned into -1.
            HttpGet request = new HttpGet(url);
            HttpClient httpClient = HttpClientFactory.createHttpClient();
            HttpResponse httpResponse = httpClient.execute(request);
            return httpResponse.getStatusLine().getStatusCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // 根据不同的课程类型显示不同的类型名称
    public static String getTypeLabel(String extraType) {
        // Codes not listed below, and null or empty input, all fall back to "AFP".
        if (extraType != null && !extraType.isEmpty()) {
            String typeWithCourseId = extraType.split(",")[0];
            String result = typeWithCourseId.split("_")[0];
            if (TextUtils.equals(result, "1")) {
                return "AFP";
            } else if (TextUtils.equals(result, "2")) {
                return "CFP";
            } else if (TextUtils.equals(result, "3")) {
                return "反洗钱";
            } else if (TextUtils.equals(result, "7")) {
                return "香港跨境";
            } else if (TextUtils.equals(result, "8")) {
                return "新加坡跨境";
            } else if (TextUtils.equals(result, "13")) {
                return "CPB";
            }
        }
        return "AFP";
    }

    /**
     * Picks the controller from whichFrag, whichItem, the runtime class of context and the orthers
     * values, and returns null for any combination not handled. orthers[0] is tested as an
     * extraType string; branches read up to orthers[1] for whichFrag 2 and orthers[2] for
     * whichFrag 3, so callers must pass that many values.
     */
    public ChoiceController createController(int whichFrag, int whichItem, Object context, String... orthers) {
        ChoiceController choiceController = null;
        if (whichFrag == 1) {
            if (context instanceof ChoiceFragmentAty) {
                // A ChoiceFragmentAty gets a controller here only for type 18; other types leave
                // the result null.
                if (isType18(orthers[0])) {
                    choiceController = new CarefreeDetailsController((ChoiceFragmentAty) context);
                }
            } else if (context instanceof ChoiceFragment) {
                choiceController = new StudyFragmentController((ChoiceFragment) context);
            }
        } else if (whichFrag == 2) {
            if (context instanceof ChoiceFragmentAty) {
                // orthers[1] equal to "3" selects FundTestController for any type. For type 16,
                // "2" selects ModuleFragmentAtyController and any other value FundTestController,
                // while other types always get ModuleFragmentAtyController.
                if (TextUtils.equals(orthers[1], "3")) {
                    choiceController = new FundTestController((ChoiceFragmentAty) context);
                } else {
                    if (ChoiceTypeUtil.isType16(orthers[0])) {
                        if (TextUtils.equals(orthers[1], "2")) {
                            choiceController = new ModuleFragmentAtyController((ChoiceFragmentAty) context);
                        } else {
                            choiceController = new FundTestController((ChoiceFragmentAty) context);
                        }
                    } else {
                        choiceController = new ModuleFragmentAtyController((ChoiceFragmentAty) context);
                    }
                }

            }
        } else if (whichFrag == 3) {
            if (whichItem == 1) {
                if (context instanceof ChoiceFragmentAty) {
                    // Types 6 and 15 return NewAudioController at once, before any other check
                    // runs.
                    if (ChoiceTypeUtil.isType6(orthers[0])) {
                        choiceController = new NewAudioController((ChoiceFragmentAty) context);
                        return choiceController;
                    }
                    if (ChoiceTypeUtil.isType15(orthers[0])) {
                        choiceController = new NewAudioController((ChoiceFragmentAty) context);
                        return choiceController;
                    }
                    if (ChoiceTypeUtil.isSpecialType(orthers[0])) {
                        // For types 4, 5 and 14, orthers[1] "1" takes priority over orthers[2]
                        // "1", and with neither ContinueEduDetailsController is used; other types
                        // fall through the checks for type 3, 13 and 16 to
                        // NewVideoDetailsController.
                        if (TextUtils.equals(orthers[1], "1")) {
                            choiceController = new NewAudioController((ChoiceFragmentAty) context);
                        } else if (TextUtils.equals(orthers[2], "1")) {
                            choiceController = new CourseAuditionController((ChoiceFragmentAty) context);
                        } else {
                            choiceController = new ContinueEduDetailsController((ChoiceFragmentAty) context);
                        }
                    } else if (ChoiceTypeUtil.isAntiLaundering(orthers[0])) {
                        choiceController = new MoneyDetailsController((ChoiceFragmentAty) context);
                    } else if (ChoiceTypeUtil.isCpb(orthers[0])) {
                        choiceController = new CpbEduDetailsController((ChoiceFragmentAty) context);
                    } else if (ChoiceTypeUtil.isType16(orthers[0])) {
                        choiceController = new FundVideoController((ChoiceFragmentAty) context);
                    } else {
                        choiceController = new NewVideoDetailsController((ChoiceFragmentAty) context);
                    }
                }
            }
        }
        return choiceController;
    }

    // 查找与课程类型匹配的弹窗并弹出
    public static void showMatchingPopWin(Context context, String extraType, String extraTypeFlag, String extraType2, String extraTypeFlag2) {
        // Walks the pending popups in order and shows at most one, stopping at the first entry
        // that matches.
        for (AnywherePopWinItemRespModel anywherePopWinModel : AnywherePopWinCache.pendingWins) {
            // With a non-empty extraType, an entry matches only when its first segment's code
            // equals extraType and its second segment's code equals extraType2. Each flag must
            // equal the given flag or be "-1" as a wildcard, so entry "7_-1,2_1" matches ("7", any
            // flag, "2", "1").
            if (!TextUtils.isEmpty(extraType)){
                if (TextUtils.isEmpty(anywherePopWinModel.getExtraType())){
                    continue;
                }
                String[] typeStrings = anywherePopWinModel.getExtraType().split(",");
                if (typeStrings == null || typeStrings.length < 2){
                    continue;
                }
                // Index 1 of both parts arrays is read, so each of the entry's first two segments
                // must contain an underscore.
                String[] typeStr1 = typeStrings[0].split("_");
                String[] typeStr2 = typeStrings[1].split("_");
                if (TextUtils.equals(typeStr1[0], extraType)
                        && (TextUtils.equals(typeStr1[1], extraTypeFlag) || TextUtils.equals(typeStr1[1], "-1"))
                        && TextUtils.equals(typeStr2[0], extraType2)
                        && (TextUtils.equals(typeStr2[1], extraTypeFlag2) || TextUtils.equals(typeStr2[1], "-1"))) {
                    AnywherePopWinCache.getInstance(context).getPopMessage(context, "3", anywherePopWinModel.getExtraType());
                    break;
                }
            }else{
                // With an empty extraType, only an entry with no extraType of its own is shown,
                // and getPopMessage is called without a type string.
                if (TextUtils.isEmpty(anywherePopWinModel.getExtraType())){
                    AnywherePopWinCache.getInstance(context).getPopMessage(context, "3");
                    break;
                }
            }
        }
    }
}
