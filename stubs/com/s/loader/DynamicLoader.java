// Stand-in: another name of the obfuscator's refusing class resolver (com.s.e.Billing).
package com.s.loader;

public class DynamicLoader extends com.s.e.Billing {
}
