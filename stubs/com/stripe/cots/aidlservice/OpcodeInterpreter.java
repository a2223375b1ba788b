// Stand-in for the obfuscator's bytecode VM that runs AbstractCotsService's hidden programs.
// It holds the registers the service reads and writes; running an instruction refuses.
package com.stripe.cots.aidlservice;

final class OpcodeInterpreter {
    int intOperand;
    int intRegister;
    Object objectOperand;
    Object objectRegister;

    OpcodeInterpreter(AbstractCotsService service) {
    }

    int execute(int opcode) {
        throw new UnsupportedOperationException("hidden VM program: the obfuscation runtime is not available");
    }
}
