// Stand-in: another name of the obfuscator's refusing class resolver (com.s.e.Billing).
package com.s.reflect;

public class ClassResolver extends com.s.e.Billing {
}
