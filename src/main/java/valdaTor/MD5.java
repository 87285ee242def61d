/*
 * Hashes text with MD5 after encoding it in the given charset and renders the 16 digest bytes as
 * 32 lowercase hex characters; Md5_16 keeps the middle 16 of them.
 */
package valdaTor;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

public class MD5 {
	private static String DEFAULT_CHARSET = "UTF-8";

	public static String Md5_32(String text) {
		return MD5.Md5(text, DEFAULT_CHARSET);
	}

	public static String Md5_16(String text) {
		return MD5.Md5(text, DEFAULT_CHARSET).substring(8, 24);
	}
	public static String Md5(String text ,String canshu) {
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(text.getBytes(canshu));
			byte[] resultByte = messageDigest.digest();
			StringBuffer resultBuffer = new StringBuffer("");

			for (int i = 0; i < resultByte.length; i++) {
				int tempInt = resultByte[i];
				if (tempInt < 0) {
					// Java bytes are signed, so -1 becomes 255 and prints as "ff".
					tempInt = tempInt + 256;
				}
				// Values below 16 get a leading zero, so 10 prints "0a" and every byte yields
				// exactly two characters.
				if (tempInt < 16) {
					resultBuffer.append("0");
				}
				resultBuffer.append(Integer.toHexString(tempInt));
			}
			return resultBuffer.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Reached only when the algorithm or charset is unavailable; the caller then gets null.
		return null;
	}

	public static void main(String[] args) {
		System.out.println(MD5.Md5_32("123"));
		
		System.out.println(new Date(1407289314000L));
	}
}
