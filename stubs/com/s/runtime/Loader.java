// Stand-in: another name of the obfuscator's refusing class resolver (com.s.e.Billing).
package com.s.runtime;

public class Loader extends com.s.e.Billing {
}
