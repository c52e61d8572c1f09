/*
 * Mutable request description that an AdRequestTask subclass fills in prepareRequest before
 * sendRequest posts it; empty url and content type and a null body are the defaults.
 */
package com.dravevik;

public final class RequestParams
{

	final AdRequestTask owner;

    public String contentType;
    public byte[] body;
    public String url;

    public RequestParams(AdRequestTask owner)
    {
    	this.owner = owner;
    	this.url = "";
    	this.body = null;
    	this.contentType = "";
    }
    
}
