// Stand-in for the obfuscator's bytecode VM that runs AbstractCotsService's hidden programs.
// It holds the registers the service reads and writes; running an instruction refuses.
package com.stripe.cots.aidlservice;

import android.content.Intent;

final class Interpreter {
    int operand;
    int intRegister;
    int intIn;
    int intOut;
    Object objectRegister;
    Object result;
    Object objectIn;
    Object objectOut;

    Interpreter() {
    }

    Interpreter(AbstractCotsService service) {
    }

    Interpreter(AbstractCotsService service, Intent intent) {
    }

    int execute(int opcode) {
        throw new UnsupportedOperationException("hidden VM program: the obfuscation runtime is not available");
    }
}
