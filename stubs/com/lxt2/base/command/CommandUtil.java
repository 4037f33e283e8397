package com.lxt2.base.command;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host framework's command helper, which no registry serves.
 */
public class CommandUtil {
	/**
	 * key=value pairs joined by '&amp;'; null or empty gives an empty map. A pair without '='
	 * maps its key to "".
	 */
	public static Map<String, String> paramParseNormal(String param) {
		Map<String, String> map = new HashMap<String, String>();
		if (param == null || param.isEmpty()) {
			return map;
		}
		for (String pair : param.split("&")) {
			int eq = pair.indexOf('=');
			if (eq < 0) {
				map.put(pair.trim(), "");
			} else {
				map.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
			}
		}
		return map;
	}
}
