/*
 * Splits a URL's query into a key-to-value map that getParam reads; each analysis call replaces
 * the earlier contents.
 */
package android.pot.com.wukong.util;

import java.util.HashMap;
import java.util.Map;

public class URLAnalysis {

	private Map<String, String> paramMap = new HashMap<String, String>();

	public void analysis(String url) {
		paramMap.clear();
		if(!"".equals(url)){
			// With no '?', indexOf gives -1 and the whole string is parsed. "a=1&b" gives a→"1"
			// and b→"". A repeated key keeps its last value, and nothing is URL-decoded.
			String as = url.substring(url.indexOf('?')+1);
			String[] params = as.split("&");		
			for (String param : params) {
				String key = "";
				String value = "";
				String[] keyandvalue = param.split("=");
				if(keyandvalue.length > 0){
					key = keyandvalue[0];
				}
				if(keyandvalue.length > 1){
					value = keyandvalue[1];
				}
				paramMap.put(key, value);
			}
		}
	}
	
	public String getParam(String name){
		return paramMap.get(name);
	}

}
