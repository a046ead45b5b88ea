package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.Clock;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

/**
 * Stand-in for the app's servers, run in-process on this machine at the addresses the app's host
 * names resolve to (stubs/hosts):
 * <ul>
 * <li>{@code user.api.example:8080/direct?}: the business calls, form params {@code mains} (the method)
 * and {@code input} (JSON encrypted with the public key {@code common_publickey}); files under
 * {@code /download/}.</li>
 * <li>{@code service.example:8080/upload?userId=}: stores multipart uploads and lists them.</li>
 * <li>{@code api.example:21100/multiservices/weather.do}: the weather query.</li>
 * </ul>
 * Its data is stubs/server/data.properties; the release, patch and launch image files lie in the
 * download folder given to {@link #start(File)}.
 */
public final class AppServer {

	private static final String WEATHER_SIGN_SALT = "<WEATHER_SIGN_SALT>";

	/** The data of stubs/server/data.properties; a run may change it. */
	public final Properties data = new Properties();

	/** The folder served under /download/: release apk, patches (patch/&lt;old md5&gt;.patch), launch image. */
	public final File downloadDir;

	/** Where uploads are stored. */
	public final File uploadDir;

	/** The clock the weather's hour (HH) is read from. */
	public Clock clock = Clock.systemDefaultZone();

	/** Each method called on /direct with its decrypted input, in order. */
	public final List<String[]> calls = new ArrayList<String[]>();

	/** The request headers of the last /direct call. */
	public volatile Map<String, List<String>> lastHeaders;

	private final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
	private final List<HttpServer> servers = new ArrayList<HttpServer>();
	private final PrivateKey privateKey;
	private final Random random = new Random();

