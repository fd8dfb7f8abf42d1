package com.cp.util;

/**
 * Naming styles for identifiers; the receiver is the style converted to, e.g.
 * LOWER_CASE_UNDERSCORE.convert(UPPER_CAMEL_CASE, "UrlConfig") gives "url_config".
 */
public enum CaseFormat
{
	LOWER_CAMEL_CASE(com.google.common.base.CaseFormat.LOWER_CAMEL),
	UPPER_CAMEL_CASE(com.google.common.base.CaseFormat.UPPER_CAMEL),
	LOWER_CASE_UNDERSCORE(com.google.common.base.CaseFormat.LOWER_UNDERSCORE),
	UPPER_CASE_UNDERSCORE(com.google.common.base.CaseFormat.UPPER_UNDERSCORE),
	LOWER_CASE_HYPHEN(com.google.common.base.CaseFormat.LOWER_HYPHEN);

	private final com.google.common.base.CaseFormat format;

	CaseFormat(com.google.common.base.CaseFormat format)
	{
		this.format = format;
	}

	/**
	 * Converts a string written in the given style to this style.
	 */
	public String convert(CaseFormat from, String string)
	{
		return from.format.to(format, string);
	}
}
