/*
 * Decodes device replies in two stages. buildHsmResponse parses DER bytes into an HsmResponse
 * envelope, checks the tag against the response type, and unwraps the payload; buildResponse then
 * maps that payload onto a bean chosen by the caller. Mapping is positional: sequence elements go
 * to the bean's declared fields in reflection order, and nested sequences are built recursively
 * from each field's type. Every failure is logged and returned as null.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.debug.ZaykLog;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERTaggedObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Enumeration;

public class Response {

	private Response() {
	}

	/**
	 * 根据类型自动根据asn1解析数据，Javabean中的数据要与可实现ASN1Encodeable的数据对应（可自行添加）
	 * 
	 * @param asn1
	 *            对应SequenceASN1数据
	 * @param clazz
	 *            对应要解析出的数据
	 * @return 解析后的对应类型，失败时返回null
	 */
	public static <T> T buildResponse(ASN1Object asn1, Class<T> clazz) {

		if (asn1 == null) {
			ZaykLog.JCE_LOG("--------------->JCE buildHsmResponse asn1==null ERR", 0);
			return null;
		}

		T t = null;

		try {
			// The bean needs an accessible no-argument constructor, or instantiation fails and
			// null is returned.
			t = clazz.newInstance();

		} catch (Exception e) {
			ZaykLog.JCE_LOG("--------------->JCE buildResponse clazz instance ERR: ", e, 0);
			return null;
		}

		try {

			// respValue
			if (asn1 instanceof ASN1Integer) {
				Field field = clazz.getDeclaredField("respValue");
				field.setAccessible(true);
				field.set(t, asn1);
				return t;
			}

			// Elements beyond the last field are ignored, but a field with no element left fails
			// the whole build.
			Enumeration<?> e = ((ASN1Sequence) asn1).getObjects();
			Field[] fields = clazz.getDeclaredFields();
			for (Field field : fields) {
				if (e.hasMoreElements()) {
					Object data = e.nextElement();

					// Tagged elements are unwrapped, so the field receives the inner object and
					// not the tag.
					if (data instanceof DERTaggedObject)
						data = ((DERTaggedObject) data).getObject();

					/* 嵌套内置了结构 */
					if (data instanceof ASN1Sequence) {
						// A nested SEQUENCE becomes an instance of the field's declared type,
						// built by the same rules.
						data = buildResponse((ASN1Object) data, field.getType());
						if (data == null) {
							ZaykLog.JCE_LOG("--------------->JCE buildResponse Build Data ERR: " + field.getName(),
									0);
							return null;
						}
					}

					field.setAccessible(true);
					field.set(t, data);
				} else {
					ZaykLog.JCE_LOG("--------------->JCE buildResponse Get Data ERR: " + field.getName(),
							0);
					return null;
				}

			}

		} catch (Exception e) {
			ZaykLog.JCE_LOG("------------->JCE buildResponse EXP=", e, 0);
			return null;
		}

		return t;
	}

	public static HsmResponse buildHsmResponse(byte[] asn1) {

		if (asn1 == null) {
			ZaykLog.JCE_LOG("--------------->JCE buildHsmResponse asn1==null ERR", 0);
			return null;
		}

		ASN1InputStream asn1Stream = new ASN1InputStream(asn1);
		ASN1Primitive asn1Primitive = null;

		try {

			asn1Primitive = asn1Stream.readObject();

		} catch (IOException e1) {
			ZaykLog.JCE_LOG("--------------->JCE buildHsmResponse  asn1Stream.readObject() ERR: ", e1,
					0);
			return null;

		} finally {
			// A failure to close also returns null, even after a successful read.
			try {
				asn1Stream.close();
			} catch (IOException e) {
				ZaykLog.JCE_LOG("--------------->JCE buildHsmResponse  asn1Stream.close() ERR: ", e,
						0);
				return null;
			}
		}

		Enumeration<?> e = ((ASN1Sequence) asn1Primitive).getObjects();
		HsmResponse obj = new HsmResponse();

		// Fields are again filled in reflection order, but without tag unwrapping, so the response
		// field keeps its tag for the check below.
		Field[] fields = HsmResponse.class.getDeclaredFields();
		int len = fields.length;

		// 会匹配所有element
		for (int i = 0; i < len; i++) {
			Field field = fields[i];
			if (e.hasMoreElements()) {
				try {

					field.setAccessible(true);
					field.set(obj, e.nextElement());
				} catch (Exception e1) {
					ZaykLog.JCE_LOG("--------------->JCE buildHsmResponse Set Data ERR: " + field.getName(),
							0);
					return null;
				}
			} else {
				ZaykLog.JCE_LOG("--------------->JCE buildHsmResponse Get Data ERR: " + field.getName(),
						0);
				return null;
			}
		}

		int tagNo = ((DERTaggedObject) obj.getResponse()).getTagNo();
		int type = obj.getRespType().getValue().intValue();

		// Example: a respType of 5 needs a [5]-tagged response, and a [4] tag is rejected.
		if (type != tagNo) {
			ZaykLog.JCE_LOG(
					"--------------->JCE buildFromASN1 Get type!=tagNo ERR type=" + type + " tagNo=" + tagNo,
					0);
			return null;
		}

		// From here on, response holds the untagged payload that buildResponse maps.
		ASN1Primitive p = ((DERTaggedObject) obj.getResponse()).getObject();
		obj.setResponse(p);

		return obj;
	}

	/**
	 * 根据HSMResponse解析出来的数据，再次按照asn1解析
	 * 
	 * @param asn1
	 *            HsmResponse解析的ASN1二进制数据
	 * @param clazz
	 *            对应要解析的数据类型
	 * @return 解析后的对应类型
	 */
	public static <T> T buildResponse(byte[] asn1, Class<T> clazz) {
		// Returns null if either stage fails.
		HsmResponse hsmResponse = buildHsmResponse(asn1);
		if (hsmResponse == null)
			return null;
		return buildResponse(hsmResponse.getResponse(), clazz);
	}
	
	public static void main(String args[])
	{
		// Prints the HsmResponse field names in reflection order, which is the order in which
		// buildHsmResponse assigns elements.
		Field[] fields = HsmResponse.class.getDeclaredFields();
		int len = fields.length;
		for (int i = 0; i < len; i++) {
			Field field = fields[i];
			System.out.println(field.getName());
		}
	}
}
