/*
 * Keeps one process-wide, insertion-ordered map of DownloadVideoModel objects keyed by buildKey
 * ("parents-itemId") and answers queries over it by download status code (100, 200, 300 or 400).
 * addToCache, updateInCache and removeFromCache lock on the map while writing. replaceCache
 * reloads the map from a list, and pauseAll, resumeAll and invalidateByGoodsId rewrite fields on
 * the stored models in place. Models returned by getByKey, getCache and the finders are the same
 * instances the map holds, so changing them changes the cache. updateInCache, pauseAll and
 * invalidateByGoodsId also pass their changes on for storage, using a shared callback whose
 * methods are all empty, so the outcome of those calls is not observed here.
 */
package com.solsato.licaieduplatform.models.offlinelearning.service;

import android.content.Context;
import android.text.TextUtils;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.offline.db.OfflineVideoDbAccess;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;

import app.core.crash.LogUtils;
import app.data.RequestApplication;
import net.rentarex.RequestCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 下载缓存管理器
 * 提供缓存的增删改查及状态查询功能
 *
 */
public class OfflineVideoCache {
    // 空实现的请求回调
    private static RequestCallback downloadListener = new RequestCallback() {
        @Override
        public void onLocalModifyCacheFailed(long requestId, LocalCacheDb cacheDb, DBAccessResult dbAccessResult) {
        }

        @Override
        public void onLocalModifyCacheSucceed(long requestId, LocalCacheDb dbRequest, DBAccessResult dbAccessResult) {
        }

        @Override
        public void onPostExecute(long requestId, String notificationKey, RequestModel reqModel, boolean isSucceed,
                                  boolean isLocalCaching) {
        }

        @Override
        public void onPreExecute(long requestId, String notificationKey, RequestModel reqModel) {
        }

        @Override
        public void onResponseFailed(long requestId, RequestModel reqModel, AccessResult accessResult) {
        }

        @Override
        public void onResponseSucceed(long requestId, RequestModel reqModel, ResponseModel respModel,
                                      boolean isLocalCaching) {
        }

    };
    
    //视频缓存表
    private static final LinkedHashMap<String, DownloadVideoModel> videoCache = new LinkedHashMap<String, DownloadVideoModel>();
    

    /**
     * 添加至缓存
     *
     */
    public static void addToCache(DownloadVideoModel videoModel) {
    	// A null model is logged with an empty tag and dropped, so buildKey never sees null here
    	// and no null key is stored by this method.
    	if (videoModel == null) {
    		LogUtils.error("", new RuntimeException().toString());
			return;
		}
        synchronized (videoCache) {
            // Adds only when the key is new; an existing entry with the same parents and itemId is
            // kept, not replaced. updateInCache is the path that overwrites.
            if(!videoCache.containsKey(buildKey(videoModel))){ //判断在缓存中是否存在
                videoCache.put(buildKey(videoModel), videoModel);
            }
        }
    }


	/**
	 * 该课程条目是否已下载完成（下载状态400）
	 */
	public static boolean isDownloaded(String parents, String itemId) {
		// The key is built the same way as in buildKey; for example, parents "c1" and itemId "7"
		// give "c1-7".
		DownloadVideoModel video = getByKey(parents + "-" + itemId);
		return video != null && video.getDownloadStatus() == 400;
	}

	public static DownloadVideoModel getByKey(String videoKey) {
		if(videoCache == null){
			return null;
		}
		// Returns the stored instance itself, or null when no entry has that key.
		return videoCache.get(videoKey);
	}
	
	public static LinkedHashMap<String,DownloadVideoModel> getCache(){
		// Hands out the live map rather than a copy, so callers iterate over and change the same
		// object the other methods read.
		return videoCache;
	}
	
	 /**
     * 获取第一个下载状态为 200 的视频
     * @return 该视频的 videoKey 或者 null
     */
    public static String getFirstFinishedKey() {
		// LinkedHashMap iterates in insertion order, so the entry added earliest with status 200
		// wins. The returned key is rebuilt from the model rather than taken from the entry.
		for (Map.Entry<String, DownloadVideoModel> e : videoCache.entrySet()) {
			DownloadVideoModel current = e.getValue();
			if (current.getDownloadStatus() == 200) {
				return buildKey(current);
			}
		}
		return null;
	}
    
