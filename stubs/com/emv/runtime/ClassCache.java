// Stand-in: another name of the obfuscator's refusing class resolver (com.s.e.Billing).
package com.emv.runtime;

public class ClassCache extends com.s.e.Billing {
}
