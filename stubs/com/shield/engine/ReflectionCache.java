// Stand-in: another name of the obfuscator's refusing class resolver (com.s.e.Billing).
package com.shield.engine;

public class ReflectionCache extends com.s.e.Billing {
}
