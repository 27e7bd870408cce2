/*
 * Caches the logged-in user's profile in LitePal as three kinds of rows: the LoginResModel
 * profile, its StatusInfo tags, and one PersonalDataBaseModel per option category, tagged by
 * listType (sex, country, school, certificate and others). updateCachedModel replaces the profile
 * and tags from a network response and saves each category through saveDataItem, which keeps one
 * row per listType. findCachedModel and bundle Type 2 rebuild the profile from the first stored
 * row plus the category lookups. The other Types edit tags or single columns in place. Cache paths
 * return 1, 101 or 0; bundle operations return 10 on success and 10000 or 104 otherwise.
 */
package com.solsato.licaieduplatform.cache.model;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.LoginResModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonalDataBaseModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.StatusInfo;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class UserInfoCache extends LocalCacheDb {

    /**
     * 按 Type 执行本地数据操作
     */
    @Override
    protected DBAccessResult localModifyNotImplemented(Context context) {
        // Values 1 to 7 are handled; anything else, including a missing key (-1), returns 104.
        switch (getBundle().getInt("Type", -1)) {
            case 1:
                //查询本地用户标签列表数据
                ArrayList<StatusInfo> statusInfos = (ArrayList<StatusInfo>) LitePal.findAll(StatusInfo.class);
                if (null != statusInfos && !statusInfos.isEmpty()) {
                    return new DBAccessResult(10, statusInfos);
                } else {
                    return new DBAccessResult(10000, "没有本地数据！");
                }
            case 2:
                //查询本地用户个人信息
                List<LoginResModel> loginResModels = LitePal.findAll(LoginResModel.class);
                if (null != loginResModels && !loginResModels.isEmpty()) {
                    LoginResModel loginResModel = loginResModels.get(0);
                    // Unlike findCachedModel, this attaches all tag rows rather than only those
                    // whose LoginResModel_id equals the profile row's id.
                    List<StatusInfo> allStatusInfos = LitePal.findAll(StatusInfo.class);
                    // Each category is the first row with its listType; a category that was never
                    // saved comes back null.
                    PersonalDataBaseModel sex = LitePal.where("listType=?", "sex").findFirst(PersonalDataBaseModel.class);
                    PersonalDataBaseModel country = LitePal.where("listType=?", "country").findFirst(PersonalDataBaseModel.class);
                    PersonalDataBaseModel nation = LitePal.where("listType=?", "nation").findFirst(PersonalDataBaseModel.class);
                    PersonalDataBaseModel location = LitePal.where("listType=?", "location").findFirst(PersonalDataBaseModel.class);
                    PersonalDataBaseModel organization = LitePal.where("listType=?", "organization").findFirst(PersonalDataBaseModel.class);
                    PersonalDataBaseModel school = LitePal.where("listType=?", "school").findFirst(PersonalDataBaseModel.class);
                    PersonalDataBaseModel degree1 = LitePal.where("listType=?", "degree1").findFirst(PersonalDataBaseModel.class);
                    PersonalDataBaseModel degree2 = LitePal.where("listType=?", "degree2").findFirst(PersonalDataBaseModel.class);
                    PersonalDataBaseModel certificate = LitePal.where("listType=?", "certificate").findFirst(PersonalDataBaseModel.class);
                    loginResModel.setStatusInfo(allStatusInfos);
                    loginResModel.setSex(sex);
                    loginResModel.setCountry(country);
                    loginResModel.setNation(nation);
                    loginResModel.setLocation(location);
                    loginResModel.setOrganization(organization);
                    loginResModel.setSchool(school);
                    loginResModel.setDegree1(degree1);
                    loginResModel.setDegree2(degree2);
                    loginResModel.setCertificate(certificate);
                    return new DBAccessResult(10, loginResModel);
                } else {
                    return new DBAccessResult(10000, "没有本地数据！");
                }
            case 3:
                //保存本地数据
                LoginResModel loginResModel = (LoginResModel) getBundle().getSerializable("saveUserInfo");
                if (loginResModel != null) {
                    // Writes onto existing profile rows whose uids equals MainApplication.uids and
                    // inserts nothing. With no such row the profile fields are not stored, though
                    // the tags and categories below still are.
                    loginResModel.updateAll("uids=?", MainApplication.uids);
                    List<StatusInfo> savedStatusInfos = loginResModel.getStatusInfo();
                    // Tags are replaced only when the new list has entries; a null or empty list
                    // keeps the stored tags.
                    if (savedStatusInfos != null && !savedStatusInfos.isEmpty()) {
                        LitePal.deleteAll(StatusInfo.class);
                        for (StatusInfo statusInfo : savedStatusInfos) {
                            statusInfo.save();
                        }
                    }
                    // Each non-null category replaces its stored row; a null one leaves the old
                    // row in place.
                    PersonalDataBaseModel sex = loginResModel.getSex();
                    if (null != sex) {
                        saveDataItem(sex, "sex");
                    }
                    PersonalDataBaseModel country = loginResModel.getCountry();
                    if (null != country) {
                        saveDataItem(country, "country");
                    }
                    PersonalDataBaseModel nation = loginResModel.getNation();
                    if (null != nation) {
                        saveDataItem(nation, "nation");
                    }
                    PersonalDataBaseModel location = loginResModel.getLocation();
                    if (null != location) {
                        saveDataItem(location, "location");
                    }
                    PersonalDataBaseModel organization = loginResModel.getOrganization();
                    if (null != organization) {
                        saveDataItem(organization, "organization");
                    }
                    PersonalDataBaseModel school = loginResModel.getSchool();
                    if (null != school) {
                        saveDataItem(school, "school");
                    }
                    PersonalDataBaseModel degree1 = loginResModel.getDegree1();
                    if (null != degree1) {
                        saveDataItem(degree1, "degree1");
                    }
                    PersonalDataBaseModel degree2 = loginResModel.getDegree2();
                    if (null != degree2) {
                        saveDataItem(degree2, "degree2");
                    }
                    PersonalDataBaseModel certificate = loginResModel.getCertificate();
                    if (null != certificate) {
                        saveDataItem(certificate, "certificate");
                    }

                    return new DBAccessResult(10, loginResModel);
                } else {
                    return new DBAccessResult(10000, "保存本地数据失败！");
                }
            case 4:
                //批量插入数据库方法
                ArrayList<StatusInfo> listItems = (ArrayList<StatusInfo>) getBundle().getSerializable("ListItems");
                if (listItems != null) {
                    // Any non-null list replaces all tags, so an empty list clears the table; a
                    // null list returns 104 and changes nothing.
                    LitePal.deleteAll(StatusInfo.class);
                    for (StatusInfo item : listItems) {
                        item.save();
                    }
                    return new DBAccessResult(10, "插入数据库成功！");
                } else {
                    return new DBAccessResult(104, "插入数据库失败！");
                }
            case 5:
                //修改列表数据
                Bundle bundle = getBundle();
                // key_list_type names the category, for example "location", and
                // key_list_type_content carries "name;code".
                String listType = bundle.getString("key_list_type");
                String ListTypeContent = bundle.getString("key_list_type_content");
                String tempOrgName = bundle.getString("key_list_type_tempOrgName");
                ContentValues itemValues = new ContentValues();
                // For location, or when no tempOrgName is given, content "A;01" sets name "A" and
                // code "01". Content without a ';' makes the [1] index throw.
                if (TextUtils.equals(listType, "location") || TextUtils.isEmpty(tempOrgName)) {
                    itemValues.put("name", ListTypeContent.split(";")[0]);
                    itemValues.put("code", ListTypeContent.split(";")[1]);
                } else {
                    itemValues.put("tempOrgName", tempOrgName);
                }
                // Without tempOrgName, the chosen option is written to its category row and the
                // dependent profile column is blanked: street for location, and positions and
                // tempOrgName for other lists. Both updates must change a row for the call to
                // report success.
                if (TextUtils.isEmpty(tempOrgName)) {
                    int logResUpdateRusult;
                    if (TextUtils.equals(listType, "location")) {
                        ContentValues clearedValues = new ContentValues();
                        clearedValues.put("street", "");
                        // updateAll with no condition touches every profile row.
                        logResUpdateRusult = LitePal.updateAll(LoginResModel.class, clearedValues);
                    } else {
                        ContentValues clearedValues = new ContentValues();
                        clearedValues.put("positions", "");
                        clearedValues.put("tempOrgName", "");
                        logResUpdateRusult = LitePal.updateAll(LoginResModel.class, clearedValues);
                    }
                    int respModelUpdateResult = LitePal.updateAll(PersonalDataBaseModel.class, itemValues, "listType=?", listType);
                    if (respModelUpdateResult > 0 && logResUpdateRusult > 0) {
                        return new DBAccessResult(10, "更新成功！");
                    } else {
                        return new DBAccessResult(104, "更新失败！");
                    }
                } else {
                    // With a tempOrgName only the profile rows change; the category row keeps its
                    // old name and code.
                    int logResUpdateRusult = LitePal.updateAll(LoginResModel.class, itemValues);
                    if (logResUpdateRusult > 0) {
                        return new DBAccessResult(10, "更新成功！");
                    } else {
                        return new DBAccessResult(104, "更新失败！");
                    }
                }
            case 6:
                //修改其他标签数据（昵称，用户名，职务）
                String listTypeContent = getBundle().getString("key_list_type_content");
                String listTypeChange = getBundle().getString("key_list_type_change");
                ContentValues changedValues = new ContentValues();
                // Change code "1" sets the nickname and turns isCanEditing to "0", "3" sets the
                // user name, and any other value, null included, sets positions.
                if (TextUtils.equals(listTypeChange, "1")) {
                    changedValues.put("nickName", listTypeContent);
                    changedValues.put("isCanEditing", "0");
                } else if (TextUtils.equals(listTypeChange, "3")) {
                    changedValues.put("userName", listTypeContent);
                } else {//职务
                    changedValues.put("positions", listTypeContent);
                }
                // Only the profile row whose uids matches the value stored in SharedSettings is
                // updated.
                int logResUpdateRusult11 = LitePal.updateAll(LoginResModel.class, changedValues, "uids=?", SharedSettings.getStoredString(context,"uids"));
                if (logResUpdateRusult11 > 0) {
                    return new DBAccessResult(10, "更新成功！");
                } else {
                    return new DBAccessResult(104, "更新失败！");
                }
            case 7:
                //修改，实名认证结果
                String realName = getBundle().getString("key_list_type_realname");
                String idCardNum = getBundle().getString("key_list_type_idCard");
                String idCardType = getBundle().getString("key_list_idCard_type");
                String idCardName = getBundle().getString("key_list_idCard_name");
                ContentValues realNameValues = new ContentValues();
                realNameValues.put("realname", realName);
                ContentValues idCardValues = new ContentValues();
                idCardValues.put("num", idCardNum);
                idCardValues.put("type", idCardType);
                idCardValues.put("name", idCardName);
                // The real name is written to every profile row and its count is ignored; success
                // depends only on the certificate row update.
                LitePal.updateAll(LoginResModel.class, realNameValues);
                // The first element is the condition and the rest are its arguments, selecting the
                // certificate category row.
                String[] whereArgs = {"listType=?", "certificate"};
                int idCardRusult = LitePal.updateAll(PersonalDataBaseModel.class, idCardValues, whereArgs);
                if (idCardRusult > 0) {
                    return new DBAccessResult(10, "更新成功！");
                } else {
                    return new DBAccessResult(104, "更新失败！");
                }
            default:
                return new DBAccessResult(104, "非法操作类型！");
        }

    }

    /**
     * 保存用户选项列表具体item数据
     *
     * @param t        要保存的选项数据
     * @param listType 数据类型
     */
    private void saveDataItem(PersonalDataBaseModel t, String listType) {
        // A null item is a no-op. Otherwise all rows of that listType are deleted first, so at
        // most one stored row per category remains for the findFirst lookups.
        if (t != null) {
            LitePal.deleteAll(PersonalDataBaseModel.class, "listType=?", listType);
            t.setListType(listType);
            t.save();
        }
    }

    /**
     * 查询本地数据
     */
    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel request, Class<? extends ResponseModel> classz) {
        // Reads the first profile row; any other stored rows are ignored.
        List<LoginResModel> loginResModels = LitePal.findAll(LoginResModel.class);
        if (null != loginResModels && !loginResModels.isEmpty()) {
            LoginResModel loginResModel = loginResModels.get(0);
            // Only tags whose LoginResModel_id column equals this profile row's id are attached.
            List<StatusInfo> statusInfos = LitePal.where("LoginResModel_id=?", String.valueOf(loginResModel.getId())).find(StatusInfo.class);
            PersonalDataBaseModel sex = LitePal.where("listType=?", "sex").findFirst(PersonalDataBaseModel.class);
            PersonalDataBaseModel country = LitePal.where("listType=?", "country").findFirst(PersonalDataBaseModel.class);
            PersonalDataBaseModel nation = LitePal.where("listType=?", "nation").findFirst(PersonalDataBaseModel.class);
            PersonalDataBaseModel location = LitePal.where("listType=?", "location").findFirst(PersonalDataBaseModel.class);
            PersonalDataBaseModel organization = LitePal.where("listType=?", "organization").findFirst(PersonalDataBaseModel.class);
            PersonalDataBaseModel school = LitePal.where("listType=?", "school").findFirst(PersonalDataBaseModel.class);
            PersonalDataBaseModel degree1 = LitePal.where("listType=?", "degree1").findFirst(PersonalDataBaseModel.class);
            PersonalDataBaseModel degree2 = LitePal.where("listType=?", "degree2").findFirst(PersonalDataBaseModel.class);
            PersonalDataBaseModel certificate = LitePal.where("listType=?", "certificate").findFirst(PersonalDataBaseModel.class);
            loginResModel.setStatusInfo(statusInfos);
            loginResModel.setSex(sex);
            loginResModel.setCountry(country);
            loginResModel.setNation(nation);
            loginResModel.setLocation(location);
            loginResModel.setOrganization(organization);
            loginResModel.setSchool(school);
            loginResModel.setDegree1(degree1);
            loginResModel.setDegree2(degree2);
            loginResModel.setCertificate(certificate);
            return new DBAccessResult(1, loginResModel);
        } else {
            return new DBAccessResult(101, context.getString(R.string.no_available_cache));
        }
    }

    /**
     * 缓存网络数据
     */
    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel request, ResponseModel response) {
        if (response != null) {
            LoginResModel loginResModel = (LoginResModel) response;
            List<StatusInfo> statusInfos = loginResModel.getStatusInfo();
            // Every part is taken off the response before any table is touched.
            PersonalDataBaseModel sex = loginResModel.getSex();
            PersonalDataBaseModel country = loginResModel.getCountry();
            PersonalDataBaseModel nation = loginResModel.getNation();
            PersonalDataBaseModel location = loginResModel.getLocation();
            PersonalDataBaseModel organization = loginResModel.getOrganization();
            PersonalDataBaseModel school = loginResModel.getSchool();
            PersonalDataBaseModel degree1 = loginResModel.getDegree1();
            PersonalDataBaseModel degree2 = loginResModel.getDegree2();
            PersonalDataBaseModel certificate = loginResModel.getCertificate();
            // LoginResModel and StatusInfo rows are cleared, so only the received tags are stored.
            LitePal.deleteAll(LoginResModel.class);
            LitePal.deleteAll(StatusInfo.class);
            if (statusInfos != null && !statusInfos.isEmpty()) {
                for (StatusInfo statusInfo : statusInfos) {
                    statusInfo.save();
                }
            }
            // saveDataItem skips null categories, so a category missing from the response keeps
            // its previously cached row.
            saveDataItem(sex, "sex");
            saveDataItem(country, "country");
            saveDataItem(nation, "nation");
            saveDataItem(location, "location");
            saveDataItem(organization, "organization");
            saveDataItem(school, "school");
            saveDataItem(degree1, "degree1");
            saveDataItem(degree2, "degree2");
            saveDataItem(certificate, "certificate");
            // Positions are flattened into one string with a trailing '_': ["a","b"] becomes
            // "a_b_", and a null array gives "".
            StringBuilder positions = new StringBuilder();
            String[] positionArray = loginResModel.getPosition();
            if (positionArray != null) {
                for (String position : positionArray) {
                    positions.append(position).append("_");
                }
            }
            loginResModel.setPositions(positions.toString());
            // The profile row is saved last, after the tags and categories.
            loginResModel.save();

            // Returns the same response object, now carrying the joined positions.
            return new DBAccessResult(1, loginResModel);
        } else {
            return new DBAccessResult(0,
                    context.getString(R.string.no_network_return_data));
        }
    }

}
