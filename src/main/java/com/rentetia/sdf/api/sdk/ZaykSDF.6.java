package com.rentetia.sdf.api.sdk;
import com.rentetia.sdf.api.codec.CalculateMACRequesst;
import com.rentetia.sdf.api.codec.CalculateMACResponse;
import com.rentetia.sdf.api.codec.ExportEncMasterPublicKeySM9Request;
import com.rentetia.sdf.api.codec.ExportEncMasterPublicKeySM9Response;
import com.rentetia.sdf.api.codec.ExportSignMasterPublicKeySM9Request;
import com.rentetia.sdf.api.codec.ExportSignMasterPublicKeySM9Response;
import com.rentetia.sdf.api.codec.HmacFinalRequest;
import com.rentetia.sdf.api.codec.HmacFinalResponse;
import com.rentetia.sdf.api.codec.HmacInitRequest;
import com.rentetia.sdf.api.codec.HmacInitResponse;
import com.rentetia.sdf.api.codec.HmacUpdateRequest;
import com.rentetia.sdf.api.codec.HmacUpdateResponse;
import com.rentetia.sdf.api.codec.HmacWithIndexRequest;
import com.rentetia.sdf.api.codec.HmacWithIndexResponse;
import com.rentetia.sdf.api.codec.HsmRequest;
import com.rentetia.sdf.api.codec.Response;
import com.rentetia.sdf.api.debug.ZaykLog;
import com.rentetia.sdf.api.provider.ZaykJceGlobal;
import com.rentetia.sdf.api.socket.ZaykSocketService;
import com.rentetia.sdf.api.struct.ECCSignature;
import com.rentetia.sdf.api.struct.sm9.SM9EncMasterPublicKey;
import com.rentetia.sdf.api.struct.sm9.SM9SignMasterPublicKey;
import com.rentetia.sdf.asn1.ASN1EncodableVector;
import com.rentetia.sdf.asn1.ASN1InputStream;
import com.rentetia.sdf.asn1.ASN1Integer;
import com.rentetia.sdf.asn1.ASN1Primitive;
import com.rentetia.sdf.asn1.ASN1Sequence;
import com.rentetia.sdf.asn1.DEROctetString;
import com.rentetia.sdf.asn1.DERSequence;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Enumeration;

public class ZaykSDF
{
	public ZaykKey SDF_HmacInit(int algID, int keyIndex, byte key[]) 
	{		
		ZaykLog.JCE_LOG("======>> SDF_HmacInit() => begain",0);
		ZaykKey keyHandle = new ZaykKey();
		if(keyIndex < 0)
		{
			ZaykLog.JCE_LOG("------>> SDF_HmacInit keyIndex < 0 ",0);
			return null;
		}
		if((keyIndex==0) && (key==null))
		{
			ZaykLog.JCE_LOG("------>> SDF_HmacInit keyIndex==0, key==null ",0);
			return null;
		}
		if(key == null)
		{
			key = new byte[0]; 
		}
		ZaykSession session = ZaykJceGlobal.sessionG;
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if(hsmIdex < 0)
		{
			ZaykLog.JCE_LOG("------>> SDF_HmacInit ZAYK_SelectHsm=> Error! rv="+hsmIdex,0);
			return null;
		}
		HmacInitRequest request;
		if(keyIndex==0)
		{
			request = new  HmacInitRequest(session.sessionHandle[hsmIdex],new ASN1Integer(algID), new ASN1Integer(keyIndex), new DEROctetString(key));
		}
		else
		{
			request = new  HmacInitRequest(session.sessionHandle[hsmIdex],new ASN1Integer(algID), new ASN1Integer(keyIndex));
		}
		HsmRequest hsmRequest = new HsmRequest(118,request,session.openSessionTime[hsmIdex]);
		try
		{
			byte[] asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
			HmacInitResponse response = Response.<HmacInitResponse>buildResponse(asn1,HmacInitResponse.class);
			if(response == null)	
			{
				ZaykLog.JCE_LOG("------>> SDF_HmacInit buildResponse=> Error!",0);
				return null;
			}
			int respValue = response.getRespValue().getValue().intValue();
			if(respValue != 0)
			{
				ZaykLog.JCE_LOG("------>> SDF_HmacInit respValue Error=> "+respValue,0);
				return null;
			}
			keyHandle.hsmIndex = hsmIdex;
			keyHandle.handle = new ASN1Integer(response.getHmacHandle().getOctets());
		}
		catch (Exception e)
		{
			ZaykLog.JCE_LOG("------>> SDF_HmacInit Error=> ", e,0);
			return null;
		}
		ZaykLog.JCE_LOG("======>> SDF_HmacInit() => end",0);
		return keyHandle;
	}
	
