package com.app.rpc;

/**
 * Thrown when an {@link RpcClient} request fails.
 */
public class RpcException extends Exception {
}
