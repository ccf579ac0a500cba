/*
 * Takes a search request as JSON; SDPData forwards it to the DMS server.
 */
package com.zoho.onpremise.interfaces;

import org.json.JSONObject;

public interface InternalJson {
	
	void searchData(JSONObject searchJson);
	
}