	public boolean SDF_HmacUpdate(ZaykKey keyHandle, byte[] data) 
	{
		ZaykLog.JCE_LOG("======>> SDF_HmacUpdate() => begain",0);
		if((keyHandle==null) || (data==null))
		{
			ZaykLog.JCE_LOG("------>> SDF_HmacUpdate data==null ",0);
			return false;
		}			
		if(data.length > 4194304)
		{
			ZaykLog.JCE_LOG("------>> SDF_HmacUpdate data too length ",0);
			return false;
		}			
		ZaykSession session = ZaykJceGlobal.sessionG;
		int hsmIdex = keyHandle.hsmIndex;
		HmacUpdateRequest request;
		request = new HmacUpdateRequest(session.sessionHandle[hsmIdex],keyHandle.handle,new DEROctetString(data));
		HsmRequest hsmRequest = new HsmRequest(119,request,session.openSessionTime[hsmIdex]);
		try
		{			
			byte[] asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
			HmacUpdateResponse response = Response.<HmacUpdateResponse>buildResponse(asn1,HmacUpdateResponse.class);
			if(response == null)	
			{
				ZaykLog.JCE_LOG("------>> SDF_HmacUpdate buildResponse=> Error!",0);
				return false;
			}
			int respValue = response.getRespValue().getValue().intValue();
			if(respValue != 0)
			{
				ZaykLog.JCE_LOG("------>> SDF_HmacUpdate respValue Error=> "+respValue,0);
				return false;
			}
		}
		catch (Exception e)
		{
			ZaykLog.JCE_LOG("------>> SDF_HmacUpdate Error=> ", e,0);
			return false;
		}
		ZaykLog.JCE_LOG("======>> SDF_HmacUpdate() => end",0);
		return true;		
	}

	public byte[] SDF_HmacFinal(ZaykKey keyHandle)
	{
		ZaykLog.JCE_LOG("======>> SDF_HmacFinal() => begain",0);
		if(keyHandle==null)
		{
			ZaykLog.JCE_LOG("------>> SDF_HmacFinal keyHandle==null ",0);
			return null;
		}
		ZaykSession session = ZaykJceGlobal.sessionG;
		int hsmIdex = keyHandle.hsmIndex;
		HmacFinalRequest request;
		request = new HmacFinalRequest(session.sessionHandle[hsmIdex],keyHandle.handle);
		HsmRequest hsmRequest = new HsmRequest(120,request,session.openSessionTime[hsmIdex]);
		try
		{
			byte[] asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
			HmacFinalResponse response = Response.<HmacFinalResponse>buildResponse(asn1,HmacFinalResponse.class);
			if(response == null)	
			{
				ZaykLog.JCE_LOG("------>> SDF_HmacFinal buildResponse=> Error!",0);
				return null;
			}
			int respValue = response.getRespValue().getValue().intValue();
			if(respValue != 0)
			{
				ZaykLog.JCE_LOG("------>> SDF_HmacFinal respValue Error=> "+respValue,0);
				return null;
			}
			ZaykLog.JCE_LOG("======>> SDF_HmacFinal() => end",0);
			return response.getHmac().getOctets();
		}
		catch (Exception e)
		{
			ZaykLog.JCE_LOG("------>> SDF_HmacFinal Error=> ", e,0);
			return null;
		}		
	}
	
	public byte[] SDF_Hmac_OneStep(int algID, int keyIndex, byte key[], byte[] data)
	{
		ZaykKey hmacKey = null;		
		if((hmacKey=SDF_HmacInit(algID,keyIndex,key))==null)
		{
			return null;
		}
		int pos = 0;
		int step = 8192;
		do
		{
			int size = 0;
			byte temp[] = null;
			if(pos >= data.length)
			{
				break;
			}
			size = data.length - pos;
			int cacheSize = Math.min(size, step);
			temp = new byte[cacheSize];
			System.arraycopy(data,pos,temp,0,cacheSize);
			pos += cacheSize;
			if(!SDF_HmacUpdate(hmacKey,temp))
			{
				ZaykLog.JCE_LOG("------>> SDF_HmacUpdate fail ",0);
				return null;
			}
		}while(true);
		return SDF_HmacFinal(hmacKey);
	}
	
