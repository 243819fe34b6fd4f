/*
 * Declares the binder interface of the step service, with two calls. Stub unpacks each incoming
 * transaction, checks the interface token, calls the implementation and writes the reply. Proxy
 * packs the same two calls into parcels for a binder that has no local implementation, then reads
 * back the step count.
 */
package com.today.step.lib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A small replacement for TodayStepCounter's step interface, written for this project: the binder interface of
 * TodayStepService, hand-written in the form AIDL generates.
 */
public interface ISportStepInterface extends IInterface {

    /** Today's steps. */
    int getCurrentTimeSportStep() throws RemoteException;

    /** Hands the service the app's step value (see TodayStepService for how it is read). */
    void updateOffSetStep(int step) throws RemoteException;

    abstract class Stub extends Binder implements ISportStepInterface {
        private static final String DESCRIPTOR = "com.today.step.lib.ISportStepInterface";
        static final int TRANSACTION_GET = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_UPDATE = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service itself when it runs in this process, else a proxy that calls it through the binder. */
        public static ISportStepInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ISportStepInterface ? (ISportStepInterface) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_GET && code != TRANSACTION_UPDATE) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            if (code == TRANSACTION_GET) {
                int step = getCurrentTimeSportStep();
                reply.writeNoException();
                reply.writeInt(step);
            } else {
                updateOffSetStep(data.readInt());
                reply.writeNoException();
            }
            return true;
        }

        private static final class Proxy implements ISportStepInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int getCurrentTimeSportStep() throws RemoteException {
                return transact(TRANSACTION_GET, 0);
            }

            @Override
            public void updateOffSetStep(int step) throws RemoteException {
                transact(TRANSACTION_UPDATE, step);
            }

            private int transact(int code, int arg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (code == TRANSACTION_UPDATE) {
                        data.writeInt(arg);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return code == TRANSACTION_GET ? reply.readInt() : 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
