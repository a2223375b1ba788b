// Stand-in for the obfuscator's bytecode VM that runs AbstractCotsService's hidden programs.
// It holds the registers the service reads and writes; running an instruction refuses.
package com.stripe.cots.aidlservice;

import android.content.Intent;

final class StackMachine {
    int state;
    int batteryLevel;
    Object accumulator;
    Object pending;

    StackMachine(AbstractCotsService service) {
    }

    StackMachine(AbstractCotsService service, Intent intent, int flags, int startId) {
    }

    int step(int opcode) {
        throw new UnsupportedOperationException("hidden VM program: the obfuscation runtime is not available");
    }
}
