package com.samsung.vsf.sharedlib30.utils;

import java.math.BigInteger;

public class Base62 {
	 static private final BigInteger BASE = BigInteger.valueOf(62);
	  
	 /**
	  * Encodes a number in base62.
	  *
	  * @param n: Number should not be negative
	  * @return the base62 digits of n
	  */
	 static public String encode(BigInteger n) {
	  // Only negative values are rejected; zero is accepted and encodes to "0".
	  if(-1 == n.compareTo(BigInteger.ZERO))
	   throw new NumberFormatException("Number should be positive!");
	  StringBuilder sb = new StringBuilder();
	  BigInteger b = n;
	  while (1 == b.compareTo(BigInteger.ZERO)) {
	   BigInteger[] dr = b.divideAndRemainder(BASE);
	   b = dr[0];
	   // Remainders come out least significant first, so each digit goes in at the front, e.g. 62
	   // gives "10".
	   sb.insert(0,
	     "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
	       .charAt(dr[1].intValue()));
	  }
	  // Zero never enters the loop, so it becomes the single digit "0".
	  if(0 == sb.length())
	   return "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
	     .substring(0, 1);
	  return sb.toString();
	 }
	  
	 static public String encode(long n) {
	  return encode(BigInteger.valueOf(n));
	 }
	  
	 /**
	  * Decodes a base62 string back into a number.
	  */
	 static public BigInteger decode(String s) {
	  int len = s.length();
	  if (len == 0) {
	   throw new IllegalArgumentException("String is empty!");
	  }
	  BigInteger result = BigInteger.ZERO;
	  BigInteger base = BigInteger.ONE;
	  BigInteger bi = BigInteger.ZERO;
	  for (int i = 0; i < len; i++) {
	   int digit = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
	     .indexOf(s.charAt(len - i - 1));
	   if (digit < 0)
	    throw new NumberFormatException("Invalid base62 character!");
	   // Digit i from the right is weighted 62^i, e.g. "10" decodes to 1*62 + 0 = 62.
	   base = BASE.pow(i);
	   bi = BigInteger.valueOf(digit).multiply(base);
	   result = result.add(bi);
	  }
	  return result;
	 }
	 
	 /**
	  * 
	  * @param n: number that you want to convert into base62
	  * @param size: max digit capcity
	  * @param pading: string will be inserted in from front
	  * @return the padded base62 string, or null if the encoded number is longer than size
	  */
	 static public String encodeWithPading(long n, int size, String pading) {
	  String s = encode(n);
	  // Thirty-two '0' characters give the left padding for shorter results.
	  final StringBuilder sb = new StringBuilder("00000000000000000000000000000000");
	  if(s.length() > size)
	   return null;
	  if(false == pading.isEmpty())
	   sb.insert(0, pading);
	  while (sb.length() < size)
	   sb.append('0');
	  // The padding prefix counts against size, e.g. n=61, size=4, pading "A" gives "A00z".
	  sb.setLength(size);
	  sb.replace(size - s.length(), size, s);
	  return sb.toString();
	 }
}
