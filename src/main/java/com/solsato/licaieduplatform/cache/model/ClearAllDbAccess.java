/*
 * Wipes the locally cached login, personal-data and status tables when the bundle asks for it
 * through its Type value.
 */
package com.solsato.licaieduplatform.cache.model;

import android.content.Context;

import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.LoginResModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonalDataBaseModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.StatusInfo;

import org.litepal.LitePal;

/**
 * 清空所有缓存的数据
 */
public class ClearAllDbAccess extends LocalCacheDb {

    @Override
    protected DBAccessResult localModifyNotImplemented(Context context) {
        // A missing Type reads as -1. Only 0 triggers the three deletes, but the success result
        // below is returned for every Type value, including ones that delete nothing.
        int type = getBundle().getInt("Type", -1);
        switch (type) {
            case 0://清空
                LitePal.deleteAll(LoginResModel.class);
                LitePal.deleteAll(PersonalDataBaseModel.class);
                LitePal.deleteAll(StatusInfo.class);
                break;
        }
        return new DBAccessResult<>(10, "删除所有数据库成功！");
    }
}
