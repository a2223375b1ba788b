package com.stripe.core.aidlrpc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** The RPC interface a tap-to-pay service exposes to its bound clients. */
public interface AidlRpc extends IInterface {

    /** The service-side binder; a Service returns an instance from onBind. */
    abstract class Stub extends Binder implements AidlRpc {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
