// Stand-in: another name of the obfuscator's refusing class resolver (com.s.e.Billing).
package com.dispatch.runtime;

public class Billing extends com.s.e.Billing {
}
