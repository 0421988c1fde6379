/*
 * Stand-in for the pay server, which can't be had here. Not part of the SDK (kept out of its jar).
 *
 * A small HTTP server on 127.0.0.1:5388 (the port the shipped database's network rows name) that
 * speaks the SDK's wire format: POST /payjson/<ServiceCode> with the body
 * [int32 L1][AES(seed, json)][int32 L2][RSA(seed)][int32 L3][key version]; it decrypts the seed
 * with its own RSA private key and answers 200 with [int32 N][AES(seed, json)]. Every answer is
 * computed from the request and from stubs/payserver-data.json. SubmitPaymentInfo answers unpaid
 * unless a test calls setPaid(true).
 *
 * Run from the project directory after a build (org.json comes from the android-all jar):
 *   java -cp target/classes:$HOME/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar payserver.PayServer
 * Tests call start() / stop(), setPaid(boolean), phoneOf(cardId), setRestricted(boolean),
 * withdrawBrand(brandId) and reset().
 */
package payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Answers the SDK's encrypted pay requests from the data file plus a little mutable test state.
 * start() parses the data file, rebuilds the public key from the private key's modulus and
 * exponent, and calls reset(); serve() then reads each request frame, recovers the seed with RSA,
 * decrypts the JSON body with AES, and hands it to the synchronized answer(), which dispatches on
 * service name and shares the phone, SMS-count, restriction and withdrawn-brand state with the
 * test hooks under the class lock. GetPayWayList hands out a pay token derived from merchant,
 * order id and amount, and ModifyMobilePhone, SendVerifySms and SubmitPaymentInfo accept a request
 * only when that token comes back. Failures before the seed is known are answered as plain text,
 * later ones as AES-encrypted result_info JSON, so start() must run before any request is served.
 */
public final class PayServer {

	public static final int PORT = 5388;
	public static final String DEFAULT_DATA_FILE = "stubs/payserver-data.json";

	// result_code values of result_info
	static final int OK = 0;
	static final int UNPAID = 1;
	static final int BAD_REQUEST = 2;
	static final int UNKNOWN_CARD_BIN = 3;
	static final int BAD_PHONE = 4;
	static final int UNKNOWN_CARD = 5;

	private static HttpServer server;
	private static ExecutorService executor;
	private static JSONObject data;
	private static PrivateKey privateKey;
	private static String publicKey;
	private static volatile boolean paid;
	private static final Map<String, String> phones = new HashMap<String, String>();
	private static int smsCount;
	private static boolean restricted;
	private static final Set<String> withdrawnBrands = new HashSet<String>();