	public byte[] SDF_Hmac_WithIndex(int keyIndex ,int alg ,byte[] key,byte[] data)
	{
		ZaykLog.JCE_LOG("======>> SDF_Hmac_WithIndex() => begain",0);
		if(keyIndex < 0)
		{
			ZaykLog.JCE_LOG("------>> SDF_Hmac_WithIndex keyIndex==null ",0);
			return null;
		}
		if((keyIndex==0) && (key==null))
		{
			ZaykLog.JCE_LOG("------>> SDF_Hmac_WithIndex key==null ",0);
			return null;
		}
		if(data == null)
		{
			ZaykLog.JCE_LOG("------>> SDF_Hmac_WithIndex data==null ",0);
			return null;
		}
		if(key == null)
		{
			key = new byte[1]; 
		}
		ZaykSession session = ZaykJceGlobal.sessionG;
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		HmacWithIndexRequest request;
		request = new HmacWithIndexRequest(session.sessionHandle[hsmIdex],new ASN1Integer(keyIndex),new ASN1Integer(alg),new DEROctetString(key),new DEROctetString(data));
		HsmRequest hsmRequest = new HsmRequest(97,request,session.openSessionTime[hsmIdex]);
		try
		{
			byte[] asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
			HmacWithIndexResponse response = Response.<HmacWithIndexResponse>buildResponse(asn1,HmacWithIndexResponse.class);
			if(response == null)
			{
				ZaykLog.JCE_LOG("------>> SDF_Hmac_WithIndex buildResponse=> Error!",0);
				return null;
			}
			int respValue = response.getRespValue().getValue().intValue();
			if(respValue != 0)
			{
				ZaykLog.JCE_LOG("------>> SDF_Hmac_WithIndex respValue Error=> "+respValue,0);
				return null;
			}
			ZaykLog.JCE_LOG("======>> SDF_Hmac_WithIndex() => end",0);
			return response.getHmac().getOctets();
		}
		catch (Exception e)
		{
			ZaykLog.JCE_LOG("------>> SDF_Hmac_WithIndex Error=> ", e,0);
			return null;
		}		
	}

	public byte[] SDF_CalculateMAC(ZaykKey keyHandle, int algID, byte[] iv, byte[] data)
	{
		ZaykLog.JCE_LOG("******>> SDF_CalculateMAC() => begain",0);
		if((keyHandle==null) || (data==null))
		{
			return null;
		}

		if(iv == null)
		{
			iv = new byte[0]; 
		}
		ZaykSession session = ZaykJceGlobal.sessionG;
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if(hsmIdex < 0)
		{
			ZaykLog.JCE_LOG("------>> SDF_CalculateMAC ZAYK_SelectHsm=> Error! rv="+hsmIdex,0);
			return null;
		}
		CalculateMACRequesst request = new CalculateMACRequesst(session.sessionHandle[hsmIdex],keyHandle.handle,new ASN1Integer(algID),new DEROctetString(iv),new DEROctetString(data));
		HsmRequest hsmRequest = new HsmRequest(45,request,session.openSessionTime[hsmIdex]);
		byte[] asn1 = null;
		try
		{
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
		}
		catch (Exception e)
		{
			ZaykLog.JCE_LOG("------>> SDF_CalculateMAC => Error! exp=",e,0);
			return null;
		}
		CalculateMACResponse response = Response.<CalculateMACResponse>buildResponse(asn1,CalculateMACResponse.class);
		if(response == null)
		{
			ZaykLog.JCE_LOG("------>> SDF_CalculateMAC() => buildResponse Error!",0);
			return null;
		}
		int respValue = response.getRespValue().getValue().intValue();
		if(respValue != 0)
		{
			ZaykLog.JCE_LOG("------>> SDF_CalculateMAC() => Error! Get ErrCode="+respValue,1);
			return null;
		}
		ZaykLog.JCE_LOG("******>> SDF_CalculateMAC() => end",0);
		return response.getMac().getOctets();
	}

