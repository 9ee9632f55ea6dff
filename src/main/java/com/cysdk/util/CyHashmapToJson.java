/*
 * Serialises a map to JSON text through org.json's JSONObject.
 */
package com.cysdk.util;

import org.json.JSONObject;

import java.util.HashMap;

public class CyHashmapToJson {

	public static String toJson(HashMap<String, Object> map) {
		return new JSONObject(map).toString();
	}
}