	private PayServer() {
	}

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? args[0] : DEFAULT_DATA_FILE);
		System.out.println("pay server stand-in listening on http://127.0.0.1:" + PORT + "/payjson/");
		// the HTTP dispatcher thread is not a daemon, so the process keeps running
	}

	/** Starts on 127.0.0.1:5388 with stubs/payserver-data.json (relative to the working dir). */
	public static void start() throws IOException {
		start(DEFAULT_DATA_FILE);
	}

	public static synchronized void start(String dataFile) throws IOException {
		if (server != null) {
			return;
		}
		try {
			data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			privateKey = keyFactory.generatePrivate(new PKCS8EncodedKeySpec(
					Base64.getDecoder().decode(data.getString("rsa_private_key"))));
			RSAPrivateCrtKey crtKey = (RSAPrivateCrtKey) privateKey;
			publicKey = Base64.getEncoder().encodeToString(keyFactory.generatePublic(
					new RSAPublicKeySpec(crtKey.getModulus(), crtKey.getPublicExponent())).getEncoded());
		} catch (Exception e) {
			throw new IOException("can't read " + dataFile, e);
		}
		reset();
		HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		httpServer.createContext("/payjson/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		executor = Executors.newCachedThreadPool();
		httpServer.setExecutor(executor);
		httpServer.start();
		server = httpServer;
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			executor.shutdownNow();
			server = null;
		}
	}

	/** Test hook: whether SubmitPaymentInfo reports the order paid. Starts false. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** The phone number the server holds for a saved card (changed by ModifyMobilePhone). */
	public static synchronized String phoneOf(String cardId) {
		return phones.get(cardId);
	}

	/** Test hook: GetPayWayList restricts the payment to the listed cards (pay_status bit 1). */
	public static synchronized void setRestricted(boolean isRestricted) {
		restricted = isRestricted;
	}

	/** Test hook: GetPayWayList leaves out the brand (e.g. "ALIPAY") and its saved cards until reset(). */
	public static synchronized void withdrawBrand(String brandId) {
		withdrawnBrands.add(brandId);
	}

	/**
	 * Back to the data file's state: unpaid, unrestricted, every brand, saved cards' phones as in
	 * the file.
	 */
	public static synchronized void reset() {
		paid = false;
		smsCount = 0;
		restricted = false;
		withdrawnBrands.clear();
		phones.clear();
		JSONArray cards = data == null ? null : data.optJSONArray("cards");
		for (int i = 0; cards != null && i < cards.length(); i++) {
			JSONObject card = cards.optJSONObject(i);
			phones.put(card.optString("card_id"), card.optString("mobilephone"));
		}
	}

	// ---------------------------------------------------------------- wire format

	private static void serve(HttpExchange exchange) throws IOException {
		String seed = null;
		try {
			if (!"POST".equals(exchange.getRequestMethod())) {
				reply(exchange, 405, null, text("POST only"));
				return;
			}
			DataInputStream in = new DataInputStream(exchange.getRequestBody());
			byte[] body = readPart(in);
			byte[] encryptedSeed = readPart(in);
			String keyVersion = new String(readPart(in), StandardCharsets.UTF_8);
			if (!keyVersion.equals(data.optString("rsa_key_version"))) {
				reply(exchange, 400, null, text("unknown key version " + keyVersion));
				return;
			}
			Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			rsa.init(Cipher.DECRYPT_MODE, privateKey);
			seed = new String(rsa.doFinal(encryptedSeed), StandardCharsets.UTF_8);
			JSONObject request = new JSONObject(new String(aes(Cipher.DECRYPT_MODE, seed, body),
					StandardCharsets.UTF_8));
			JSONObject head = request.optJSONObject("head");
			if (head == null) {
				head = new JSONObject();
			}
			String path = exchange.getRequestURI().getPath();
			String service = head.optString("service_name");
			if (service.length() == 0) {
				service = path.substring(path.lastIndexOf('/') + 1);
			}
			JSONObject answer = answer(service, request, head);
			if (answer == null) {
				reply(exchange, 404, seed, error("unknown service " + service));
				return;
			}
			JSONObject answerHead = new JSONObject();
			answerHead.put("service_name", service);
			answerHead.put("request_id", head.optString("request_id"));
			answerHead.put("time_stamp", now());
			answer.put("head", answerHead);
			reply(exchange, 200, seed, answer.toString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			reply(exchange, 400, seed, seed == null ? text("bad request: " + e)
					: error("bad request: " + e));
		}
	}

	private static byte[] readPart(DataInputStream in) throws IOException {
		int length = in.readInt();
		if (length < 0 || length > 1 << 20) {
			throw new IOException("bad length " + length);
		}
		byte[] part = new byte[length];
		in.readFully(part);
		return part;
	}

	/** [int32 BE N][payload], the payload AES-encrypted when the seed is known. */
	private static void reply(HttpExchange exchange, int status, String seed, byte[] payload) throws IOException {
		try {
			if (seed != null) {
				payload = aes(Cipher.ENCRYPT_MODE, seed, payload);
			}
		} catch (Exception e) {
			seed = null;
		}
		byte[] frame = ByteBuffer.allocate(4 + payload.length).putInt(payload.length).put(payload).array();
		exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
		exchange.sendResponseHeaders(status, frame.length);
		OutputStream out = exchange.getResponseBody();
		out.write(frame);
		out.close();
	}

	/** AES/ECB/PKCS5Padding with the seed's UTF-8 bytes as the key, as the SDK's CtripAES. */
	private static byte[] aes(int mode, String seed, byte[] input) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(seed.getBytes(StandardCharsets.UTF_8), "AES"));
		return cipher.doFinal(input);
	}

	private static byte[] text(String message) {
		return message.getBytes(StandardCharsets.UTF_8);
	}

	private static byte[] error(String message) {
		try {
			return new JSONObject().put("result_info", resultInfo(BAD_REQUEST, message)).toString()
					.getBytes(StandardCharsets.UTF_8);
		} catch (JSONException e) {
			return text(message);
		}
	}

	// ---------------------------------------------------------------- services

	private static synchronized JSONObject answer(String service, JSONObject request, JSONObject head)
			throws Exception {
		if ("Initial".equals(service)) {
			return initial();
		} else if ("GetPayWayList".equals(service)) {
			return getPayWayList();
		} else if ("GetBaseInfo".equals(service)) {
			return getBaseInfo(request);
		} else if ("GetCardInfoByCardBin".equals(service)) {
			return getCardInfoByCardBin(request);
		} else if ("ModifyMobilePhone".equals(service)) {
			return modifyMobilePhone(request);
		} else if ("SendVerifySms".equals(service)) {
			return sendVerifySms(request);
		} else if ("SubmitPaymentInfo".equals(service)) {
			return submitPaymentInfo(request);
		} else if ("Hello".equals(service)) {
			return new JSONObject().put("result_info", resultInfo(OK, "Hello"))
					.put("message", "Hello, " + head.optString("platform") + " " + head.optString("version"))
					.put("request_time_stamp", head.optString("time_stamp"));
		}
		return null;
	}

	private static JSONObject initial() throws JSONException {
		int version = 0;
		JSONArray rows = data.getJSONArray("increments");
		for (int i = 0; i < rows.length(); i++) {
			version = Math.max(version, rows.getJSONObject(i).getInt("data_version"));
		}
		return new JSONObject().put("result_info", resultInfo(OK, ""))
				.put("new_rsa_version", data.optString("rsa_key_version"))
				.put("new_rsa_key", publicKey)
				.put("extend_data_version", String.valueOf(version));
	}

	private static JSONObject getPayWayList() throws Exception {
		JSONObject order = data.getJSONObject("order");
		JSONObject payment = data.getJSONObject("payment");
		JSONArray payways = data.getJSONArray("payways");
		JSONArray paywayInfos = new JSONArray();
		JSONObject select = null;
		for (int i = 0; i < payways.length(); i++) {
			JSONObject payway = payways.getJSONObject(i);
			JSONArray brands = payway.getJSONArray("brands");
			JSONArray brandInfos = new JSONArray();
			for (int j = 0; j < brands.length(); j++) {
				if (!withdrawnBrands.contains(brands.getJSONObject(j).getString("brand_id"))) {
					brandInfos.put(brandInfo(payway, brands.getJSONObject(j), null));
				}
			}
			paywayInfos.put(new JSONObject().put("payway_id", payway.getString("payway_id"))
					.put("payway_name", payway.optString("payway_name"))
					.put("status", payway.getInt("status")).put("sort", payway.optInt("sort"))
					.put("brand_infos", brandInfos));
		}
		JSONArray cards = data.optJSONArray("cards");
		JSONArray cardInfos = new JSONArray();
		for (int i = 0; cards != null && i < cards.length(); i++) {
			JSONObject card = cards.getJSONObject(i);
			JSONObject payway = findPayway(card.getString("payway_id"));
			JSONObject brand = findBrand(payway, "brand_id", card.getString("brand_id"));
			if (withdrawnBrands.contains(card.getString("brand_id"))) {
				continue;
			}
			String number = card.optString("card_num");
			cardInfos.put(new JSONObject().put("card_id", card.getString("card_id"))
					.put("card_name", card.optString("card_name"))
					.put("card_num", number.length() > 10 ? number.substring(0, 6)
							+ number.substring(6, number.length() - 4).replaceAll(".", "*")
							+ number.substring(number.length() - 4) : number)
					.put("mobilephone", phones.get(card.getString("card_id")))
					.put("type", card.optInt("type")).put("status", card.optInt("status"))
					.put("sort", card.optInt("sort"))
					.put("brand_infos", new JSONArray().put(brandInfo(payway, brand, card.optString("need_info"))))
			);
			if (select == null && (card.optInt("status") & 1) == 1) {
				select = selectItem(card.getString("payway_id"), card.getString("card_id"), brand);
			}
		}
		return new JSONObject().put("result_info", resultInfo(OK, ""))
				.put("rs_payment_verification", new JSONObject().put("pay_token", payToken()))
				.put("order_info", order)
				.put("payment_info", new JSONObject().put("pay_type", payment.optInt("pay_type"))
						.put("pay_currency", order.getString("order_currency"))
						.put("pay_amount", order.getInt("order_amount"))
						.put("pay_status", payment.optInt("pay_status") | (restricted ? 1 : 0)))
				.put("merchant_info", data.getJSONObject("merchant"))
				.put("extend_info", "order_id=" + order.getString("order_id"))
				.put("paymentway_infos", paywayInfos)
				.put("card_infos", cardInfos)
				.put("select_item_info", select == null ? new JSONObject() : select);
	}

	/** GetBaseInfo: the increments newer than the request's data_version, oldest first. */
	private static JSONObject getBaseInfo(JSONObject request) throws JSONException {
		String from = request.optString("data_version").trim();
		int version;
		try {
			version = from.length() == 0 ? 0 : Integer.parseInt(from);
		} catch (NumberFormatException e) {
			return new JSONObject().put("result_info", resultInfo(BAD_REQUEST, "bad data_version " + from))
					.put("data_list", new JSONArray());
		}
		JSONArray rows = data.getJSONArray("increments");
		JSONArray newer = new JSONArray();
		int last = version;
		boolean more = true;
		while (more) {
			// next version above last, then every row of it in file order
			int next = Integer.MAX_VALUE;
			for (int i = 0; i < rows.length(); i++) {
				int rowVersion = rows.getJSONObject(i).getInt("data_version");
				if (rowVersion > last && rowVersion < next) {
					next = rowVersion;
				}
			}
			more = next != Integer.MAX_VALUE;
			for (int i = 0; more && i < rows.length(); i++) {
				if (rows.getJSONObject(i).getInt("data_version") == next) {
					newer.put(rows.getJSONObject(i));
				}
			}
			last = next;
		}
		return new JSONObject().put("result_info", resultInfo(OK, "")).put("data_list", newer);
	}

	/** GetCardInfoByCardBin: the brand of the bank whose card bin starts the card number. */
	private static JSONObject getCardInfoByCardBin(JSONObject request) throws JSONException {
		JSONObject cardInfo = request.optJSONObject("card_info");
		String number = cardInfo == null ? "" : cardInfo.optString("card_num").replace(" ", "");
		JSONObject answer = new JSONObject().put("brand_infos", new JSONArray());
		if (!number.matches("\\d{6,19}")) {
			return answer.put("result_info", resultInfo(BAD_REQUEST, "卡号不正确"));
		}
		JSONArray bins = data.getJSONArray("card_bins");
		JSONObject found = null;
		for (int i = 0; i < bins.length(); i++) {
			JSONObject bin = bins.getJSONObject(i);
			if (number.startsWith(bin.getString("bin"))
					&& (found == null || bin.getString("bin").length() > found.getString("bin").length())) {
				found = bin;
			}
		}
		JSONObject payway = found == null ? null : findPayway(found.getString("payway_id"));
		JSONObject brand = payway == null ? null : findBrand(payway, "bank_id", found.getString("bank_id"));
		if (brand == null) {
			return answer.put("result_info", resultInfo(UNKNOWN_CARD_BIN, "暂不支持该卡，请换卡支付"));
		}
		answer.getJSONArray("brand_infos").put(brandInfo(payway, brand, null));
		return answer.put("result_info", resultInfo(OK, ""));
	}

	private static JSONObject modifyMobilePhone(JSONObject request) throws JSONException {
		JSONObject cardInfo = request.optJSONObject("card_info");
		String cardId = cardInfo == null ? "" : cardInfo.optString("card_id");
		String phone = cardInfo == null ? "" : cardInfo.optString("mobilephone");
		JSONObject result;
		if (!payToken().equals(payTokenOf(request))) {
			result = resultInfo(BAD_REQUEST, "支付令牌无效");
		} else if (!phones.containsKey(cardId)) {
			result = resultInfo(UNKNOWN_CARD, "常用卡不存在");
		} else if (!phone.matches("1\\d{10}")) {
			result = resultInfo(BAD_PHONE, "手机号码格式不正确");
		} else {
			phones.put(cardId, phone);
			result = resultInfo(OK, "手机号码已修改为" + mask(phone));
		}
		return new JSONObject().put("result_info", result);
	}

	private static JSONObject sendVerifySms(JSONObject request) throws JSONException {
		JSONObject cardInfo = request.optJSONObject("card_info");
		String cardId = cardInfo == null ? "" : cardInfo.optString("card_id");
		String phone = cardInfo == null ? "" : cardInfo.optString("mobilephone");
		JSONObject answer = new JSONObject().put("refrence_id", "");
		if (!payToken().equals(payTokenOf(request))) {
			return answer.put("result_info", resultInfo(BAD_REQUEST, "支付令牌无效"));
		} else if (!phone.matches("1\\d{10}")) {
			return answer.put("result_info", resultInfo(BAD_PHONE, "手机号码格式不正确"));
		} else if (cardId.length() > 0 && !phones.containsKey(cardId)) {
			return answer.put("result_info", resultInfo(UNKNOWN_CARD, "常用卡不存在"));
		} else if (cardId.length() > 0 && !phone.equals(phones.get(cardId))) {
			return answer.put("result_info", resultInfo(BAD_PHONE, "手机号码与银行预留手机号不一致"));
		}
		smsCount++;
		return answer.put("refrence_id", data.getJSONObject("order").getString("order_id") + "-" + smsCount)
				.put("result_info", resultInfo(OK, "验证码已发送至" + mask(phone)));
	}

	private static JSONObject submitPaymentInfo(JSONObject request) throws Exception {
		JSONObject order = data.getJSONObject("order");
		JSONObject orderInfo = request.optJSONObject("order_info");
		JSONObject paymentInfo = request.optJSONObject("payment_info");
		JSONArray ways = request.optJSONArray("paymentway_infos");
		JSONObject way = ways == null ? null : ways.optJSONObject(0);
		JSONObject payway = null;
		JSONObject brand = null;
		for (int i = 0; way != null && brand == null && i < data.getJSONArray("payways").length(); i++) {
			payway = data.getJSONArray("payways").getJSONObject(i);
			brand = findBrand(payway, "channel_id", way.optString("channel_id"));
		}
		JSONObject answer = new JSONObject().put("thirdpay_sign", "")
				.put("c_order_info", new JSONObject().put("order_id", order.getString("order_id"))
						.put("order_status", paid ? "PAID" : "UNPAID"));
		String fault = null;
		if (!payToken().equals(payTokenOf(request))) {
			fault = "支付令牌无效";
		} else if (orderInfo == null || !order.getString("order_id").equals(orderInfo.optString("order_id"))) {
			fault = "订单不存在";
		} else if (paymentInfo == null || paymentInfo.optInt("pay_amount") != order.getInt("order_amount")) {
			fault = "支付金额与订单金额不符";
		} else if (brand == null) {
			fault = "不支持的支付方式";
		} else if (!"ThirdPay".equals(payway.getString("payway_id"))
				&& !phones.containsKey(way.optString("card_id")) && needInfo(way, 2).length() == 0) {
			fault = "请填写卡号";
		}
		if (fault != null) {
			return answer.put("result_info", resultInfo(BAD_REQUEST, fault));
		}
		if (brand.optInt("type", payway.optInt("brand_type")) == 3) {
			answer.put("thirdpay_sign", alipaySign(order, way.optInt("sub_pay_type")));
		}
		return answer.put("result_info", paid ? resultInfo(OK, "支付成功") : resultInfo(UNPAID, "订单未支付"));
	}

	// ---------------------------------------------------------------- helpers

	/** A BrandInfoModel of the data's brand with its one channel and the channel's need infos. */
	private static JSONObject brandInfo(JSONObject payway, JSONObject brand, String needInfo) throws JSONException {
		String name = brand.optString("brand_name");
		String needKey = needInfo != null && needInfo.length() > 0 ? needInfo
				: brand.optString("need_info", payway.optString("need_info"));
		JSONObject channel = new JSONObject().put("channel_id", brand.getString("channel_id"))
				.put("channel_name", name).put("type", payway.optInt("channel_type"))
				.put("status", 1).put("sort", 1).put("use_amount_limit", 0)
				.put("pay_fee", new JSONObject().put("priceValue", 0))
				.put("pay_needinfos", data.getJSONObject("need_infos").getJSONArray(needKey));
		return new JSONObject().put("bank_id", brand.optString("bank_id"))
				.put("brand_id", brand.getString("brand_id")).put("brand_name", name)
				.put("type", brand.optInt("type", payway.optInt("brand_type")))
				.put("status", brand.optInt("status", payway.optInt("brand_status", 1)))
				.put("sort", brand.optInt("sort")).put("use_amount_limit", 0)
				.put("channel_infos", new JSONArray().put(channel));
	}

	private static JSONObject selectItem(String paywayId, String cardId, JSONObject brand) throws JSONException {
		return new JSONObject().put("payway_id", paywayId).put("card_id", cardId)
				.put("brand_id", brand.getString("brand_id")).put("channel_id", brand.getString("channel_id"))
				.put("status", 1);
	}

	private static JSONObject findPayway(String paywayId) throws JSONException {
		JSONArray payways = data.getJSONArray("payways");
		for (int i = 0; i < payways.length(); i++) {
			if (payways.getJSONObject(i).getString("payway_id").equals(paywayId)) {
				return payways.getJSONObject(i);
			}
		}
		return null;
	}

	private static JSONObject findBrand(JSONObject payway, String field, String value) throws JSONException {
		JSONArray brands = payway.getJSONArray("brands");
		for (int i = 0; i < brands.length(); i++) {
			if (brands.getJSONObject(i).optString(field).equals(value)) {
				return brands.getJSONObject(i);
			}
		}
		return null;
	}

	private static String needInfo(JSONObject way, int infoId) {
		JSONArray infos = way.optJSONArray("pay_needinfos");
		for (int i = 0; infos != null && i < infos.length(); i++) {
			JSONObject info = infos.optJSONObject(i);
			if (info != null && info.optInt("info_id") == infoId) {
				return info.optString("value").trim();
			}
		}
		return "";
	}

	/** The order's pay token: a digest of merchant, order and amount. */
	private static String payToken() throws JSONException {
		JSONObject order = data.getJSONObject("order");
		return sha256(data.getJSONObject("merchant").optString("merchant_id") + ":"
				+ order.getString("order_id") + ":" + order.getInt("order_amount")).substring(0, 32);
	}

	private static String payTokenOf(JSONObject request) {
		JSONObject verification = request.optJSONObject("payment_verification");
		return verification == null ? "" : verification.optString("pay_token");
	}

	/** Alipay order string for the order, signed with the server's key (SHA256withRSA). */
	private static String alipaySign(JSONObject order, int subPayType) throws Exception {
		int amount = order.getInt("order_amount");
		String content = "partner=\"" + data.getJSONObject("merchant").optString("merchant_id")
				+ "\"&out_trade_no=\"" + order.getString("order_id")
				+ "\"&subject=\"" + order.optString("order_title")
				+ "\"&body=\"" + order.optString("order_desc")
				+ "\"&total_fee=\"" + (amount / 100) + "." + String.format("%02d", amount % 100)
				+ "\"&sub_pay_type=\"" + subPayType + "\"";
		Signature signature = Signature.getInstance("SHA256withRSA");
		signature.initSign(privateKey);
		signature.update(content.getBytes(StandardCharsets.UTF_8));
		return content + "&sign=\"" + URLEncoder.encode(Base64.getEncoder().encodeToString(signature.sign()),
				"UTF-8") + "\"&sign_type=\"RSA2\"";
	}

	private static JSONObject resultInfo(int code, String message) throws JSONException {
		return new JSONObject().put("result_code", code).put("result_message", message).put("debug_message", "");
	}

	private static String mask(String phone) {
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}

	private static String sha256(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%064x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}
}
