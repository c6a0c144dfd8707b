/*
 * Plain holder for an HTTP request's URL, body, parameters, headers and flags, built with a
 * form-encoded content type and empty header and parameter collections. Identity is narrower than
 * the content: equals and hashCode look only at the body bytes, the "id" parameter and the URL, so
 * two requests that differ just in headers, other parameters, content type or flags count as the
 * same.
 */
package com.alipay.alipaysecuritysdk.modules.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * Represents a basic http request.
 * 
 */
@SuppressWarnings("unused")
public class HttpRequest2 {
	public byte[] body;
	public String url;
	public String contentType;
	public Map<String, String> params;
	public ArrayList<Header> headers;
	public boolean gzipped;
	public boolean cached;

	{
		// Instance initializer that runs before the constructor body; cached starts false.
		cached = false;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Add a param to params.
	 */
	public void addParam(String key, String value) {
		// The constructor already creates params, so this branch only matters if the public field
		// was later set to null.
		if (params == null) {
			params = new HashMap<String, String>();
		}
		params.put(key, value);
	}

	/**
	 * Creates a request for the given url.
	 */
	public HttpRequest2(String url) {
		this.url = url;
		headers = new ArrayList<Header>();
		params = new HashMap<String, String>();
		contentType = "application/x-www-form-urlencoded";
	}

	public boolean isGzipped() {
		return gzipped;
	}

	/**
	 * Bodies are compared by content, not reference, and a missing "id" on both sides counts as
	 * equal; for example two requests to the same URL with no body and id "7" are equal even with
	 * different headers.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (HttpRequest2.class != obj.getClass())
			return false;
		HttpRequest2 other = (HttpRequest2) obj;
		if (body == null) {
			if (other.body != null)
				return false;
		} else if (!Arrays.equals(body, other.body))
			return false;
		String id = (params == null) ? null : params.get("id");
		String otherId = (other.params == null) ? null : other.params.get("id");
		if (id == null ? otherId != null : !id.equals(otherId))
			return false;
		if (url == null) {
			if (other.url != null)
				return false;
		} else if (!url.equals(other.url))
			return false;
		return true;
	}

	/**
	 * Uses the same "id" parameter and URL as equals and leaves out the body; equal requests still
	 * get equal hash codes.
	 */
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		if (params != null && params.containsKey("id")) {
			result = prime * result + params.get("id").hashCode();
		}
		result = prime * result + ((url == null) ? 0 : url.hashCode());
		return result;
	}

	public String toString() {
		return String.format("Url : %s,HttpHeader: %s", url, headers);
	}

}
