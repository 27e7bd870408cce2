/*
 * Resolves one host name with InetAddress.getByName on whatever thread runs it and stores the
 * result. getAddress stays null until run completes, and an unknown host is only logged, leaving
 * the value unchanged. The synchronized accessors let another thread read the result safely while
 * resolution is in flight.
 */
package com.solsato.licaieduplatform.util;

import app.core.crash.LogUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;

/********************************************************
 * 文件名称:	DnsResolver.java
 * 功能描述:  Dns域名接解析器
 ********************************************************/
public class DnsResolver implements Runnable {

    private String hostName;
    private InetAddress address;

    public DnsResolver(String hostName) {
        this.hostName = hostName;
    }

    public synchronized InetAddress getAddress() {
        return address;
    }

    public synchronized void setAddress(InetAddress address) {
        this.address = address;
    }

    @Override
    public void run() {
        try {
            InetAddress hostNameAddress = InetAddress.getByName(hostName);
            setAddress(hostNameAddress);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            LogUtils.error("devlog", "DNS未知域名异常");
        }
    }

}
