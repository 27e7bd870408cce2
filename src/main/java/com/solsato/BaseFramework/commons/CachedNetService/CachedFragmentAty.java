/*
 * FragmentActivity base class that acts as a request callback. It forwards network requests, local
 * database modifications and aborts to RequestApplication, and passes itself as the responder for
 * both kinds of send. Each send returns a request number, which abortRequest accepts.
 */
package com.solsato.BaseFramework.commons.CachedNetService;

import androidx.fragment.app.FragmentActivity;

import app.data.RequestApplication;
import net.rentarex.RequestEntry;
import net.rentarex.RequestCallback;
import net.rentarex.ResponseHolder;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;

/**
 * @功能描述 将网络服务与数据库功能集成的FragmentActivity基类，使用RequestApplication提供的接口进行网络服务，销毁时注销回调
 */
public abstract class CachedFragmentAty extends FragmentActivity implements RequestCallback {

    /**
     * 中断指定id的网络请求
     */
    protected void abortRequest(long requestId) {
        // Takes a number returned by sendRequest or sendLocalModifyCacheRequest.
        RequestApplication.abortRequest(requestId);
    }

    @Override
    protected void onDestroy() {
        // The activity is unregistered before super.onDestroy, so no responder entry for it
        // remains once teardown begins.
        RequestApplication.unregisterResponder(this);
        super.onDestroy();
    }

    /**
     * 发送一网络请求，服务结果以回调方式返回
     *
     * @param requestModel   网络请求条目
     * @param responseHolder 接收网络请求返回数据的对象
     * @return 用于标示本次网络请求的请求号
     */
    protected long sendRequest(RequestEntry requestModel, ResponseHolder responseHolder) {
        return RequestApplication.sendRequest(this, requestModel, responseHolder);
    }

    /**
     * 发送一本地数据库修改请求，本地修改的具体逻辑由dbCtrl指定
     *
     * @param dbCtrl 本次服务涉及的本地数据库部分功能的控制器
     * @return 用于标示本次请求的请求号
     */
    protected long sendLocalModifyCacheRequest(LocalCacheDb dbCtrl) {
        return RequestApplication.sendLocalModifyCache(this, dbCtrl);
    }
}