	private AppServer(File downloadDir) throws Exception {
		this.downloadDir = downloadDir;
		this.uploadDir = new File(downloadDir.getParentFile(), "uploads");
		downloadDir.mkdirs();
		uploadDir.mkdirs();
		try (Reader reader = new InputStreamReader(Files.newInputStream(new File("stubs/server/data.properties").toPath()),
				StandardCharsets.UTF_8)) {
			data.load(reader);
		}
		String key = "";
		for (String line : Files.readAllLines(new File("stubs/server/private_key.txt").toPath())) {
			if (!line.startsWith("#")) {
				key += line.trim();
			}
		}
		privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(key)));
	}

	/** Starts the stand-in, serving the given folder under /download/. */
	public static AppServer start(File downloadDir) throws Exception {
		AppServer server = new AppServer(downloadDir);
		Map<InetSocketAddress, HttpServer> bound = new LinkedHashMap<InetSocketAddress, HttpServer>();
		for (String host : new String[] { "user.api.example:8080", "service.example:8080", "api.example:21100" }) {
			String[] hostPort = host.split(":");
			InetSocketAddress address = new InetSocketAddress(InetAddress.getByName(hostPort[0]), Integer.parseInt(hostPort[1]));
			if (!bound.containsKey(address)) {
				HttpServer http = HttpServer.create(address, 0);
				http.createContext("/direct", server::direct);
				http.createContext("/download/", server::download);
				http.createContext("/upload", server::upload);
				http.createContext("/multiservices/weather.do", server::weather);
				http.start();
				bound.put(address, http);
				server.servers.add(http);
			}
		}
		return server;
	}

	public void stop() {
		for (HttpServer http : servers) {
			http.stop(0);
		}
	}

	/** The last SMS code sent to a mobile: the inbox a run reads, as the user reads the message. */
	public String smsInbox(String mobile) {
		return smsCodes.get(mobile);
	}

	/** Hex MD5 of a file. */
	public static String md5(File file) throws Exception {
		return md5(Files.readAllBytes(file.toPath()));
	}

	private static String md5(byte[] bytes) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	// ------------------------------------------------------------------ /direct

	private void direct(HttpExchange exchange) throws IOException {
		lastHeaders = exchange.getRequestHeaders();
		Map<String, String> form = parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
		String method = form.get("mains");
		JsonObject input;
		try {
			input = JsonParser.parseString(decrypt(form.get("input"))).getAsJsonObject();
		} catch (Exception e) {
			send(exchange, 200, error("000002", "请求参数无法解密"));
			return;
		}
		synchronized (calls) {
			calls.add(new String[] { method, input.toString() });
		}
		String reply;
		try {
			reply = answer(method, input);
		} catch (Exception e) {
			reply = error("000001", "服务异常：" + e.getMessage());
		}
		send(exchange, 200, reply);
	}

	private String answer(String method, JsonObject input) throws Exception {
		String userId = text(input, "userId");
		if ("client/checkVersion".equals(method)) {
			return checkVersion(text(input, "md5"));
		} else if ("client/getLaunchImage".equals(method)) {
			Map<String, String> ads = new HashMap<String, String>();
			ads.put("adURL", "http://user.api.example:8080/download/" + data.getProperty("launchImage"));
			return ok(ads);
		} else if ("mysys/sendSmsCode".equals(method)) {
			String mobile = text(input, "mobile");
			if (mobile == null || !mobile.matches("1[3-9]\\d{9}")) {
				return error("000001", "手机号码格式不正确");
			}
			// The code only goes into this map and to standard output; no text message is sent, so
			// a run reads it back through smsInbox.
			String code = String.format("%06d", random.nextInt(1000000));
			smsCodes.put(mobile, code);
			System.out.println("SMS to " + mobile + ": " + code);
			return ok(new HashMap<String, String>());
		} else if ("user/login".equals(method)) {
			String mobile = text(input, "mobile");
			String code = text(input, "smsCode");
			if (code == null || !code.equals(smsCodes.get(mobile))) {
				return error("100201", "验证码错误，请重新输入");
			}
			smsCodes.remove(mobile);
			String id = data.getProperty("user." + mobile);
			if (id == null) {
				id = "U" + (2000 + random.nextInt(8000));
				data.setProperty("user." + mobile, id);
			}
			String sessionId = Long.toHexString(random.nextLong());
			Map<String, String> user = new HashMap<String, String>();
			user.put("userId", id);
			user.put("mobile", mobile);
			user.put("sessionId", sessionId);
			return ok(user);
		} else if ("user/loginOut".equals(method)) {
			return ok(new HashMap<String, String>());
		} else if ("accident/isOpenService".equals(method)) {
			boolean open = Arrays.asList(data.getProperty("cities", "").split(",")).contains(text(input, "city"));
			return ok(result(open ? "1" : "0"));
		} else if (!knownUser(userId)) {
			return error("100107", "登录已失效，请重新登录");
		} else if ("accident/getDutyCount".equals(method)) {
			return ok(result(data.getProperty("cases." + userId, "0")));
		} else if ("accident/getAccidentHandle".equals(method)) {
			Map<String, String> accident = new HashMap<String, String>();
			String open = data.getProperty("accident." + userId);
			accident.put("isNeed", open == null ? "1" : "0");
			if (open != null) {
				String[] parts = open.split("\\|");
				accident.put("accidentCode", parts[0]);
				accident.put("accidentPlace", parts[1]);
				accident.put("accidentReportTime", parts[2]);
				accident.put("accidentUrl", parts[3]);
			}
			return ok(accident);
		}
		return error("000001", "未知的服务：" + method);
	}

	private boolean knownUser(String userId) {
		for (String name : data.stringPropertyNames()) {
			if (name.startsWith("user.") && data.getProperty(name).equals(userId)) {
				return true;
			}
		}
		return false;
	}

	private String checkVersion(String md5) throws Exception {
		File release = new File(downloadDir, data.getProperty("release.file"));
		String releaseMd5 = md5(release);
		Map<String, String> vo = new HashMap<String, String>();
		vo.put("version", data.getProperty("release.version"));
		if (releaseMd5.equalsIgnoreCase(md5)) {
			vo.put("update", "0");
			return ok(vo);
		}
		vo.put("update", "1");
		vo.put("isOptional", data.getProperty("release.isOptional"));
		vo.put("url", "http://user.api.example:8080/download/" + release.getName());
		vo.put("md5", releaseMd5);
		vo.put("size", String.valueOf(release.length()));
		vo.put("description", data.getProperty("release.description"));
		File patch = new File(downloadDir, "patch/" + md5 + ".patch");
		vo.put("hasIncPkg", patch.isFile() ? "0" : "1");
		if (patch.isFile()) {
			vo.put("incUrl", "http://user.api.example:8080/download/patch/" + patch.getName());
			vo.put("incMd5", md5(patch));
			vo.put("incSize", String.valueOf(patch.length()));
		}
		return ok(vo);
	}

	private String decrypt(String input) throws Exception {
		byte[] encrypted = Base64.getDecoder().decode(input);
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, privateKey);
		ByteArrayOutputStream plain = new ByteArrayOutputStream();
		for (int offset = 0; offset < encrypted.length; offset += 128) {
			plain.write(cipher.doFinal(encrypted, offset, Math.min(128, encrypted.length - offset)));
		}
		return plain.toString("UTF-8");
	}

	// ------------------------------------------------------------------ files

	private void download(HttpExchange exchange) throws IOException {
		File file = new File(downloadDir, exchange.getRequestURI().getPath().substring("/download/".length()));
		if (!file.isFile() || !file.getCanonicalPath().startsWith(downloadDir.getCanonicalPath())) {
			send(exchange, 404, "not found");
			return;
		}
		exchange.sendResponseHeaders(200, file.length());
		try (OutputStream out = exchange.getResponseBody()) {
			Files.copy(file.toPath(), out);
		}
	}

	private void upload(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getQuery();
		String userId = query == null ? "" : parseForm(query).getOrDefault("userId", "");
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		byte[] body = readAll(exchange.getRequestBody());
		String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
		String raw = new String(body, StandardCharsets.ISO_8859_1);
		List<Map<String, String>> stored = new ArrayList<Map<String, String>>();
		File dir = new File(uploadDir, userId.isEmpty() ? "anonymous" : userId);
		dir.mkdirs();
		for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
			int headerEnd = part.indexOf("\r\n\r\n");
			int nameAt = part.indexOf("filename=\"");
			if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd) {
				continue;
			}
			String name = new File(part.substring(nameAt + 10, part.indexOf('"', nameAt + 10))).getName();
			String content = part.substring(headerEnd + 4, part.length() - 2);
			File file = new File(dir, name);
			Files.write(file.toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
			Map<String, String> item = new HashMap<String, String>();
			item.put("name", name);
			item.put("size", String.valueOf(file.length()));
			stored.add(item);
		}
		Map<String, Object> reply = new HashMap<String, Object>();
		reply.put("respCode", stored.isEmpty() ? "100003" : "000000");
		reply.put("respMsg", stored.isEmpty() ? "没有收到文件" : "上传成功");
		reply.put("userId", userId);
		reply.put("files", stored);
		send(exchange, 200, new Gson().toJson(reply));
	}

	// ------------------------------------------------------------------ weather

	private void weather(HttpExchange exchange) throws IOException {
		Map<String, String> form = parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		try {
			JsonObject input = JsonParser.parseString(form.get("input")).getAsJsonObject();
			String city = text(input, "CITYNAME");
			String row = data.getProperty("weather." + city);
			if (!"queryWeatherInfo".equals(form.get("method"))) {
				reply.put("RESPONSECODE", "000004");
				reply.put("RESPONSECONTENT", "未知的方法");
			} else if (!md5((city + WEATHER_SIGN_SALT).getBytes(StandardCharsets.UTF_8)).equals(text(input, "SIGN"))) {
				reply.put("RESPONSECODE", "000003");
				reply.put("RESPONSECONTENT", "签名校验失败");
			} else if (row == null) {
				reply.put("RESPONSECODE", "000005");
				reply.put("RESPONSECONTENT", "没有该城市的天气");
			} else {
				String[] parts = row.split("\\|");
				reply.put("RESPONSECODE", "000000");
				reply.put("CITYNAME", city);
				reply.put("AREANAME", city);
				reply.put("NATIONNAME", "中国");
				reply.put("RELEASEDATE", parts[0]);
				reply.put("HH", String.format("%02d", LocalTime.now(clock).getHour()));
				Map<String, String> detail = new LinkedHashMap<String, String>();
				detail.put("DAYNO", parts[1]);
				detail.put("NIGHTNO", parts[2]);
				detail.put("DAYTEMPER", parts[3]);
				detail.put("NIGHTTEMPER", parts[4]);
				detail.put("DAYWIND", parts[5]);
				detail.put("NIGHTWIND", parts[5]);
				reply.put("DETAILS", Arrays.asList(detail));
			}
		} catch (Exception e) {
			reply.put("RESPONSECODE", "000002");
			reply.put("RESPONSECONTENT", "参数错误");
		}
		send(exchange, 200, new Gson().toJson(reply));
	}

	// ------------------------------------------------------------------ helpers

	private static Map<String, String> result(String value) {
		Map<String, String> vo = new HashMap<String, String>();
		vo.put("resultStr", value);
		return vo;
	}

	private static String ok(Object entity) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("code", "000000");
		reply.put("entity", entity);
		return new Gson().toJson(reply);
	}

	private static String error(String code, String text) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("code", code);
		reply.put("errors", text);
		return new Gson().toJson(reply);
	}

	private static String text(JsonObject object, String name) {
		return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
	}

	private static Map<String, String> parseForm(String body) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		return in.readAllBytes();
	}

	private static void send(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
