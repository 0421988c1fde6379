/*
 * Packs a business request into the encrypted wire format and unpacks encrypted responses into
 * model beans. A request is the bean's JSON plus a generated head, AES-encrypted with a per-call
 * seed. The seed itself is RSA-encrypted with a stored public key, and the blocks are joined with
 * 4-byte big-endian length prefixes. The response path decrypts with that same seed and maps the
 * JSON onto a model class found by name from the service code.
 */
package com.ctrip.pay.framework.http;

import com.ctrip.pay.base.businessmodel.HeadModel;
import com.ctrip.pay.framework.base.BusinessBean;
import com.ctrip.pay.framework.base.BusinessEntity;
import com.ctrip.pay.framework.data.KeyChainUtil;
import com.ctrip.pay.framework.security.CtripAES;
import com.ctrip.pay.framework.security.CtripBase64;
import com.ctrip.pay.framework.security.CtripRSA;
import com.ctrip.pay.framework.util.DateTimeUtil;
import com.ctrip.pay.framework.util.JsonUtil;
import com.ctrip.pay.framework.util.LogUtil;
import com.ctrip.pay.framework.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CtripPayDataWrapper {

	public static final String MODEL_PACKAGE_NAME = "com.ctrip.pay.base.businessmodel";
	public static final String HEAD_KEY ="head";

	/**
	 * Only service_name and time_stamp vary between calls; version, platform, request_id and
	 * merchant_id are fixed values.
	 */
	public static JSONObject genHead(String serviceCode) {
		HeadModel headModel = new HeadModel();
		headModel.version = "123";
		headModel.platform = "Native(Android)SDK";
		headModel.request_id = "123";
		headModel.service_name = serviceCode;
		headModel.merchant_id = "111";
		headModel.time_stamp = DateTimeUtil
				.getCurrentDateTime(DateTimeUtil.DATE_YYYYMMDDHHMMSS);
		return JsonUtil.object2JsonObject(headModel);
	}

	public static byte[] getRequestBodyBytes(BusinessEntity businessEntity,
			String aesSeed) throws Exception {

		JSONObject requestBodyJsonObject = null;

		if (businessEntity.bean != null)
			requestBodyJsonObject = JsonUtil.object2JsonObject(businessEntity.bean);

		JSONObject head = genHead(businessEntity.serviceCode);

		// A null bean, or one that converts to null, still yields a body holding just the head.
		if (requestBodyJsonObject == null)
			requestBodyJsonObject = new JSONObject();
		requestBodyJsonObject.put(HEAD_KEY, head);

		LogUtil.logBusiness("Request Json String: "
				+ requestBodyJsonObject.toString());

		// The key version travels as its own length-prefixed block after the encrypted seed.
		String keyVersion = "1";

		byte[] aesEncryptedBytes = CtripAES.encrypt(requestBodyJsonObject
				.toString().getBytes("utf-8"), aesSeed);
		byte[] aesEncryptedBytesLengthBytes = intToByteArray(aesEncryptedBytes.length);

		byte[] encryptedAesKeyBytes = CtripRSA.encryptByPublicKey(
				aesSeed.getBytes("utf-8"),
				CtripBase64.decode(KeyChainUtil.readRSAPublicKey()));
		byte[] encryptedAesKeyBytesLengthBytes = intToByteArray(encryptedAesKeyBytes.length);

		byte[] rsaKeyVersionBytes = keyVersion.getBytes("utf-8");
		byte[] rsaKeyVersionBytesLengthBytes = intToByteArray(rsaKeyVersionBytes.length);

		// The layout is length, AES body, length, encrypted seed, length, key version. For a
		// 32-byte AES body and a 128-byte encrypted seed the result is 4+32+4+128+4+1 = 173 bytes.
		return appendBytes(aesEncryptedBytesLengthBytes, aesEncryptedBytes,
				encryptedAesKeyBytesLengthBytes, encryptedAesKeyBytes,
				rsaKeyVersionBytesLengthBytes, rsaKeyVersionBytes);
	}

	/**
	 * The response has no length fields and is decrypted with the same seed used for the request.
	 * The class name is getModelClassName(serviceCode, "Response"). Returns null when that class
	 * cannot be loaded.
	 */
	public static BusinessBean getResponseModel(byte[] bytes, String aesSeed,
			String serviceCode) {
		String jsonString = StringUtil.bytes2String(CtripAES.decrypt(bytes,
				aesSeed));
		LogUtil.logBusiness("Response Json String: " + jsonString);

		JSONObject responseBodyJsonObject = new JSONObject();
		String responseClassName = "Response";

		// If the JSON cannot be parsed, the name stays the bare "Response", which no class has, so
		// null is returned.
		try {
			responseBodyJsonObject = new JSONObject(jsonString);
			responseClassName = getModelClassName(serviceCode, responseClassName);
			// The head is dropped before mapping so only body fields reach the model.
			responseBodyJsonObject.remove(HEAD_KEY);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		BusinessBean businessBean = null;

		try {
			businessBean = (BusinessBean) JsonUtil.jsonObject2Object(
					responseBodyJsonObject, Class.forName(responseClassName));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		return businessBean;
	}

	/**
	 * Model classes carry the service code with only its first letter upper case, e.g.
	 * GetPayWayList gives com.ctrip.pay.base.businessmodel.GetpaywaylistResponse.
	 */
	public static String getModelClassName(String serviceCode, String suffix) {
		return MODEL_PACKAGE_NAME + "." + serviceCode.substring(0, 1).toUpperCase()
				+ serviceCode.substring(1).toLowerCase() + suffix;
	}

	/**
	 * Sums the lengths first, then copies each array in argument order; no arguments give an empty
	 * array.
	 */
	public static byte[] appendBytes(byte[]... bytesArgs) {
		int length = 0;
		for (byte[] arg : bytesArgs) {
			length += arg.length;
		}

		byte[] returnBytes = new byte[length];

		int count = 0;
		for (byte[] arg : bytesArgs) {
			System.arraycopy(arg, 0, returnBytes, count, arg.length);
			count += arg.length;
		}

		return returnBytes;
	}

	/**
	 * Big-endian: 300 (0x12C) becomes {0, 0, 1, 44}.
	 */
	public static byte[] intToByteArray(int value) {
		byte[] result = new byte[4];
		result[0] = (byte) ((value >> 24) & 0xFF);
		result[1] = (byte) ((value >> 16) & 0xFF);
		result[2] = (byte) ((value >> 8) & 0xFF);
		result[3] = (byte) (value & 0xFF);
		return result;
	}

	/**
	 * Reads the first four bytes big-endian, the inverse of intToByteArray. The masks stop sign
	 * extension, so {0,0,0,(byte)0x80} gives 128, not -128.
	 */
	public static int bytesToInt(byte[] b) {
		int tmp;
		tmp = b[3] & 0xff;
		tmp = tmp | ((b[2] << 8) & 0xff00);
		tmp = tmp | ((b[1] << 16) & 0xff0000);
		tmp = tmp | ((b[0] << 24) & 0xff000000);
		return tmp;
	}
}
