/*
 * Contract for sending a method-named request plus raw bytes and getting back an RpcResponse, or
 * an RpcException on failure.
 */
package com.app.rpc;

import com.stripe.proto.net.rpc.base.RpcResponse;

public interface RpcClient {
    RpcResponse sendRequest(String method, RpcRequest req, byte[] bytes) throws RpcException;

    void reset();

    public interface RpcError {
    }
}
