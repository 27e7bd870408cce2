/*
 * Wraps a login model in a UserInfoCache bundle, with Type set to 3 and the model stored under
 * saveUserInfo. The bundle is submitted as a local cache modification, and its outcome arrives
 * through the callback's onLocalModifyCache methods.
 */
package com.solsato.licaieduplatform.util2;

import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.cache.model.UserInfoCache;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.LoginResModel;

import net.rentarex.RequestCallback;

/**
 * 把用户信息写入本地用户缓存（UserInfoCache 的 Type 3）
 */
public class UserInfoSaver {

	public static void saveLoginInfo(RequestCallback callback, LoginResModel loginResModel) {
		UserInfoCache cache = new UserInfoCache();
		cache.getBundle().putInt("Type", 3);
		cache.getBundle().putSerializable("saveUserInfo", loginResModel);
		MainApplication.sendLocalModifyCache(callback, cache);
	}
}
