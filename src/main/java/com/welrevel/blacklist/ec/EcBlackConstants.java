/*
 * Status codes matched against the NUMTYPE column. The DAO queries 1 as an entry and -3 as a
 * removal.
 */
package com.welrevel.blacklist.ec;

public class EcBlackConstants {
	public static final int EC_STATUS_BLACK = 1;
	public static final int EC_STATUS_BLACKREMOVE = -3;
	public static final int EC_STATUS_MMSBLACK = 2;
	public static final int EC_STATUS_MMSBLACKMOVE = -4;
}
