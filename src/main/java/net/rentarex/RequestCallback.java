/*
 * Callbacks a caller implements to follow its requests: onPreExecute before dispatch, success or
 * failure for network requests and for local cache edits, and onPostExecute.
 */
package net.rentarex;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;

public interface RequestCallback {
	
	void onResponseSucceed(long requestCode, RequestModel model, ResponseModel responseModel, boolean fromCache);
	
	void onResponseFailed(long requestCode, RequestModel model, AccessResult failedResult);
	
	void onLocalModifyCacheSucceed(long requestCode, LocalCacheDb localCacheDb, DBAccessResult result);

	void onLocalModifyCacheFailed(long requestCode, LocalCacheDb localCacheDb,
								  DBAccessResult result);
	
	void onPreExecute(long requestCode, String serviceUrl, RequestModel model);

	/**
	 * RequestApplication.unregisterResponder calls this with code -1, null url and model,
	 * cancelled false and unregistered true.
	 */
	void onPostExecute(long requestCode, String serviceUrl, RequestModel model, boolean cancelled, boolean unregistered);


}
