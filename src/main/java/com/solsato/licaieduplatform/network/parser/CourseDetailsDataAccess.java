/*
 * Caches course detail pages per parents, item id and user id, together with each course's chapter
 * list and the user's current lesson position. findCachedModel loads a stored detail with its
 * chapters and also keeps it in cachedDetails. updateCachedModel then copies that record's
 * position into the fresh response before replacing the stored copy, so a refresh keeps the
 * progress. localModifyNotImplemented handles bundle-driven requests for the user id stored under
 * "uids": Type 0 reads the stored detail and Type 1 writes a new position. Carrying progress over
 * depends on findCachedModel having run first on the same instance.
 */
package com.solsato.licaieduplatform.network.parser;

import android.content.ContentValues;
import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseDetailsReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseChapterRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseDetailsRespModel;
import com.solsato.licaieduplatform.util2.SharedSettings;

import app.core.crash.LogUtils;

import java.util.List;

import org.litepal.LitePal;

/**
 * 描述：课程详情页的缓存类
 *
 */
public class CourseDetailsDataAccess extends LocalCacheDb {
	
	//课程详情列表的本地缓存(包含当前课程进度)
	private CourseDetailsRespModel cachedDetails;

	@Override
	protected DBAccessResult localModifyNotImplemented(Context context) {
		// Type defaults to -1 when absent, which falls through to the base implementation at the
		// end.
		int type = getBundle().getInt("Type", -1);
		String parents = getBundle().getString("key_parents");
		String itemId = getBundle().getString("key_item_id");
		DBAccessResult result;
		CourseDetailsRespModel responseModel;
		List<CourseDetailsRespModel> detailsRespModelList;
		switch (type) {
		case 0:
			//根据课程id和用户id查询本地缓存的该课程列表
			detailsRespModelList = LitePal.where("parents=? and itemid=? and uids=?",
					parents,itemId,
					SharedSettings.getStoredString(context, "uids")).find(CourseDetailsRespModel.class);
			// With no stored row, the base class result is returned, so Type 0 for a missing
			// course behaves like an unhandled type.
			if(detailsRespModelList == null || detailsRespModelList.isEmpty()) {
				result = super.localModifyNotImplemented(context);
			}else{
				responseModel = detailsRespModelList.get(0);
				// A hit on this path returns code 10, not the 1 that findCachedModel returns.
				result = new DBAccessResult<ResponseModel>(10, responseModel);
			}
			return result;
			
		case 1:
			//用户更新正在学习的课程进度(更新数据库)
			ContentValues value = new ContentValues();
			// The index is read as a String and written to the curcourseindex column of every row
			// matching the three keys.
			value.put("curcourseindex", getBundle().getString("key_course_index"));
			int row = LitePal.updateAll(CourseDetailsRespModel.class,value,
					"parents=? and itemid=? and uids=?",parents,
					itemId,SharedSettings.getStoredString(context, "uids"));
			LogUtils.debug("dev", "更新了"+row+"条记录");
			if(row > 0) {
				// 1 * 10 evaluates to 10, the same success code as Type 0.
				return new DBAccessResult<ResponseModel>(1 * 10,"更新" + itemId + "课程进度成功！");
			} else {
				return new DBAccessResult<ResponseModel>(104,"更新" + itemId + "课程进度失败！");
			}
		}
		// Reached for any Type other than 0 or 1.
		return super.localModifyNotImplemented(context);
	
	}

	@Override
	protected DBAccessResult findCachedModel(Context context,
			RequestModel requestModel,
			Class<? extends ResponseModel> extraModelType) {
		CourseDetailsReqModel reqModel = (CourseDetailsReqModel) requestModel;
		// Unlike the Type 0 path, the user id here comes from the request, and a null user id is
		// not checked.
		if(reqModel == null || reqModel.getParents()==null || reqModel.getItemId()==null) {
			return new DBAccessResult<ResponseModel>(104, "请求参数为null");
		}
		
		//查询接口所对应的数据库缓存
		List<CourseDetailsRespModel> details = LitePal.where("parents=? and itemid=? and uids=?",
				reqModel.getParents(),
				reqModel.getItemId(),
				reqModel.getUids()).find(CourseDetailsRespModel.class);

		DBAccessResult result = null;
		if(details == null || details.isEmpty()) {
			result = new DBAccessResult<ResponseModel>(101, "无本地缓存数据");
		}else {
			CourseDetailsRespModel courseDetailsRespModel = details.get(0);
			if(courseDetailsRespModel != null) {
				// Kept so that the next updateCachedModel on this instance can carry the progress
				// over.
				cachedDetails = courseDetailsRespModel;
				//找出该课程下的章节列表
				List<CourseChapterRespModel> courseChapterRespModels= LitePal.where("coursedetailsrespmodel_id=?",String.valueOf(courseDetailsRespModel.getId())).find(CourseChapterRespModel.class);
				if(courseChapterRespModels != null&&!courseChapterRespModels.isEmpty()) {
					courseDetailsRespModel.setList(courseChapterRespModels);
				}
				result = new DBAccessResult<ResponseModel>(1,courseDetailsRespModel);
			}else {
				result = new DBAccessResult<ResponseModel>(101, "无本地缓存数据");
			}
		}
		return result;
	}

	@Override
	protected DBAccessResult updateCachedModel(Context context,
			RequestModel requestModel, ResponseModel responseModel) {
		CourseDetailsReqModel reqModel = (CourseDetailsReqModel) requestModel;
		DBAccessResult result = null;
		if(responseModel != null) {
			// Progress is copied from the in-memory record before the delete, because the stored
			// row is about to be removed.
			CourseDetailsRespModel courseDetailsRespModel = (CourseDetailsRespModel) responseModel;
			//同步当前进度
			copyCurCourseIndex(courseDetailsRespModel);
			//先删掉本地缓存的旧数据
			LitePal.deleteAll(CourseDetailsRespModel.class, 
					"parents=? and itemid=? and uids=?",
					reqModel.getParents(),
					reqModel.getItemId(),
					reqModel.getUids());

			// The keys are set from the request so the next lookup with the same request matches
			// this row.
			courseDetailsRespModel.setParents(reqModel.getParents());
			courseDetailsRespModel.setItemId(reqModel.getItemId());
			courseDetailsRespModel.setUids(reqModel.getUids());
			List<CourseChapterRespModel> courseChapterRespModels = courseDetailsRespModel.getList();
			if(courseChapterRespModels != null&&!courseChapterRespModels.isEmpty()) {
				for (CourseChapterRespModel courseChapterRespModel:
						courseChapterRespModels) {
					// Chapters are saved before the detail so they have ids when the detail save
					// links them.
					courseChapterRespModel.save();
				}

			}
			courseDetailsRespModel.save();
			result = new DBAccessResult<ResponseModel>(1, courseDetailsRespModel);
		}else {
			result = new DBAccessResult<ResponseModel>(0, "courseDetailsRespModel返回数据为空.");
		}
		return result;
	}
	
	/***同步当前课程进度*/
	public void copyCurCourseIndex(CourseDetailsRespModel courseDetailsRespModel) {
		// Without a prior lookup, the response keeps whatever position came with it.
		if(cachedDetails == null) {
			return;
		}
		courseDetailsRespModel.setCurCourseIndex(
				cachedDetails.getCurCourseIndex());
	}

}
