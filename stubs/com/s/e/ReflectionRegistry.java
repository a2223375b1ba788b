// Stand-in: another name of the obfuscator's refusing class resolver (com.s.e.Billing).
package com.s.e;

public class ReflectionRegistry extends com.s.e.Billing {
}
