// Stand-in for the obfuscator's bytecode VM that runs AbstractCotsService's hidden programs.
// It holds the registers the service reads and writes; running an instruction refuses.
package com.stripe.cots.aidlservice;

import android.content.Intent;

final class VmFrame {
    int intRegister;
    int intResult;
    long longRegister;
    Object objectRegister;
    Object objectResult;

    VmFrame(AbstractCotsService service) {
    }

    VmFrame(AbstractCotsService service, Intent intent) {
    }

    int step(int opcode) {
        throw new UnsupportedOperationException("hidden VM program: the obfuscation runtime is not available");
    }
}
