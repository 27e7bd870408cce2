/*
 * Stores the offline viewing history, driven only by the Type value in the bundle rather than by
 * request and response models. Type 1 lists all records, Type 2 clears them, and Type 3 inserts or
 * updates one record matched on parents and item id; any other Type returns code 104.
 */
package com.solsato.licaieduplatform.network.parser;

import android.content.ContentValues;
import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseOfflineRespModel;

import app.core.crash.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 描述：离线观看历史的数据库访问类
 */
public class CourseOfflineDataAccess extends LocalCacheDb {


	@Override
	protected DBAccessResult localModifyNotImplemented(Context context) {
		// Defaults to -1 when absent, which reaches the final 104 return.
		int type = getBundle().getInt("Type", -1);
		switch (type) {
		case 1:
			//查询所有离线观看历史
			List<CourseOfflineRespModel> courseOfflineRespModels = LitePal.findAll(CourseOfflineRespModel.class);
			// No records returns code 10000 with a message; otherwise code 10 carries the list.
			if(courseOfflineRespModels == null || courseOfflineRespModels.isEmpty()) {
				return new DBAccessResult<List<CourseOfflineRespModel>>(10000,"没有离线观看历史！");
			}else {
				return new DBAccessResult<List<CourseOfflineRespModel>>(10,(ArrayList<CourseOfflineRespModel>) courseOfflineRespModels);
			}
		case 2:
			//清除离线观看历史
			LitePal.deleteAll(CourseOfflineRespModel.class);
			return new DBAccessResult<List<CourseOfflineRespModel>>(10,"清除离线观看历史成功！");

		case 3:
			//修改本地离线标记
			CourseOfflineRespModel modItem = (CourseOfflineRespModel) getBundle().getSerializable("keyRecord");
			//找出数据库对象
			List<CourseOfflineRespModel> courseOfflineRespModelList = LitePal.where("parents=? and " +
					"itemid=?",modItem.getParents(),modItem.getItemId()).find(CourseOfflineRespModel.class);
			// Matching is on parents and item id; a pair not yet stored is inserted as the whole
			// passed record.
			if (courseOfflineRespModelList == null || courseOfflineRespModelList.isEmpty()){
				//数据库中没有此条的更新记录,直接add
				modItem.save();
				return new DBAccessResult<List<CourseOfflineRespModel>>(10,"添加离线观看历史成功！");
			}else {
				// Only the finished flag is updated on the existing row; other fields of the
				// passed record are ignored.
				ContentValues value = new ContentValues();
				value.put("isFinish", modItem.getIsFinish());

				// The first match's id is used, so if duplicates exist only that row changes.
				int row = LitePal.update(CourseOfflineRespModel.class,value,
						courseOfflineRespModelList.get(0).getId());
				LogUtils.debug("dev", "更新了"+row+"条记录");

				// One or more updated rows returns code 10; zero returns 104.
				if(row > 0) {
					return new DBAccessResult<ResponseModel>(10,"更新" + courseOfflineRespModelList.get(0).getItemId() + "学习状态成功！");
				} else {
					return new DBAccessResult<ResponseModel>(104,"更新" + courseOfflineRespModelList.get(0).getItemId() + "学习状态失败！");
				}
			}

		}
		return new DBAccessResult<ResponseModel>(104, "非法操作类型！");
	}

}