	public byte[] SDF_P1Sign_SM2(byte inData[], String keyID)
	{
		ZaykLog.JCE_LOG("******>> SDF_P1Sign_SM2() => begain",0);
		int keyIndex = Integer.parseInt(keyID);		

		ECCSignature signature = SDF_InternalSign_ECC(keyIndex,inData);
		if(signature == null)
		{
			return null;
		}
		byte R[] = new byte[64];
		byte S[] = new byte[64];
		System.arraycopy(signature.r, 0, R, 0, 64);
		System.arraycopy(signature.s, 0, S, 0, 64);
		BigInteger r = new BigInteger(1,R);
		BigInteger s = new BigInteger(1,S);
		
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(new ASN1Integer(r));  
		v.add(new ASN1Integer(s));
		byte sign[] = null;
		try
		{
			sign = new DERSequence(v).getEncoded();
		}
		catch (IOException e)
		{
			ZaykLog.JCE_LOG("------>> SDF_P1Sign_SM2() => Error! exp=",e,1);
		}
		ZaykLog.JCE_LOG("******>> SDF_P1Sign_SM2() => end",0);
		return sign;
	}

	public boolean SDF_P1Verify_SM2(byte[] signedData, byte inData[], String keyID)
	{
		ZaykLog.JCE_LOG("******>> SDF_P1Verify_SM2() => begain",0);
		try
		{
			ASN1Primitive derObj = new ASN1InputStream(signedData).readObject();
			Enumeration<?> values = ((ASN1Sequence) derObj).getObjects();
			byte r[] = ((ASN1Integer) values.nextElement()).getValue().toByteArray();
			byte s[] = ((ASN1Integer) values.nextElement()).getValue().toByteArray(); 			
			ECCSignature signature = new ECCSignature();
			// Right-align the big-endian integers in the upper 32 bytes of the 64-byte fields
			int rLen = Math.min(r.length, 32);
			int sLen = Math.min(s.length, 32);
			System.arraycopy(r, r.length - rLen, signature.r, 64 - rLen, rLen);
			System.arraycopy(s, s.length - sLen, signature.s, 64 - sLen, sLen);
			int keyIndex = Integer.parseInt(keyID);		
			boolean rv = SDF_InternalVerify_ECC(keyIndex,inData,signature);
			ZaykLog.JCE_LOG("******>> SDF_P1Verify_SM2() => end",0);
			return rv;
		}
		catch (IOException e)
		{
			ZaykLog.JCE_LOG("------>> SDF_P1Verify_SM2 => Error! exp=",e,0);
		}
		return false;
	}
	
	public byte[] SDF_Encrypt_SM4(String keyID,byte inData[])
	{
		ZaykLog.JCE_LOG("******>> SDF_Encrypt_SM4() => begain",0);
		int keyIndex = Integer.parseInt(keyID);
		byte outData[] = SDF_Encrypt_Ex(keyIndex,ZaykJceGlobal.SGD_SMS4_ECB,null,null,inData);
		ZaykLog.JCE_LOG("******>> SDF_Encrypt_SM4() => end",0);
		return outData;
	}
	
