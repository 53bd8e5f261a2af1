/*
 * Defines the three calls the app-lock service accepts across processes, plus the Binder plumbing
 * for both ends. A client turns an IBinder into the interface with Stub.asInterface, and a remote
 * binder is wrapped in Proxy, which flattens each call into a Parcel. The service's Stub subclass
 * unpacks that Parcel in onTransact and calls its own implementation. Both sides must agree on the
 * descriptor, the transaction codes and the order of fields in the Parcel.
 */
package com.cy.privatespace.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the app-lock service, written by hand like IDaemonService. onPackageLocked
 * means "temporarily unlocked" (the password was entered); updateLockedPackage adds or removes a
 * locked package.
 */
public interface IAppLockService extends IInterface {

    void onPackageLocked(String packageName) throws RemoteException;

    void onPackageUnlocked(String packageName) throws RemoteException;

    void updateLockedPackage(boolean add, String packageName) throws RemoteException;

    abstract class Stub extends Binder implements IAppLockService {
        private static final String DESCRIPTOR = "com.cy.privatespace.aidl.IAppLockService";
        /**
         * These codes must match between Proxy and onTransact. 1 is also Binder's first allowed
         * user transaction code.
         */
        static final int TRANSACTION_onPackageLocked = 1;
        static final int TRANSACTION_onPackageUnlocked = 2;
        static final int TRANSACTION_updateLockedPackage = 3;

        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface in the same
            // process finds it.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IAppLockService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process this returns the Stub itself, so calls are direct Java calls
            // with no parceling; otherwise a Proxy is made.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof IAppLockService)) {
                return (IAppLockService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Lets a caller ask the binder which interface it implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onPackageLocked: {
                    // Checks the interface token written by Proxy.call and throws
                    // SecurityException if it differs.
                    data.enforceInterface(DESCRIPTOR);
                    onPackageLocked(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPackageUnlocked: {
                    data.enforceInterface(DESCRIPTOR);
                    onPackageUnlocked(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateLockedPackage: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = data.readInt() != 0;  //boolean 以 int 传输
                    // The read order must mirror Proxy.call: the token, then the int flag, then
                    // the package name.
                    String _arg1 = data.readString();
                    updateLockedPackage(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IAppLockService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * withFlag decides whether the int is written, so only updateLockedPackage sends it;
             * for example, updateLockedPackage(true, name) writes the token, 1, then name.
             */
            private void call(int code, boolean withFlag, boolean flag, String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (withFlag) {
                        _data.writeInt(flag ? 1 : 0);
                    }
                    _data.writeString(packageName);
                    // Flag 0 makes this a synchronous call, so the caller blocks until the service
                    // replies.
                    mRemote.transact(code, _data, _reply, 0);
                    // Rethrows an exception the service recorded; after writeNoException it
                    // returns normally.
                    _reply.readException();
                } finally {
                    // Both parcels come from the pool and are returned even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPackageLocked(String packageName) throws RemoteException {
                call(TRANSACTION_onPackageLocked, false, false, packageName);
            }

            @Override
            public void onPackageUnlocked(String packageName) throws RemoteException {
                call(TRANSACTION_onPackageUnlocked, false, false, packageName);
            }

            @Override
            public void updateLockedPackage(boolean add, String packageName) throws RemoteException {
                call(TRANSACTION_updateLockedPackage, true, add, packageName);
            }
        }
    }
}
