// Stand-in: another name of the obfuscator's refusing class resolver (com.s.e.Billing).
package com.shield.loader;

public class ReflectionLoader extends com.s.e.Billing {
}
