/*
 * Holds a status code and content for a network call. Success is decided by checking the code
 * against a shared static list, which starts as 1 and 10 and can be extended once.
 */
package com.solsato.BaseFramework.libraries.network;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 网络访问结果模型
 */
public final class NetAccessResult<T extends Serializable> extends AccessResult<T> {
    //判断网络接口是否成功的状态码列表 NetAccessResult.isAccessSucceed()
    private static final List<Integer> successStatusCodes = new ArrayList<>();

    static {
        if (successStatusCodes.isEmpty()) {
            successStatusCodes.add(1);
            successStatusCodes.add(10);
        }
    }

    public NetAccessResult(int statusCode, T content) {
        super(statusCode, content);
    }

    public static void addExtraSuccessStatusCodes(Collection<? extends Integer> codes) {
        synchronized (successStatusCodes) {
            // The size check means only the first call with a non-empty collection adds codes;
            // later calls leave the list as it is.
            if (successStatusCodes.size() == 2 && codes != null && !codes.isEmpty()) {
                successStatusCodes.addAll(codes);
            }
        }
    }

    public boolean isAccessSucceed() {
        synchronized (successStatusCodes) {
            for (int code : successStatusCodes) {
                if (code == statusCode) {
                    return true;
                }
            }
            return false;
        }
    }
}
