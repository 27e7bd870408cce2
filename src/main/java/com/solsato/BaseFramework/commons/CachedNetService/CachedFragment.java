/*
 * Fragment base class that acts as a request callback. It can queue a local database modification
 * through RequestApplication, passing itself as the responder, and it unregisters itself when
 * destroyed.
 */
package com.solsato.BaseFramework.commons.CachedNetService;

import androidx.fragment.app.Fragment;

import app.data.RequestApplication;
import net.rentarex.RequestCallback;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;

/**
 * @类名: CachedFragment
 * @功能描述: 将网络服务与数据库功能集成的Fragment基类，使用RequestApplication提供的接口进行网络服务，销毁时注销回调
 */
public abstract class CachedFragment extends Fragment implements RequestCallback {

    /**
     * 发送一本地数据库修改请求，本地修改的具体逻辑由dbCtrl指定
     *
     * @param dbCtrl 本次服务涉及的本地数据库部分功能的控制器
     * @return 用于标示本次请求的请求号
     */
    protected long sendLocalModifyCacheRequest(LocalCacheDb dbCtrl) {
        // Returns the request number that RequestApplication assigns to this modification.
        return RequestApplication.sendLocalModifyCache(this, dbCtrl);
    }

    @Override
    public void onDestroy() {
        RequestApplication.unregisterResponder(this);
        super.onDestroy();
    }
}
