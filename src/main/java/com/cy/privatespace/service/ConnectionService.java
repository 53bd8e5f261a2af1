/*
 * Keeps a binding to AppLockService and forwards start, stop and list-change calls to it through
 * the IDaemonService proxy. iniConn must run first, and the proxy arrives asynchronously in
 * onServiceConnected. Until then, or after a disconnect or unConn, each forwarding call returns
 * without doing anything.
 */
package com.cy.privatespace.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.cy.privatespace.aidl.IDaemonService;

public class ConnectionService
{
    public IDaemonService iService;

    private Context context;

    private MyConnection connection;

    private boolean isBind = false;

    public ConnectionService(Context context)
    {
        this.context = context;
    }

    /**
     * 初始化连接
     */
    public void iniConn()
    {
        connection = new MyConnection();
        Intent intent = new Intent(context, AppLockService.class);
        // Records whether the bind request was accepted, so unConn only unbinds a connection that
        // was actually bound.
        isBind = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 释放连接
     */
    public void unConn()
    {
        if (connection != null&&isBind)
        {
            // The fields are reset after unbinding, so forwarding calls become no-ops and a later
            // iniConn starts fresh.
            context.unbindService(connection);
            connection = null;
            iService = null;
            isBind = false;
        }
    }

    public void stopApp(String packageName) throws RemoteException
    {
        if (iService != null)
        {
            iService.stopApp(packageName);
        }
    }

    public void startApp(String packageName) throws RemoteException
    {
        if (iService != null)
        {
            iService.startApp(packageName);
        }
    }

    public void onAppListChange(boolean isAdd, String packageName) throws RemoteException
    {
        if (iService != null)
        {
            iService.onAppListChange(isAdd, packageName);
        }
    }

    private class MyConnection implements ServiceConnection
    {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            // 获取远程服务的代理
            iService = IDaemonService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            // Cleared on disconnect, so forwarding calls do nothing until onServiceConnected
            // supplies a new proxy.
            iService = null;
        }
    }
}
