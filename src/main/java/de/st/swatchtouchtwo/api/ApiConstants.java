/*
 * Shared string constants for HTTP header names and values, request parameter names and values,
 * and the pieces that make up the highscore event hash text.
 */
package de.st.swatchtouchtwo.api;

public interface ApiConstants {

	// Header Keys
	String HEADER_LENGTH = "Content-Length";
	String HEADER_AUTHORIZATION = "Authorization";
	String HEADER_LANGUAGE = "Accept-Language";

	// Header Values
	String AUTH_TYPE_BEARER = "bearer";

	// Paramter Keys
	String PARAM_REFRESH_TOKEN = "refresh_token";
	String PARAM_GRANT_TYPE = "grant_type";
	String PARAM_USERNAME = "username";
	String PARAM_PASSWORD = "password";
	String PARAM_EMAIL = "email";
	String PARAM_DISPLAY_NAME = "DisplayName";
	String PARAM_COUNTRY = "country";
	String PARAM_BASE_AUTHENTICATION = "basic";
	String PARAM_FROM = "from";
	String PARAM_UNTIL = "until";

	// Paramter Values
	String GRANT_TYPE_REFRESH = "refresh_token";
	String GRANT_TYPE_PASSWORD = "password";

	/**
	 * These six strings are joined by AccountHelper.createHighscoreEventHash; changing any value
	 * changes every hash it produces.
	 */
	String HASH_SEPERATOR = "&";
	String HASH_ALLOCATION = "=";
	String HASH_TIMESTAMP = "timestamp";
	String HASH_POINTS = "points";
	String HASH_USERNAME = "username";
	String HASH_COUNTRY = "country";

}
