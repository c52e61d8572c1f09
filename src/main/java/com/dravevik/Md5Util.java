package com.dravevik;

import java.math.BigInteger;
import java.security.MessageDigest;

final class Md5Util
{
	// lowercase hex MD5 of the text
	static String md5(String text) throws Exception
	{
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		return String.format("%032x", new BigInteger(1, digest));
	}
}
