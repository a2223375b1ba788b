// Stand-in: another name of the obfuscator's refusing class resolver (com.s.e.Billing).
package com.shield.runtime;

public class ClassResolver extends com.s.e.Billing {
}
