/*
 * Per-request controller for the cache tables: it reads the newest stored model, replaces stored
 * data with network data, and holds a default local-modify step that subclasses override. Models
 * are LitePal rows. List fields whose element type is a ResponseModel subclass are treated as
 * child tables linked by a <Parent>_id column, and they are loaded, saved and deleted recursively
 * through reflection. A Bundle carries control flags plus the HALFHANDLED_MAP that DbAccessTask
 * uses to pair cache reads with saves.
 */
package com.solsato.BaseFramework.libraries.database;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import app.core.crash.LogUtils;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

/**
 * @类名: DBCtrl
 * @功能描述: 用来指定网络服务涉及的本地数据库部分的数据功能逻辑：查询缓存、保存网络数据以及本地修改操作
 */
public class LocalCacheDb implements Serializable {
    private Bundle bundle;

    public LocalCacheDb() {
        this.bundle = new Bundle();
        // The map is synchronized because worker-thread tasks read and write it, and it is stored
        // through putSerializable, which needs a Serializable value.
        this.bundle.putSerializable("HALFHANDLED_MAP", (Serializable) Collections.synchronizedMap(new HashMap<>()));
    }

    /**
     * 加载（isLoad为true）或保存（isLoad为false）元素类型为ResponseModel的List字段
     */
    private void syncListFields(ResponseModel object, boolean isLoad) {
        for (Field field : object.getClass().getDeclaredFields()) {
            if (!List.class.isAssignableFrom(field.getType())) {
                continue;
            }

            Type type = field.getGenericType();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }

            // Only handle lists with a single generic type argument
            Type[] actualArgs = ((ParameterizedType) type).getActualTypeArguments();
            if (actualArgs.length != 1)
                continue;

            String genericName = actualArgs[0].toString();
            // Type.toString of a class reads like "class com.x.Item", so the text after the first
            // space is the class name, com.x.Item.
            String className = genericName.substring(genericName.indexOf(" ") + 1);
            try {
                Class<?> clazz = Class.forName(className);
                Class<ResponseModel> baseClass = ResponseModel.class;
                if (baseClass.isAssignableFrom(clazz)) {

                    if (isLoad) {
                        // getDeclaredField only finds an id declared on the model's own class; if
                        // it is missing, the exception is logged and this field is left unloaded.
                        Field idField = object.getClass().getDeclaredField("id");
                        idField.setAccessible(true);
                        // Children are rows of the element class whose <ParentSimpleName>_id
                        // column equals this model's id, such as Order_id=42, and each child's own
                        // lists are then loaded in turn.
                        List<?> children = LitePal.where(object.getClass().getSimpleName() + "_id=?", String.valueOf(idField.get(object))).find(clazz);
                        field.setAccessible(true);
                        field.set(object, children);
                        for (Object child : children) {
                            syncListFields((ResponseModel) child, true);
                        }
                    } else {
                        field.setAccessible(true);
                        Object fieldObject = field.get(object);
                        // Each child is saved and then its own lists are processed; a null list
                        // throws inside the try and is only logged.
                        for (ResponseModel child : (List<ResponseModel>) fieldObject) {
                            ResponseModel responseModel = child;
                            responseModel.save();
                            syncListFields(responseModel, false);
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.error(getClass().getSimpleName(), Log.getStackTraceString(e));
            }
        }
    }

    /**
     * 删除实体类中所有级联表
     */
    protected void deleteWithChildren(Class modelClass, String... conditions) {
        synchronized (LitePalSupport.class) {

            // Child tables are cleared first, using the same conditions, and the model's own table
            // is cleared afterwards.
            for (Field field : modelClass.getDeclaredFields()) {
                if (!List.class.isAssignableFrom(field.getType())) {
                    continue;
                }

                Type type = field.getGenericType();
                if (!(type instanceof ParameterizedType)) {
                    continue;
                }

                // Only handle lists with a single generic type argument
                Type[] actualArgs = ((ParameterizedType) type).getActualTypeArguments();
                if (actualArgs.length != 1)
                    continue;

                String genericName = actualArgs[0].toString();
                String className = genericName.substring(genericName.indexOf(" ") + 1);
                try {
                    Class<?> clazz = Class.forName(className);
                    Class<ResponseModel> baseClass = ResponseModel.class;
                    // A list of the model's own class is its own table, deleted below.
                    if (baseClass.isAssignableFrom(clazz) && clazz != modelClass) {
                        deleteWithChildren(clazz, conditions);
                    }
                } catch (Exception e) {
                    LogUtils.error(getClass().getSimpleName(), Log.getStackTraceString(e));
                }
            }
            // With no conditions, every row of the table is deleted.
            if (conditions != null && conditions.length > 0) {
                LitePal.deleteAll(modelClass, conditions);
            } else {
                LitePal.deleteAll(modelClass);
            }
        }

    }

    /**
     * 获取保存控制参数的Bundle
     */
    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        // The existing HALFHANDLED_MAP is copied into the new bundle so pending snapshots survive
        // the swap; the bundle passed in is itself modified, and a null argument fails here.
        bundle.putSerializable("HALFHANDLED_MAP", (Serializable) this.bundle.get("HALFHANDLED_MAP"));
        this.bundle = bundle;
    }

    /**
     * 对本地数据库进行修改操作的逻辑，由子类实现，不能在主线程中调用！默认返回104
     */
    protected DBAccessResult localModifyNotImplemented(Context context) {
        return new DBAccessResult(104, "尚未添加本地修改数据库数据的具体逻辑!");
    }

    /**
     * 在本地数据库中查询responseClass对应的最后一条缓存数据，不能在主线程中调用！
     * 查询结果（1 查询成功，101 未在数据库中找到缓存数据）
     */
    protected DBAccessResult findCachedModel(Context context, RequestModel model, Class<? extends ResponseModel> responseClass) {

        // findLast returns the row with the highest id, which after updateCachedModel is the most
        // recently saved model.
        ResponseModel cachedModel = (ResponseModel) LitePal.findLast(responseClass);
        if (cachedModel != null) {
            syncListFields(cachedModel, true);
            return new DBAccessResult(1, cachedModel);
        }
        //未在数据库中找到缓存数据
        return new DBAccessResult(101, "未在数据库中找到缓存数据!");
    }

    /**
     * 将服务得到的网络最新数据存入数据库，不能在主线程中调用！未设置NO_DELETEALL_IN_ONUPDATA时先删除旧数据
     */
    protected DBAccessResult updateCachedModel(Context context, RequestModel model, ResponseModel realDbData) {
        // getBoolean returns false when the flag is absent, so by default all rows of the class
        // and its child tables are deleted and only the new data remains.
        if (!this.bundle.getBoolean("NO_DELETEALL_IN_ONUPDATA")) {
            deleteWithChildren(realDbData.getClass());
        }
        // The parent row is saved first, and then each child in its ResponseModel lists is saved
        // recursively.
        realDbData.save();
        syncListFields(realDbData, false);
        return new DBAccessResult(1, realDbData);
    }

}
