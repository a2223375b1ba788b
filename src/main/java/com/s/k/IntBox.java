/*
 * Mutable holder for one int, updated through index.
 */
package com.s.k;

public class IntBox {
	public int index;
}