    /**
     * 查找一个下载状态为 200 的视频key，跳过空值
     * 
     * @return
     */
    public static String findFinishedKey() {
    	for (Map.Entry<String, DownloadVideoModel> e : videoCache.entrySet()) {
    		DownloadVideoModel model = e.getValue();
    		// Unlike getFirstFinishedKey, entries whose value is null are skipped here instead of
    		// being dereferenced.
    		if (model != null) {
    			if (model.getDownloadStatus() == 200) {
    				return buildKey(model);
    			}
    		}
    	}
    	return null;
    }
    
    
    /**
     * 获取第一个下载状态为 200 的视频模型对象
     * @return DownloadVideoModel 对象或者 null
     */
    public static DownloadVideoModel getFirstFinishedModel() {
    	if(videoCache == null){
			return null;
		}
    	for (Map.Entry<String, DownloadVideoModel> e : videoCache.entrySet()) {
    		DownloadVideoModel current = e.getValue();
    		if (current.getDownloadStatus() == 200) {
    			return current;
    		}
    	}
    	return null;
    }
    
    
    /**
     * 获得缓存的副本，副本中不包含状态为 400 的缓存
     * @return
     */
    public static LinkedHashMap<String, DownloadVideoModel> copyNotFailed() {
    	// The result is a shallow copy: it holds the same model instances, keyed again through
    	// buildKey, in the source's insertion order.
    	LinkedHashMap<String, DownloadVideoModel> target = new LinkedHashMap<String, DownloadVideoModel>();
		for (Map.Entry<String, DownloadVideoModel> e : videoCache.entrySet()) {
			DownloadVideoModel current = e.getValue();
			if(current.getDownloadStatus() != 400) {//不是失败的状态
				target.put(buildKey(current), current);
			}
		}
		
        return target;
    }
    

	/**
	 * 通过下载模型对象的itemId与parents生成唯一的key
	 *
	 * @param videoModel 下载模型对象
	 * @return 生成的key
	 */
	public static String buildKey(DownloadVideoModel videoModel) {
		if(videoModel == null){
			return null;
		}
		// Plain string concatenation, so a null parents or itemId appears as "null" in the key,
		// and models with equal parents and itemId share one slot.
		return videoModel.getParents() + "-" + videoModel.getItemId();
	}

	/**
	 * 获取第一个下载状态为 100 的视频
	 *
	 * @return 该视频的 videoKey 或者 null
	 */
	public static String getFirstDownloadingKey() {
		for (Map.Entry<String, DownloadVideoModel> e : videoCache.entrySet()) {
			DownloadVideoModel current = e.getValue();
			// Same insertion-order scan as getFirstFinishedKey, matching status 100 instead of
			// 200.
			if (current.getDownloadStatus() == 100) {
				return buildKey(current);
			}
		}
		return null;
	}

	/**
	 * 查找一个下载状态为 100 的视频key，跳过空值
	 *
	 * @return
	 */
	public static String findDownloadingKey() {
		if (videoCache == null) {
			return null;
		}
		for (Map.Entry<String, DownloadVideoModel> e : videoCache.entrySet()) {
			DownloadVideoModel videoModel = e.getValue();
			// Null values are skipped, so a null entry ahead of a status-100 model does not stop
			// the scan.
			if (videoModel != null) {
				if (videoModel.getDownloadStatus() == 100) {
					return buildKey(videoModel);
				}
			}
		}
		return null;
	}

	/**
	 * 获取第一个下载状态为 100 的视频模型对象
	 *
	 * @return DownloadVideoModel 对象或者 null
	 */
	public static DownloadVideoModel getFirstDownloadingModel() {
		for (Map.Entry<String, DownloadVideoModel> e : videoCache.entrySet()) {
			DownloadVideoModel current = e.getValue();
			// Returns the model instance itself, so callers that change its status change the
			// cached entry.
			if (current.getDownloadStatus() == 100) {
				return current;
			}
		}
		return null;
	}

	/**
	 * 判断缓存中是否包含指定模型
	 *
	 * @param videoModel 模型对象
	 * @return 是否包含
	 */
	public static boolean containsModel(DownloadVideoModel videoModel) {
		String videoKey = buildKey(videoModel);
		// A null model gives a null key, and LinkedHashMap accepts null keys, so this then reports
		// whether anything is stored under null.
		return videoCache.containsKey(videoKey);
	}

	/**
	 * 根据key判断缓存中是否包含该指定key
	 * @param videoKey
	 * @return
	 */
	public static boolean containsKey(String videoKey) {
		return videoCache.containsKey(videoKey);
	}


