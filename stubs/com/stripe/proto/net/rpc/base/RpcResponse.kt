// Stand-in for the generated RPC schema model of a response. Only its type is named.
package com.stripe.proto.net.rpc.base

class RpcResponse
