// Stand-in for the company server the app talks to (R.string.URL, URL_*, RUL_RWFJ over HTTP; FTP_*, PATH_* and
// /dbzip/<code>.zip over FTP), on 127.0.0.1 only: HTTP port 8090, FTP port 2121 (passive ports 2122-2131).
// Its data come from the files of stubs/server-data (users, station tasks, newest version, cities, cells, the start
// and help pages); what the app uploads is kept in the data folder given to start().
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class StubServer {
	static final int HTTP_PORT = 8090;
	static final int FTP_PORT = 2121;
	static final String PASSIVE_PORTS = "2122-2131";
	/** FTP account, as in values/server.xml FTP_USER / FTP_PASS. */
	static final String FTP_USER = "wyb";
	static final String FTP_PASS = "wyb2121";
	/** DES password of the .cif cell databases (its RSA-wrapped form is R.string.secret). */
	static final String CIF_PASSWORD = "wyb2cell";
	static final int CIF_PLAIN_HEAD = 102400;
	static final long CODE_LIFETIME = 10 * 60 * 1000L;

	private static final Gson GSON = new Gson();
	private static final String[] USER_FIELDS = { "user_id", "login_name", "password", "user_name", "phone", "menu_ids",
			"depart_codes", "sub_token" };
	private static final String[] STATION_FIELDS = { "depart", "station", "site_id", "site_name", "hasroom", "rru_count",
			"longitude", "latitude", "site_height", "azimuthal_angles", "downtilt_angles" };
	/** Pages served from stubs/server-data: the start page (资料下载, 网优书籍) and the help page (URL_HELP). */
	private static final Map<String, String> PAGES = Map.of("/", "start.htm", "/resource/wybdoc.htm", "help.htm");

	private final File seedDir;
	private final File dataDir;
	private final File ftpRoot;
	private final File usersFile;
	private final List<Map<String, String>> users = new ArrayList<Map<String, String>>();
	private final List<Map<String, String>> stations = new ArrayList<Map<String, String>>();
	/** login name -> {code, time issued} */
	private final Map<String, String[]> codes = new HashMap<String, String[]>();
	private final SecureRandom random = new SecureRandom();
	private HttpServer http;
	private FtpServer ftp;

	private StubServer(File seedDir, File dataDir) {
		this.seedDir = seedDir;
		this.dataDir = dataDir;
		this.ftpRoot = new File(dataDir, "ftp");
		this.usersFile = new File(dataDir, "users.txt");
	}

	/** Starts both servers over dataDir; the seed files are read from stubs/server-data (from the project root). */
	public static StubServer start(File dataDir) throws Exception {
		StubServer server = new StubServer(new File("stubs/server-data"), dataDir);
		server.startAll();
		return server;
	}

	public void stop() {
		http.stop(0);
		ftp.stop();
	}

	private void startAll() throws Exception {
		new File(ftpRoot, "dbzip").mkdirs();
		new File(dataDir, "records").mkdirs();
		if (!usersFile.exists())
			Files.copy(new File(seedDir, "users.txt").toPath(), usersFile.toPath());
		for (String[] f : readLines(usersFile, ";"))
			users.add(toMap(USER_FIELDS, f));
		for (String[] f : readLines(new File(seedDir, "stations.txt"), ";"))
			stations.add(toMap(STATION_FIELDS, f));
		buildCellZips();
		startFtp();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", HTTP_PORT), 0);
		http.createContext("/", this::handle);
		http.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
		http.start();
	}

	// ---------------------------------------------------------------- FTP

	private void startFtp() throws Exception {
		FtpServerFactory serverFactory = new FtpServerFactory();
		ListenerFactory listenerFactory = new ListenerFactory();
		listenerFactory.setServerAddress("127.0.0.1");
		listenerFactory.setPort(FTP_PORT);
		DataConnectionConfigurationFactory dataFactory = new DataConnectionConfigurationFactory();
		dataFactory.setPassivePorts(PASSIVE_PORTS);
		dataFactory.setPassiveAddress("127.0.0.1");
		dataFactory.setPassiveExternalAddress("127.0.0.1");
		listenerFactory.setDataConnectionConfiguration(dataFactory.createDataConnectionConfiguration());
		serverFactory.addListener("default", listenerFactory.createListener());
		PropertiesUserManagerFactory userManagerFactory = new PropertiesUserManagerFactory();
		userManagerFactory.setPasswordEncryptor(new ClearTextPasswordEncryptor());
		serverFactory.setUserManager(userManagerFactory.createUserManager());
		BaseUser user = new BaseUser();
		user.setName(FTP_USER);
		user.setPassword(FTP_PASS);
		user.setHomeDirectory(ftpRoot.getAbsolutePath());
		user.setAuthorities(Collections.singletonList(new WritePermission()));
		serverFactory.getUserManager().save(user);
		ftp = serverFactory.createServer();
		ftp.start();
	}

	/** Writes /dbzip/<code>.zip for each city of cities.txt: <code>.cif, the cells of that city (code 1: all). */
	private void buildCellZips() throws Exception {
		for (String[] city : readLines(new File(seedDir, "cities.txt"), ",")) {
			String name = city[0].trim(), code = city[1].trim();
			File db = new File(dataDir, "cells-" + code + ".db");
			db.delete();
			try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db.getAbsolutePath())) {
				for (String table : new String[] { "gsm_cell", "tds_cell", "lte_cell", "lte_guihua" })
					fillTable(c, table, "1".equals(code) ? null : name);
			}
			byte[] cif = encryptCif(Files.readAllBytes(db.toPath()));
			db.delete();
			try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(ftpRoot, "dbzip/" + code + ".zip")))) {
				zip.putNextEntry(new ZipEntry(code + ".cif"));
				zip.write(cif);
				zip.closeEntry();
			}
		}
	}

	private void fillTable(Connection c, String table, String city) throws Exception {
		List<String[]> rows = readLines(new File(seedDir, table + ".csv"), ",");
		String[] cols = rows.get(0);
		StringBuilder create = new StringBuilder("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
		StringBuilder marks = new StringBuilder();
		for (String col : cols) {
			boolean number = col.equals("LON") || col.equals("LAT") || col.equals("DIRECTION");
			create.append(", ").append(col).append(number ? " REAL" : " VARCHAR(32)");
			marks.append(marks.length() == 0 ? "?" : ",?");
		}
		try (Statement s = c.createStatement()) {
			s.execute(create.append(")").toString());
		}
		int cityCol = Arrays.asList(cols).indexOf("CITY");
		try (PreparedStatement insert = c.prepareStatement(
				"INSERT INTO " + table + " (" + String.join(",", cols) + ") VALUES (" + marks + ")")) {
			for (String[] row : rows.subList(1, rows.size())) {
				if (city != null && !city.equals(row[cityCol]))
					continue;
				for (int i = 0; i < cols.length; i++)
					insert.setString(i + 1, row[i]);
				insert.executeUpdate();
			}
		}
	}

	/** As CryptoUtil.decryptFile reads it: the first 102400 bytes DES-encrypted (to 102408), the rest as is. */
	static byte[] encryptCif(byte[] plain) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(CIF_PASSWORD.getBytes(StandardCharsets.UTF_8), 8), "DES"));
		int head = Math.min(plain.length, CIF_PLAIN_HEAD);
		byte[] enc = cipher.doFinal(plain, 0, head);
		byte[] out = Arrays.copyOf(enc, enc.length + plain.length - head);
		System.arraycopy(plain, head, out, enc.length, plain.length - head);
		return out;
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange ex) throws IOException {
		Map<String, String> p = new LinkedHashMap<String, String>();
		parseParams(ex.getRequestURI().getRawQuery(), p);
		if ("POST".equals(ex.getRequestMethod())) {
			try (InputStream in = ex.getRequestBody()) {
				parseParams(new String(in.readAllBytes(), StandardCharsets.UTF_8), p);
			}
		}
		String path = ex.getRequestURI().getPath();
		System.out.println("[server] " + ex.getRequestMethod() + " " + path + " " + p.keySet());
		if (path.startsWith("/apk/")) {
			sendApk(ex, path.substring(5));
			return;
		}
		if (PAGES.containsKey(path)) {
			send(ex, 200, "text/html;charset=UTF-8", Files.readAllBytes(new File(seedDir, PAGES.get(path)).toPath()));
			return;
		}
		Object[] reply;
		synchronized (this) {
			switch (path) {
			case "/app/login": reply = login(p); break;
			case "/app/subtoken": reply = subToken(p); break;
			case "/app/verifycode": reply = verifyCode(p); break;
			case "/app/passwd": reply = passwd(p); break;
			case "/app/sites": reply = sites(p); break;
			case "/app/siteinfo": reply = siteInfo("siteinfo", p, "station", "room_type", "rru_count"); break;
			case "/app/gcxjinfo": reply = siteInfo("gcxjinfo", p, "type"); break;
			case "/app/gctzinfo": reply = siteInfo("gctzinfo", p, "type"); break;
			case "/app/xncsinfo": reply = xncs("xncsinfo", p); break;
			case "/app/gctzxncsinfo": reply = xncs("gctzxncsinfo", p); break;
			case "/app/signals": reply = signals(p); break;
			case "/app/error": reply = error(p); break;
			case "/app/gissignal": reply = gisSignal(p); break;
			case "/app/attach": reply = attach(p); break;
			case "/app/update": reply = update(p); break;
			default:
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				return;
			}
		}
		Map<String, Object> json = new LinkedHashMap<String, Object>();
		json.put("rs", reply[0]);
		json.put("msg", reply[1]);
		if (reply.length > 2)
			json.put("datas", reply[2]);
		send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
	}

	private static Object[] ok(String msg, Object datas) {
		return datas == null ? new Object[] { true, msg } : new Object[] { true, msg, datas };
	}

	private static Object[] fail(String msg) {
		return new Object[] { false, msg };
	}

	private Object[] login(Map<String, String> p) {
		Map<String, String> user = userBy("login_name", p.get("login_name"));
		if (user == null)
			return fail("帐号不存在!");
		String password = p.getOrDefault("password", "");
		String[] code = codes.get(user.get("login_name"));
		boolean byCode = code != null && code[0].equals(password) && !expired(code);
		if (!password.equals(user.get("password")) && !byCode)
			return fail("密码错误!");
		if (byCode)
			codes.remove(user.get("login_name"));
		Map<String, String> datas = new LinkedHashMap<String, String>();
		for (String key : new String[] { "user_id", "login_name", "user_name", "phone", "menu_ids", "depart_codes" })
			datas.put(key, user.get(key));
		return ok("登录成功", datas);
	}

	private Object[] subToken(Map<String, String> p) {
		Map<String, String> user = userBy("sub_token", p.get("token"));
		if (user == null || p.get("token").isEmpty())
			return fail("令牌无效!");
		Map<String, String> datas = new LinkedHashMap<String, String>();
		datas.put("account", user.get("login_name"));
		datas.put("pwd", user.get("password"));
		return ok("验证成功", datas);
	}

	private Object[] verifyCode(Map<String, String> p) {
		Map<String, String> user = userBy("login_name", p.get("login_name"));
		if (user == null)
			return fail("帐号不存在!");
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(user.get("login_name"), new String[] { code, String.valueOf(System.currentTimeMillis()) });
		// Here an SMS gateway would send the code to the user's phone.
		System.out.println("[server] SMS to " + user.get("phone") + " (" + user.get("login_name") + "): 验证码 " + code);
		return ok("验证码已发送至" + user.get("phone"), null);
	}

	private Object[] passwd(Map<String, String> p) throws IOException {
		Map<String, String> user = userBy("login_name", p.get("login_name"));
		if (user == null)
			return fail("帐号不存在!");
		String[] code = codes.get(user.get("login_name"));
		if (code == null || expired(code) || !code[0].equals(p.get("verifycode")))
			return fail("验证码错误或已过期!");
		String password = p.getOrDefault("password1", "");
		if (password.isEmpty() || !password.equals(p.get("password2")))
			return fail("两次密码不一致!");
		user.put("password", password);
		codes.remove(user.get("login_name"));
		StringBuilder file = new StringBuilder("# Users of the server stand-in (from stubs/server-data/users.txt, with the password changes)\n# "
				+ String.join(";", USER_FIELDS) + "\n");
		for (Map<String, String> u : users) {
			for (int i = 0; i < USER_FIELDS.length; i++)
				file.append(i == 0 ? "" : ";").append(u.get(USER_FIELDS[i]));
			file.append("\n");
		}
		Files.write(usersFile.toPath(), file.toString().getBytes(StandardCharsets.UTF_8));
		return ok("密码修改成功", null);
	}

	private Object[] sites(Map<String, String> p) {
		if (userBy("user_id", p.get("user_id")) == null)
			return fail("用户不存在!");
		List<String> departs = Arrays.asList(p.getOrDefault("depart", "").split(","));
		String name = p.get("site_name"), id = p.get("site_id");
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, String> s : stations) {
			if (!(departs.contains("1") || departs.contains(s.get("depart"))) || !s.get("station").equals(p.get("station")))
				continue;
			if (name != null && !s.get("site_name").contains(name) || id != null && !s.get("site_id").contains(id))
				continue;
			Map<String, Object> rw = new LinkedHashMap<String, Object>();
			for (String key : STATION_FIELDS)
				if (!key.equals("depart") && !key.equals("station"))
					rw.put(key, s.get(key));
			rw.put("hasroom", Boolean.parseBoolean(s.get("hasroom")));
			found.add(rw);
		}
		int size = Integer.parseInt(p.get("page_size")), from = (Integer.parseInt(p.get("page_num")) - 1) * size;
		if (from >= found.size())
			return fail("暂无数据!");
		return ok("查询成功", found.subList(from, Math.min(found.size(), from + size)));
	}

	private Object[] siteInfo(String kind, Map<String, String> p, String... required) throws IOException {
		if (userBy("user_id", p.get("user_id")) == null)
			return fail("用户不存在!");
		if (p.getOrDefault("site_id", "").isEmpty() || p.getOrDefault("site_name", "").isEmpty())
			return fail("站点信息不完整!");
		for (String key : required)
			if (p.getOrDefault(key, "").isEmpty())
				return fail("缺少" + key + "!");
		record(kind, p);
		return ok("上传成功", null);
	}

	private Object[] xncs(String kind, Map<String, String> p) throws IOException {
		String datas = p.getOrDefault("datas", "");
		String[] parts = datas.split("@", -1);
		if (parts.length != 2 || parts[0].split(",", -1).length != 6)
			return fail("数据格式错误!");
		for (String row : parts[1].isEmpty() ? new String[0] : parts[1].split("\\|"))
			if (row.split(",", -1).length != 8)
				return fail("数据格式错误!");
		record(kind, p);
		return ok("上传成功", null);
	}

	private Object[] signals(Map<String, String> p) throws IOException {
		String[] parts = p.getOrDefault("datas", "").split("@", -1);
		if (parts.length != 2 || parts[0].split(",", -1).length != 8 || parts[1].isEmpty())
			return fail("数据格式错误!");
		for (String row : parts[1].split("\\|"))
			if (row.split(",", -1).length != 19)
				return fail("数据格式错误!");
		record("signals", p);
		return ok("上传成功", null);
	}

	private Object[] error(Map<String, String> p) throws IOException {
		if (p.getOrDefault("error_infos", "").isEmpty() || !p.containsKey("user_id"))
			return fail("缺少错误信息!");
		record("error", p);
		return ok("已收到", null);
	}

	private Object[] gisSignal(Map<String, String> p) throws IOException {
		String datas = p.getOrDefault("datas", "");
		if (datas.isEmpty())
			return fail("没有路测数据!");
		File dir = new File(dataDir, "gissignal");
		dir.mkdirs();
		Files.write(new File(dir, new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ".csv").toPath(),
				datas.getBytes(StandardCharsets.UTF_8));
		return ok("上传成功", null);
	}

	/** Registers an attachment: the file must have arrived over FTP at attach_file. */
	private Object[] attach(Map<String, String> p) throws IOException {
		if (userBy("user_id", p.get("user_id")) == null)
			return fail("用户不存在!");
		if (!new File(ftpRoot, p.getOrDefault("attach_file", "")).isFile())
			return fail("附件未上传!");
		record("attach", p);
		return ok("附件登记成功", null);
	}

	private Object[] update(Map<String, String> p) throws IOException {
		List<String[]> lines = readLines(new File(seedDir, "version.txt"), ";");
		String[] v = lines.get(lines.size() - 1);
		Map<String, Object> datas = new LinkedHashMap<String, Object>();
		datas.put("id", 1);
		datas.put("versionCode", Integer.parseInt(v[0].trim()));
		datas.put("version", v[1]);
		datas.put("url", "http://127.0.0.1:" + HTTP_PORT + "/apk/wangyoubao_" + v[1] + ".apk");
		return ok("", datas);
	}

	private void sendApk(HttpExchange ex, String name) throws IOException {
		List<String[]> lines = readLines(new File(seedDir, "version.txt"), ";");
		String[] v = lines.get(lines.size() - 1);
		File apk = new File(v[2]);
		if (!name.equals("wangyoubao_" + v[1] + ".apk") || !apk.isFile()) {
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		send(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(apk.toPath()));
	}

	// ---------------------------------------------------------------- helpers

	private Map<String, String> userBy(String key, String value) {
		for (Map<String, String> u : users)
			if (value != null && value.equals(u.get(key)))
				return u;
		return null;
	}

	private static boolean expired(String[] code) {
		return System.currentTimeMillis() - Long.parseLong(code[1]) > CODE_LIFETIME;
	}

	/** Appends the request's parameters as one JSON line to records/<kind>.txt in the data folder. */
	private void record(String kind, Map<String, String> p) throws IOException {
		Map<String, String> line = new LinkedHashMap<String, String>();
		line.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		line.putAll(p);
		try (OutputStream out = new FileOutputStream(new File(dataDir, "records/" + kind + ".txt"), true)) {
			out.write((GSON.toJson(line) + "\n").getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void parseParams(String query, Map<String, String> into) {
		if (query == null || query.isEmpty())
			return;
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(decode(key), decode(value));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private static Map<String, String> toMap(String[] keys, String[] values) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (int i = 0; i < keys.length; i++)
			map.put(keys[i], values[i].trim());
		return map;
	}

	/** Lines of a data file split by sep, skipping blank lines and '#' comments. */
	private static List<String[]> readLines(File file, String sep) throws IOException {
		List<String[]> rows = new ArrayList<String[]>();
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8))
			if (!line.trim().isEmpty() && !line.startsWith("#"))
				rows.add(line.split(sep, -1));
		return rows;
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
