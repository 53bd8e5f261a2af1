/*
 * Defines a three-call binder interface for starting an app, stopping an app and reporting app
 * list changes, each identified by a package name string. Proxy runs in the caller: it writes the
 * interface token and arguments into a Parcel and sends a numbered transaction. Stub.onTransact
 * runs in the implementing process: it checks the token, reads the arguments in the same order and
 * invokes the matching abstract method. Stub.asInterface picks between the local object and a new
 * Proxy. Default supplies no-op bodies that can be registered through setDefaultImpl.
 */
package com.cy.privatespace.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDaemonService extends IInterface {

    void startApp(String packageName) throws RemoteException;

    void stopApp(String packageName) throws RemoteException;

    void onAppListChange(boolean isUpdate, String packageNames) throws RemoteException;

    /**
     * A service subclasses Stub and implements the three methods. The constructor's
     * attachInterface is what lets queryLocalInterface find the object again.
     */
    abstract class Stub extends Binder implements IDaemonService {
        private static final String DESCRIPTOR = "com.cy.privatespace.aidl.IDaemonService";
        /**
         * These codes are the wire contract: Proxy sends them and onTransact switches on them, so
         * the two sides must agree.
         */
        static final int TRANSACTION_onAppListChange = 3;
        static final int TRANSACTION_startApp = 1;
        static final int TRANSACTION_stopApp = 2;

        /**
         * Cast an IBinder object into an com.cy.privatespace.aidl.IDaemonService interface,
         * generating a proxy if needed.
         */
        public static IDaemonService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A non-null result means the binder lives in this process, so calls go straight to
            // the object with no parceling; otherwise the binder is remote and gets wrapped in a
            // Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof IDaemonService)) {
                return (IDaemonService) iin;
            }
            return new Proxy(obj);
        }

        /******************客户端调用方法后IO走这里***************************/

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers descriptor queries with the interface name so a caller can check which
                // interface the binder serves.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_startApp: {
                    // Rejects data whose leading token differs from DESCRIPTOR. The Proxy writes
                    // that token first, so the read order here must match its write order.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    startApp(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopApp: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    stopApp(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onAppListChange: {
                    data.enforceInterface(DESCRIPTOR);
                    // Any nonzero int reads as true: the Proxy writes 1 for true and 0 for false.
                    boolean _arg0 = data.readInt() != 0;  //boolean 以 int 传输
                    String _arg1 = data.readString(); //包名
                    this.onAppListChange(_arg0,_arg1);
                    reply.writeNoException();
                    return true;

                }
                // Codes other than 1 to 3 go to Binder's default handling.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Each Proxy call obtains two Parcels and calls transact with flags 0, which blocks until
         * the other side replies.
         */
        private static class Proxy implements IDaemonService {

            /**
             * Static, so one fallback is shared by every Proxy instance.
             */
            public static IDaemonService sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void startApp(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    // A false status means the remote did not handle the code. If a fallback is
                    // registered, the call is replayed on it and the reply is not read.
                    boolean _status = mRemote.transact(TRANSACTION_startApp, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().startApp(packageName);
                        return;
                    }
                    // Rethrows any exception the service side recorded in the reply;
                    // writeNoException on that side writes the success marker.
                    _reply.readException();
                } finally {
                    // Runs in finally, so both Parcels go back to the pool even if transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopApp(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    boolean _status = mRemote.transact(TRANSACTION_stopApp, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().stopApp(packageName);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onAppListChange(boolean isInstall, String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // boolean 以 int 传输
                    _data.writeInt(isInstall ? 1 : 0);
                    _data.writeString(packageName);
                    boolean _status = mRemote.transact(TRANSACTION_onAppListChange, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onAppListChange(isInstall, packageName);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Can succeed only once, because a second non-null registration throws. Passing null
         * returns false and leaves the slot empty, so a later call may still register an
         * implementation.
         */
        public static boolean setDefaultImpl(IDaemonService impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IDaemonService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

    }

    /**
     * No-op implementation whose asBinder returns null. Registered as the fallback, it makes
     * unhandled transactions do nothing.
     */
    public static class Default implements IDaemonService {

        @Override
        public void startApp(String packageName) throws RemoteException {

        }

        @Override
        public void stopApp(String packageName) throws RemoteException {

        }

        @Override
        public void onAppListChange(boolean isUpdate, String packageNames) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }


}
