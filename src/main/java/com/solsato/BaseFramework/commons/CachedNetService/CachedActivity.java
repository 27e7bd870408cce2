/*
 * Activity base class that acts as a request callback and removes itself from RequestApplication's
 * responders in onDestroy, before the superclass teardown runs.
 */
package com.solsato.BaseFramework.commons.CachedNetService;

import android.app.Activity;

import app.data.RequestApplication;
import net.rentarex.RequestCallback;

/**
 * 功能描述: 将网络服务与数据库功能集成的Activity基类，销毁时注销回调
 */
public abstract class CachedActivity extends Activity implements RequestCallback {

    @Override
    protected void onDestroy() {
        RequestApplication.unregisterResponder(this);
        super.onDestroy();
    }
}
