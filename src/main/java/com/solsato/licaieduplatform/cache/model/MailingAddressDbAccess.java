/*
 * Keeps a per-user cache of mailing addresses, each paired with one location row that carries the
 * same user id and links back by the address's local id. updateCachedModel clears every address
 * table for the user and stores the new list. findCachedModel rebuilds the wrapper, its addresses
 * and their locations. localModifyNotImplemented edits the cache in place from a serialized
 * address in the bundle: Type 0 inserts, 1 updates name, mobile, detail and location name and
 * code, 2 deletes, and 3 reads all addresses for the bundle's user id.
 */
package com.solsato.licaieduplatform.cache.model;

import android.content.ContentValues;
import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.PersonCenterGetDataReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MailingAddressListRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MailingAddressLocationResModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MailingAddressRespModel;

import java.util.List;

import org.litepal.LitePal;
import com.solsato.licaieduplatform.R;

/**
 * 邮寄地址管理，获取数据缓存
 */
public class MailingAddressDbAccess extends LocalCacheDb {



    @Override
    protected DBAccessResult localModifyNotImplemented(Context context) {
        DBAccessResult result;
        // A missing Type gives -1 and lands in the default branch, which returns at once instead
        // of going through result.
        int type = getBundle().getInt("Type", -1);
        switch (type) {
            case 0://插入数据
                MailingAddressListRespModel addedAddress = (MailingAddressListRespModel) getBundle().getSerializable("mailingAddressListRespModel");
                if (addedAddress!=null) {
                    // The location takes the address's user id because the location lookups filter
                    // by uids. It is saved before the address so the address's save can write the
                    // link those lookups also filter on.
                    addedAddress.getLocation().setUids(addedAddress.getUids());
                    addedAddress.getLocation().save();
                    addedAddress.save();

                    result = new DBAccessResult<>(10, "插入数据库成功！");
                } else {
                    result = new DBAccessResult<>(104, "插入数据库失败！");
                }
                break;
            case 1://地址变更操作
                MailingAddressListRespModel editedAddress = (MailingAddressListRespModel) getBundle().getSerializable("mailingAddressListRespModel");
                if (editedAddress != null) {

                    ContentValues values = new ContentValues();
                    values.put("name", editedAddress.getName());
                    values.put("mobile", editedAddress.getMobile());
                    values.put("adressdetail", editedAddress.getAdressDetail());
                    // update counts the address rows matched by server addressID and user. The
                    // location update's count is not included in the message.
                    int update = LitePal.updateAll(MailingAddressListRespModel.class, values, "addressID = ? and uids=?", editedAddress.getAddressID(), editedAddress.getUids());

                    ContentValues locationValues = new ContentValues();
                    locationValues.put("name", editedAddress.getLocation().getName());
                    locationValues.put("code", editedAddress.getLocation().getCode());
                    // The location is matched by editedAddress's local row id, so editedAddress must
                    // carry the id of a stored row; otherwise no location row matches.
                    LitePal.updateAll(MailingAddressLocationResModel.class, locationValues, "mailingAddressListRespModel_id = ? and uids=?", ""+editedAddress.getId(), editedAddress.getUids());

                    result = new DBAccessResult<>(10, "更新本地数据，共"+(update)+"条！");
                } else {
                    result = new DBAccessResult<>(10000, "没有数据需要更新！");
                }
                break;
            case 2://删除数据
                MailingAddressListRespModel deletedAddress = (MailingAddressListRespModel) getBundle().getSerializable("mailingAddressListRespModel");
                if (deletedAddress != null) {
                    // Only address rows are deleted here. Any location row linked to them stays in
                    // its table.
                    int deleteNum = LitePal.deleteAll(MailingAddressListRespModel.class, "addressID = ? and uids=?", deletedAddress.getAddressID(), deletedAddress.getUids());
                    result = new DBAccessResult<>(10, "删除本地收藏成功，共"+deleteNum+"条！");
                } else {
                    result = new DBAccessResult<>(104, "删除本地收藏失败，待删除数据非法！");
                }
                break;
            case 3:
                // Unlike findCachedModel, this reads addresses by user id alone, so it also
                // returns addresses inserted through Type 0 that are not linked to a wrapper row.
                List<MailingAddressListRespModel> list = LitePal.where("uids=?", getBundle().getString("uids")).find(MailingAddressListRespModel.class);
                if (list!=null&&!list.isEmpty()){
                    for (MailingAddressListRespModel m:list){
                        // findFirst returns null when no location matches, which leaves that
                        // address without a location.
                        MailingAddressLocationResModel location = LitePal.where("mailingAddressListRespModel_id=? and uids=?", String.valueOf(m.getId()), m.getUids()).findFirst(MailingAddressLocationResModel.class);
                        m.setLocation(location);
                    }
                    // A new, unsaved wrapper is built so the caller gets the same shape that
                    // findCachedModel returns.
                    MailingAddressRespModel mailingAddressRespModel=new MailingAddressRespModel();
                    mailingAddressRespModel.setList(list);

                    result = new DBAccessResult<>(1, mailingAddressRespModel);
                }else {
                    // Code 10000 reports that this user has no local rows. The update branch uses
                    // the same code when there is nothing to update.
                    result = new DBAccessResult<>(10000, "没有本地数据！");
                }
                break;
            default:
                return new DBAccessResult<>(104, "非法操作类型！");
        }

        return result;
    }

    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel requestModel, Class<? extends ResponseModel> clz) {
        PersonCenterGetDataReqModel m = (PersonCenterGetDataReqModel) requestModel;
        // Only the first wrapper row for the user is used. Its addresses are matched by both the
        // user id and the wrapper's local id.
        List<MailingAddressRespModel> list = LitePal.where("uids=?", m.getUids()).find(MailingAddressRespModel.class);
        if (list==null||list.isEmpty()){
            return new DBAccessResult<>(101,context.getString(R.string.db_no_local_cache));
        }
        MailingAddressRespModel mailingAddressRespModel = list.get(0);
        List<MailingAddressListRespModel> subs = LitePal.where("uids=? and mailingaddressrespModel_id=?", mailingAddressRespModel.getUids(), String.valueOf(mailingAddressRespModel.getId())).find(MailingAddressListRespModel.class);
        for (MailingAddressListRespModel address:subs){
            MailingAddressLocationResModel location = LitePal.where("mailingAddressListRespModel_id=? and uids=?", String.valueOf(address.getId()), address.getUids()).findFirst(MailingAddressLocationResModel.class);
            address.setLocation(location);
        }
        mailingAddressRespModel.setList(subs);

        return new DBAccessResult<>(1, mailingAddressRespModel);

    }

    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel requestModel, ResponseModel resModel) {
        PersonCenterGetDataReqModel m = (PersonCenterGetDataReqModel) requestModel;
        if (resModel != null) {
            MailingAddressRespModel mailingAddressRespModel = (MailingAddressRespModel) resModel;
            mailingAddressRespModel.setUids(m.getUids());

            // All three tables are cleared for this user before saving. The response therefore
            // fully replaces the old cache, including rows added through
            // localModifyNotImplemented.
            LitePal.deleteAll(MailingAddressRespModel.class, "uids=?", m.getUids());
            LitePal.deleteAll(MailingAddressListRespModel.class, "uids=?", m.getUids());
            LitePal.deleteAll(MailingAddressLocationResModel.class, "uids=?", m.getUids());

            List<MailingAddressListRespModel> subs = mailingAddressRespModel.getList();
            if (subs!=null&&!subs.isEmpty()){
                for (MailingAddressListRespModel mm:subs){
                    // Each address must carry a location. The location is stamped with the user id
                    // and saved before its address, so the address's save links it.
                    mm.getLocation().setUids(m.getUids());
                    mm.getLocation().save();
                    mm.setUids(m.getUids());
                    mm.save();
                }
            }
            // The wrapper is saved after its addresses so their link column to it is filled. It is
            // saved even when the list is empty, so findCachedModel later returns code 1 with an
            // empty list instead of a miss.
            mailingAddressRespModel.save();
            return new DBAccessResult<>(1, mailingAddressRespModel);
        }
        return new DBAccessResult<>(0, context.getString(R.string.db_save_failed));
    }

}
