/*
 * Serializable holder for one attachment's id, name, URL, media type and owning document id.
 */
package com.dradaza.core.data.ptr;

import java.io.Serializable;

public class PTRAttachment implements Serializable {
	public String id;
	public String name;
	public String url;
	public String mediaType;
	public String documentId;
}
