package com.solmevex.stubserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class StubServerTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		File folder = Files.createTempDirectory("stubstore").toFile();
		Files.write(new File(folder, "gz_todaywt_index#101280101.json").toPath(),
				"{\"county_id\":\"101280101\",\"ct\":\"28\"}".getBytes(StandardCharsets.UTF_8));
		server = new StubServer(folder, 0);
		server.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private String base() {
		return "http://127.0.0.1:" + server.getPort();
	}

	private JsonObject post(String path, String contentType, byte[] body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(base() + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", contentType);
		OutputStream out = c.getOutputStream();
		out.write(body);
		out.close();
		assertEquals(200, c.getResponseCode());
		return JsonParser.parseString(read(c.getInputStream())).getAsJsonObject();
	}

	private JsonObject postP(String path, String p) throws Exception {
		return post(path, "application/x-www-form-urlencoded",
				("p=" + URLEncoder.encode(p, "UTF-8")).getBytes(StandardCharsets.UTF_8));
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	@Test
	public void knownName() throws Exception {
		JsonObject r = postP("/v3", "{\"h\":{\"p\":\"pid\"},\"b\":{\"gz_todaywt_index#101280101\":{\"county_id\":\"101280101\"}}}");
		assertEquals(0, r.getAsJsonObject("h").get("is").getAsInt());
		assertEquals("28", r.getAsJsonObject("b").getAsJsonObject("gz_todaywt_index#101280101").get("ct").getAsString());

		// 老接口：名字 = pt#参数，数据放在 b.<pt>
		server.put("index#area=广州", "{\"cts\":[{\"has_yj\":\"0\"}]}");
		r = postP("/ztq", "{\"h\":{\"p\":\"\",\"n\":\"\",\"uid\":\"\",\"pt\":\"index\"},\"b\":{\"area\":\"广州\"}}");
		assertEquals("0", r.getAsJsonObject("h").get("is").getAsString());
		assertEquals("0", r.getAsJsonObject("b").getAsJsonObject("index").getAsJsonArray("cts")
				.get(0).getAsJsonObject().get("has_yj").getAsString());
	}

	@Test
	public void unknownName() throws Exception {
		JsonObject r = postP("/v3", "{\"h\":{\"p\":\"pid\"},\"b\":{\"gz_weekwt#1\":{}}}");
		assertTrue(r.getAsJsonObject("h").get("is").getAsInt() < 0);
		assertTrue(r.getAsJsonObject("h").get("error").getAsString().contains("gz_weekwt#1"));
		assertEquals(0, r.getAsJsonObject("b").size());

		r = postP("/ztq", "{\"h\":{\"pt\":\"index\"},\"b\":{\"area\":\"北京\"}}");
		assertEquals("-102", r.getAsJsonObject("h").get("is").getAsString());
		assertEquals(0, r.getAsJsonObject("b").size());
	}

	@Test
	public void keptUpload() throws Exception {
		byte[] image = {1, 2, 3, 4};
		String boundary = "XyZ123";
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.jpg\"\r\n"
				+ "Content-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		body.write(image);
		body.write(("\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"p\"\r\n\r\n"
				+ "{\"h\":{\"p\":\"pid\"},\"b\":{\"gz_scenery_push\":{\"des\":\"晴\"}}}\r\n--" + boundary + "--\r\n")
				.getBytes(StandardCharsets.UTF_8));
		post("/v3", "multipart/form-data; boundary=" + boundary, body.toByteArray());

		List<StubServer.Kept> kept = server.getKept();
		assertEquals(1, kept.size());
		assertEquals("gz_scenery_push", kept.get(0).name);
		assertEquals("晴", JsonParser.parseString(kept.get(0).body).getAsJsonObject().get("des").getAsString());
		assertArrayEquals(image, kept.get(0).files.get("a.jpg"));

		String all = read(new URL(base() + "/kept").openStream());
		assertTrue(all.contains("gz_scenery_push") && all.contains("AQIDBA=="));
	}
}
