/*
 * User operations, each taking a JSON body and returning a reply string.
 */
package com.zoho.onpremise.interfaces;

import org.json.JSONObject;

public interface UserSync {
	String addUsers(JSONObject obj);
	String userUpdation(JSONObject obj);
	String userSync(JSONObject obj);
}
