/*
 * Mutable holder for three ints with public fields.
 */
package com.s.k;

public class IntTriple {
	public int offset;
	public int second;
	public int third;
}