	public byte[] SDF_Decrypt_SM4(String keyID, byte inData[])
	{
		ZaykLog.JCE_LOG("******>> SDF_Decrypt_SM4() => begain",0);
		int keyIndex = Integer.parseInt(keyID);
		byte outData[] = SDF_Decrypt_Ex(keyIndex,ZaykJceGlobal.SGD_SMS4_ECB,null,null,inData);
		ZaykLog.JCE_LOG("******>> SDF_Decrypt_SM4() => end",0);
		return outData;
	}
	
	
	public SM9SignMasterPublicKey SDF_ExportSignMasterPublicKey_SM9(int uiMasterKeyindex)
	{
		ZaykLog.JCE_LOG("******>> SDF_ExportSignMasterPublicKey_SM9() => begain",0);
		ZaykSession session = ZaykJceGlobal.sessionG;
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if(hsmIdex < 0)
		{
			ZaykLog.JCE_LOG("------>> SDF_ExportSignMasterPublicKey_SM9 ZAYK_SelectHsm=> Error! rv="+hsmIdex,0);
			return null;
		}
		ExportSignMasterPublicKeySM9Request request = new ExportSignMasterPublicKeySM9Request(session.sessionHandle[hsmIdex],new ASN1Integer(uiMasterKeyindex));
		HsmRequest hsmRequest = new HsmRequest(121,request,session.openSessionTime[hsmIdex]);
		byte[] asn1 = null;
		try
		{
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
		}
		catch (Exception e)
		{
			ZaykLog.JCE_LOG("------>> SDF_ExportSignMasterPublicKey_SM9 => Error! exp=",e,0);
			return null;
		}
		ExportSignMasterPublicKeySM9Response response = Response.<ExportSignMasterPublicKeySM9Response>buildResponse(asn1,ExportSignMasterPublicKeySM9Response.class);
		if(response == null)
		{
			ZaykLog.JCE_LOG("------>> SDF_ExportSignMasterPublicKey_SM9() => buildResponse Error!",0);
			return null;
		}
		int errCode = response.getRespValue().getValue().intValue();
		if(errCode != 0)
		{
			ZaykLog.JCE_LOG("------>> SDF_ExportSignMasterPublicKey_SM9() => Error! Get ErrCode="+errCode,1);
			return null;
		}
		
		SM9SignMasterPublicKey pSignMasterPubKey = new SM9SignMasterPublicKey();
		pSignMasterPubKey.bits = response.getPublicKey().getBits().getValue().intValue();	
		pSignMasterPubKey.xa = response.getPublicKey().getXa().getOctets();
		pSignMasterPubKey.xb = response.getPublicKey().getXb().getOctets();
		pSignMasterPubKey.ya = response.getPublicKey().getYa().getOctets();
		pSignMasterPubKey.yb = response.getPublicKey().getYb().getOctets();		
		ZaykLog.JCE_LOG("******>> SDF_ExportSignMasterPublicKey_SM9() => end",0);
		return pSignMasterPubKey; 
	}
	
	public SM9EncMasterPublicKey SDF_ExportEncMasterPublicKey_SM9(int uiMasterKeyindex)
	{
		ZaykLog.JCE_LOG("******>> SDF_ExportEncMasterPublicKey_SM9() => begain",0);
		ZaykSession session = ZaykJceGlobal.sessionG;
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if(hsmIdex < 0)
		{
			ZaykLog.JCE_LOG("------>> SDF_ExportEncMasterPublicKey_SM9 ZAYK_SelectHsm=> Error! rv="+hsmIdex,0);
			return null;
		}
		ExportEncMasterPublicKeySM9Request request = new ExportEncMasterPublicKeySM9Request(session.sessionHandle[hsmIdex],new ASN1Integer(uiMasterKeyindex));
		HsmRequest hsmRequest = new HsmRequest(122,request,session.openSessionTime[hsmIdex]);
		byte[] asn1 = null;
		try
		{
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
		}
		catch (Exception e)
		{
			ZaykLog.JCE_LOG("------>> SDF_ExportEncMasterPublicKey_SM9 => Error! exp=",e,0);
			return null;
		}
		ExportEncMasterPublicKeySM9Response response = Response.<ExportEncMasterPublicKeySM9Response>buildResponse(asn1,ExportEncMasterPublicKeySM9Response.class);
		if(response == null)
		{
			ZaykLog.JCE_LOG("------>> SDF_ExportEncMasterPublicKey_SM9() => buildResponse Error!",0);
			return null;
		}
		int errCode = response.getRespValue().getValue().intValue();
		if(errCode != 0)
		{
			ZaykLog.JCE_LOG("------>> SDF_ExportEncMasterPublicKey_SM9() => Error! Get ErrCode="+errCode,1);
			return null;
		}
		
		SM9EncMasterPublicKey pEncMasterPuclicKey = new SM9EncMasterPublicKey();
		pEncMasterPuclicKey.bits = response.getPublicKey().getBits().getValue().intValue();	
		pEncMasterPuclicKey.x = response.getPublicKey().getX().getOctets();
		pEncMasterPuclicKey.y = response.getPublicKey().getY().getOctets();
		ZaykLog.JCE_LOG("******>> SDF_ExportEncMasterPublicKey_SM9() => end",0);
		return pEncMasterPuclicKey; 
	}
}
