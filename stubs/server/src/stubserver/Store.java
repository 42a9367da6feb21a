/*
 * Part of the backend stand-in (see StubServer): the in-memory state. Each table of seed.json
 * (an array of objects) is copied into memory on reset; users, tokens, SMS codes and uploaded
 * pictures live here too. Callers hold the Store.class lock (StubServer takes it per request).
 */
package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

public final class Store {
	static final SecureRandom RANDOM = new SecureRandom();
	private static final Map<String, JSONArray> TABLES = new HashMap<String, JSONArray>();
	/** Pictures served under /coach/upload/<name>. */
	static final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	/** Login token -> user id. */
	static final Map<String, Integer> tokens = new HashMap<String, Integer>();
	/** Mobile -> the last SMS code sent to it: {code, sessionId, type}. */
	static final Map<String, JSONObject> codes = new HashMap<String, JSONObject>();
	private static String seedText;

	private Store() {
	}

	static synchronized void reset() {
		if (seedText == null) {
			try {
				seedText = new String(Files.readAllBytes(Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json"))),
						StandardCharsets.UTF_8);
			} catch (IOException e) {
				throw new IllegalStateException("stub server: no seed file", e);
			}
		}
		JSONObject seed = JSON.parseObject(seedText, Feature.OrderedField);
		TABLES.clear();
		uploads.clear();
		tokens.clear();
		codes.clear();
		for (String name : seed.keySet()) {
			if (seed.get(name) instanceof JSONArray) {
				TABLES.put(name, seed.getJSONArray(name));
			}
		}
		JSONObject pictures = seed.getJSONObject("pictures");
		for (String name : pictures.keySet()) {
			uploads.put(name, solidPng(Color.decode(pictures.getString(name))));
		}
	}

	/** A seeded or grown table; an unknown name gives a new empty one. */
	static JSONArray table(String name) {
		JSONArray t = TABLES.get(name);
		if (t == null) {
			t = new JSONArray();
			TABLES.put(name, t);
		}
		return t;
	}

	/** The rows of a table, as objects. */
	public static List<JSONObject> rows(String name) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray t = table(name);
		for (int i = 0; i < t.size(); i++) {
			list.add(t.getJSONObject(i));
		}
		return list;
	}

	/** The first row whose field equals value (compared as strings), or null. */
	static JSONObject find(String name, String field, Object value) {
		for (JSONObject row : rows(name)) {
			if (String.valueOf(value).equals(row.getString(field))) {
				return row;
			}
		}
		return null;
	}

	/** Adds a row with the next free "id" and returns it. */
	static JSONObject insert(String name, JSONObject row) {
		int id = 0;
		for (JSONObject r : rows(name)) {
			id = Math.max(id, r.getIntValue("id"));
		}
		row.put("id", id + 1);
		table(name).add(row);
		return row;
	}

	/** The page (pageNo from 1) of pageSize rows that the request asks for. */
	static List<JSONObject> page(List<JSONObject> rows, Req r) {
		int size = Math.max(1, r.i("pageSize", 10));
		int from = (Math.max(1, r.i("pageNo", 1)) - 1) * size;
		return from >= rows.size() ? new ArrayList<JSONObject>() : rows.subList(from, Math.min(rows.size(), from + size));
	}

	static JSONObject userByToken(String token) {
		Integer id = tokens.get(token);
		return id == null ? null : find("users", "id", id);
	}

	/** Issues a new random token for the user. */
	static String newToken(JSONObject user) {
		String token = hex(16);
		tokens.put(token, user.getInteger("id"));
		return token;
	}

	/** Keeps the bytes as a picture and returns the name it is served under. */
	static String putUpload(byte[] bytes, String clientName) {
		String ext = clientName != null && clientName.lastIndexOf('.') >= 0
				? clientName.substring(clientName.lastIndexOf('.')).toLowerCase() : ".jpg";
		String name = "up" + System.currentTimeMillis() + hex(4) + ext;
		uploads.put(name, bytes);
		return name;
	}

	static String hex(int bytes) {
		byte[] b = new byte[bytes];
		RANDOM.nextBytes(b);
		StringBuilder s = new StringBuilder();
		for (byte x : b) {
			s.append(String.format("%02x", x));
		}
		return s.toString();
	}

	/** A small picture of one colour, for the seeded pictures. */
	private static byte[] solidPng(Color color) {
		BufferedImage img = new BufferedImage(160, 80, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < img.getHeight(); y++) {
			for (int x = 0; x < img.getWidth(); x++) {
				img.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}
}
