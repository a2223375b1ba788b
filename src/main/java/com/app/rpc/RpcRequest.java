package com.app.rpc;

/**
 * A request sent through an {@link RpcClient}.
 */
public class RpcRequest {
}
