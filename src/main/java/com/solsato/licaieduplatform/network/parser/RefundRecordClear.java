/*
 * Removes local data for refunded courses: it deletes downloaded course files, deletes cached rows
 * from seven tables, then announces the removed list by broadcast. Only modify type 3 is accepted;
 * any other type returns code 104 without touching data. The bundle's Refund list is turned into
 * one LitePal condition array that the file lookup and every delete reuse.
 */
package com.solsato.licaieduplatform.network.parser;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CertificateCourseRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CertificateModuleRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseAnswerRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseCommentRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseDeleteItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseDetailsRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseSectionItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseSectionRespModel;
import com.solsato.licaieduplatform.models.offlinelearning.service.CourseFileUtil;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PlayHistoryItemRespModel;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import com.solsato.licaieduplatform.R;

/**
 * 类描述：清除退费课程的本地记录
 */
public class RefundRecordClear extends LocalCacheDb {
    /**
     * Condition array shared by the file lookup and all deletes: the clause comes first, then one
     * argument per refund record.
     */
    private String[] whereStrings;
    private List<CourseDeleteItemRespModel> list;
    @Override
    protected DBAccessResult localModifyNotImplemented(Context context) {
        int updateType = getBundle().getInt("Type", -1);
        if (updateType == 3) {//清除退费记录
            list = getBundle().getParcelableArrayList("Refund");
            whereStrings = new String[list.size() + 1];
            // 第一项为查询条件，其后依次为各条记录的 deleteKey
            for (int i = 0; i <list.size(); i++) {
                // Example with delete keys a, b and c: after the loop whereStrings is
                // ["deleteKey=? or deleteKey=? or deleteKey=?", "a", "b", "c"], so there is one
                // placeholder per argument, and each key is turned into text by concatenating it
                // with "".
                if(i==0)
                    whereStrings[i]="deleteKey=?";
                else
                    whereStrings[0]+=" or deleteKey=?";
                whereStrings[i+1]=list.get(i).getDeleteKey()+"";
            }
            // Section items are read before the row deletes because each file folder name is built
            // from an item's parents, item type and item id.
            final List<CourseSectionItemRespModel> downInfoList = LitePal.where(whereStrings).find(CourseSectionItemRespModel.class);
            for (CourseSectionItemRespModel item : downInfoList) {
                String folderName = CourseFileUtil.buildCacheKey(item.getParents(),item.getItemType(),item.getItemId());
                CourseFileUtil.deleteCourseFile(context,folderName,item.getMediaType());
            }

            // Every table is filtered by the same deleteKey clause and the same arguments.
            LitePal.deleteAll(CertificateModuleRespModel.class,whereStrings);
            LitePal.deleteAll(CertificateCourseRespModel.class,whereStrings);
            LitePal.deleteAll(CourseDetailsRespModel.class,whereStrings);
            LitePal.deleteAll(CourseSectionRespModel.class,whereStrings);
            LitePal.deleteAll(CourseAnswerRespModel.class,whereStrings);
            LitePal.deleteAll(CourseCommentRespModel.class,whereStrings);
            LitePal.deleteAll(PlayHistoryItemRespModel.class,whereStrings);

            // The refund list is sent under the key named by the extra_delete_list string
            // resource; the cast works because getParcelableArrayList returns an ArrayList.
            Intent intent = new Intent("com.hmy.service.ACTION_DELETE");
            intent.putParcelableArrayListExtra(context.getString(R.string.extra_delete_list), (ArrayList<? extends Parcelable>) list);
            context.sendBroadcast(intent);
            // Code 10 is returned once the broadcast is sent, whatever number of rows matched.
            return new DBAccessResult(10, "清除退费记录成功！");
        }else
            return new DBAccessResult(104, "非法操作类型！");
    }
}
