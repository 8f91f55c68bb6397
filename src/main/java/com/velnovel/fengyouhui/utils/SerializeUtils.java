/*
 * Deep-copies a list by writing it through Java serialization to a byte array and reading it back,
 * so the list and every element must be Serializable or an IOException is thrown.
 */
package com.velnovel.fengyouhui.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class SerializeUtils {
	public static <T> List<T> deepCopy(List<T> src) throws IOException,
			ClassNotFoundException {
		// 把该对象序列化成一个byte数组
		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(byteOut);
		out.writeObject(src);
		
		// 将该byte数组反序列化为一个对象
		ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
		ObjectInputStream in = new ObjectInputStream(byteIn);
		@SuppressWarnings("unchecked")
		List<T> dest = (List<T>) in.readObject();
		
		return dest;
	}
}