    /**
     * 是否全部下载失败
     * @return
     */
    public static boolean isAllFailed() {
        for (Map.Entry<String, DownloadVideoModel> e : videoCache.entrySet()) {
            DownloadVideoModel model = e.getValue();
            // Null values are ignored, so an empty map, or one holding only nulls, counts as all
            // at 400 and returns true.
            if (model != null) {
                if (model.getDownloadStatus() != 400) {//存在一个未失败的状态
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 全部已经停止
     * @return
     */
    public static boolean isAllStopped() {
        for (Map.Entry<String, DownloadVideoModel> e : videoCache.entrySet()) {
            DownloadVideoModel current = e.getValue();
            // An entry counts as stopped when its status is 300 or 400; any other status returns
            // false at once, and an empty map returns true.
            if (current.getDownloadStatus() != 300 &&
                    current.getDownloadStatus() != 400) {
                return false;
            }
        }

        return true;
    }



    /**
     * 判断某个模型是否下载失败
     * @param parents
     * @param id
     * @return
     */
    public static boolean isModelFailed(String parents, String id) {
        DownloadVideoModel model = OfflineVideoCache.getByKey(parents + "" + id);
        return model != null && model.getDownloadStatus() == 400;
    }





	//暂停所有的下载(只是暂停，没取消)
	public static void pauseAll(Context context) {
		// 暂停
		LinkedHashMap<String, DownloadVideoModel> videolist = videoCache;
		if(videolist == null){
			return;
		}
		for (Map.Entry<String, DownloadVideoModel> entry : videolist.entrySet()) {
			DownloadVideoModel videoModel = entry.getValue();
			// Entries at 400 are left as they are; every other entry, whatever its status, is set
			// to 300 in memory before the stored statuses are updated.
			if (videoModel.getDownloadStatus() != 400) {
				videoModel.setDownloadStatus(300);
			}
		}
		// The stored status is changed in one call for the user id read from the "uids" setting,
		// not entry by entry.
		DownloadVideoManager.getInstance().updateDownloadStatus(downloadListener, 300,
				SharedSettings.getStoredString(context, "uids"));
	}

	/**
	 * 替换缓存
	 *
	 */
	public static void replaceCache(ArrayList<DownloadVideoModel> videolist) {
	    // Clearing first drops every entry absent from the new list; if the list holds two models
	    // with the same key, the later one stays. Unlike addToCache, no lock is taken here.
	    videoCache.clear();
		for (DownloadVideoModel model : videolist) {
			videoCache.put(buildKey(model), model);
		}

	}

	/**
	 * 从缓存中删除下载模型
	 *
	 */
	public static void removeFromCache(DownloadVideoModel videoModel) {
		synchronized (videoCache) {
			// buildKey returns null for a null model, so passing null removes only an entry stored
			// under the null key.
			videoCache.remove(buildKey(videoModel));
		}
	}
	
	
	/**
     * 获取所有的 Key
     */
    public static ArrayList<String> getAllKeys(){
    	ArrayList<String> keyList = new ArrayList<String>();
        // Copies the keys into a new list in insertion order, so later changes to the cache do not
        // alter the returned list.
        keyList.addAll(videoCache.keySet());
		return keyList;
    }
    
    
    /**
     * 获得指定的map的Key列表
     * @param cache
     * @return
     */
    public static ArrayList<String> keysOf(LinkedHashMap<String,DownloadVideoModel> cache){
    	ArrayList<String> keyList = new ArrayList<String>();
        keyList.addAll(cache.keySet());
		return keyList;
    }
	/**
	 * 恢复所有下载
	 *
	 */
	public static void resumeAll() {
		LinkedHashMap<String, DownloadVideoModel> videolist = videoCache;
		if(videolist == null){
			return;
		}
		for (Map.Entry<String, DownloadVideoModel> entry : videolist.entrySet()) {
			DownloadVideoModel videoModel = entry.getValue();
			// Mirrors pauseAll: entries at 400 stay, all others become 100, but only in memory,
			// since nothing is sent for storage here.
			if (videoModel.getDownloadStatus() != 400) {
				videoModel.setDownloadStatus(100);
			}
		}
	}
	


	/**
	 * 更新缓存
	 *
	 */
	public static void updateInCache(DownloadVideoModel videoModel) {
		if (videoModel == null) {
			LogUtils.error("nxx-upadte", new RuntimeException().toString());
			return;
		}
		synchronized (videoCache) {
				// put replaces any model already stored under the same key, which is where this
				// differs from addToCache.
				videoCache.put(buildKey(videoModel), videoModel);
		}
		// The model is then handed to DownloadVideoManager for storage, after the lock has been
		// released.
		DownloadVideoManager.getInstance().updateDownloadVideo(downloadListener, videoModel);
	}

    /**
     * 使指定 课程id 下的视频缓存数据(存储的有效期)都完全无效(时间设为零点)
     * @param goodsId
     */
    public static void invalidateByGoodsId(String goodsId) {
        LinkedHashMap<String, DownloadVideoModel> videolist = videoCache;
        // A null or empty goodsId returns early, so no model is changed and no database request is
        // sent.
        if(videolist == null || TextUtils.isEmpty(goodsId)){
            return;
        }
        for (Map.Entry<String, DownloadVideoModel> entry : videolist.entrySet()) {
            DownloadVideoModel videoModel = entry.getValue();
            if(TextUtils.equals(videoModel.getGoodsId(), goodsId)){
                // Only models whose goodsId equals the argument exactly get a validTime of 0; the
                // others keep theirs.
                videoModel.setValidTime(0L);//将有效期置为零点
            }
        }

        // The whole cache, not just the changed models, goes into the bundle together with its key
        // list under request type 1010, and is sent through RequestApplication with the empty
        // listener.
        LocalCacheDb downloadListDb = new OfflineVideoDbAccess();
        downloadListDb.getBundle().putInt("Type", 1010);
        downloadListDb.getBundle().putSerializable("videolist", videoCache);
        downloadListDb.getBundle().putSerializable("videoKeyList", keysOf(videoCache));//更新数据库数据
        RequestApplication.sendLocalModifyCache(downloadListener, downloadListDb);
    }
}
