/* Stands in for the outside DMS client library's utilities. */
package com.zoho.phonebridge.dms.utils;

public class UtilityMethods {

	public static boolean checkNotNull(Object object) {
		return object != null;
	}
}
