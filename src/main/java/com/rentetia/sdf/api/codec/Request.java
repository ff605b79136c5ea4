/*
 * Base for request beans: the encoder turns every non-null declared field of the concrete subclass
 * into one element of a DER SEQUENCE, in the order reflection lists the fields.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERSequence;

import java.lang.reflect.Field;

public abstract class Request extends ASN1Object {

	@Override
	public ASN1Primitive toASN1Primitive() {

		ASN1EncodableVector fieldVector = new ASN1EncodableVector();
		Field[] fields = this.getClass().getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				Object val = field.get(this);
				if (val != null) {
					// A field that is not an ASN1Object throws here, and the whole method then
					// returns null instead of a partial sequence.
					ASN1Object asn1Val = (ASN1Object) val;
					fieldVector.add(asn1Val);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		return new DERSequence(fieldVector);
	}

}
