// Stand-in: another name of the obfuscator's refusing class resolver (com.s.e.Billing).
package com.shared.runtime;

public class ReflectionCache extends com.s.e.Billing {
}
