/*
 * Runs HttpRequestHelper against the JDK's HTTP server on the loopback interface, with an echo
 * handler that records what each request carried and two handlers that answer 500 and 400. The
 * tests cover GET and each kind of POST body with its content type, how error statuses surface,
 * reuse of one helper for a new URL, and multipart file upload.
 */
package norrovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** HttpRequestHelper against the JDK's HTTP server on 127.0.0.1. */
public class HttpRequestHelperTest {

    private HttpServer server;
    private String base;
    /** what each request brought: method, path and query, its headers and body */
    private final List<String> seen = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port, which is read back into base.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/echo", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Recorded as "METHOD URI type=... x-game=... body=..."; a missing header appears as
            // null.
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " type=" + exchange.getRequestHeaders().getFirst("Content-Type")
                    + " x-game=" + exchange.getRequestHeaders().getFirst("X-Game") + " body=" + body);
            exchange.getResponseHeaders().add("X-Reply", "yes");
            reply(exchange, 200, "echo:" + body);
        });
        server.createContext("/fail", exchange -> reply(exchange, 500, "server broke"));
        server.createContext("/bad", exchange -> reply(exchange, 400, "bad request body"));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The exact length is sent first; closing the stream in try-with-resources ends the
        // exchange.
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Every POST in these tests carries the X-Game header, so the records can show it reached the
     * server.
     */
    private HttpRequestHelper post(String path) throws IOException {
        HttpRequestHelper helper = new HttpRequestHelper(base + path, HttpRequestHelper.HTTPPOSTMETHOD);
        helper.setRequsetHeader(Collections.singletonMap("X-Game", "1"));
        return helper;
    }

    @Test
    public void getAndEachPostBodyReachTheServerAsSent() throws Exception {
        HttpRequestHelper get = new HttpRequestHelper(base + "/echo?a=1");
        get.setRequsetHeader(Collections.singletonMap("X-Game", "1"));
        get.setRetry();
        assertEquals("echo:", get.getResponseAsString());
        assertEquals(200, get.getStatusCode());
        assertEquals("yes", get.getResponseHead("X-Reply").getValue());
        get.closeConnect();

        // LinkedHashMap keeps insertion order, so the form body is predictably
        // "name=player&zone=7".
        Map<String, String> form = new LinkedHashMap<>();
        form.put("name", "player");
        form.put("zone", "7");
        HttpRequestHelper formPost = post("/echo");
        formPost.setPostData(form);
        assertEquals("echo:name=player&zone=7", formPost.getResponseAsString());

        HttpRequestHelper jsonPost = post("/echo");
        // Non-ASCII text must survive the trip as UTF-8 in both directions.
        jsonPost.setPostJsonData("{\"gid\":\"遊戲\"}");
        assertEquals("echo:{\"gid\":\"遊戲\"}", jsonPost.getResponseAsString());

        HttpRequestHelper xmlPost = post("/echo");
        xmlPost.setPostXMLData("<order id=\"3\"/>");
        // The reply is ignored here; what the server received is checked through the fourth
        // record.
        xmlPost.getResponseAsString();

        HttpRequestHelper bytesPost = post("/echo");
        bytesPost.setPostByteData(new byte[] {'a', 'b', 'c'});
        assertEquals("echo:abc", new String(bytesPost.getStream().readAllBytes(), StandardCharsets.UTF_8));
        // The post length is the byte count of the body, 3 here.
        assertEquals(3, bytesPost.getPostDataLength());

        assertEquals("GET /echo?a=1 type=null x-game=1 body=", seen.get(0));
        assertEquals("POST /echo type=application/x-www-form-urlencoded x-game=1 body=name=player&zone=7", seen.get(1));
        assertEquals("POST /echo type=application/json; charset=utf-8 x-game=1 body={\"gid\":\"遊戲\"}", seen.get(2));
        assertEquals("POST /echo type=text/xml; charset=utf-8 x-game=1 body=<order id=\"3\"/>", seen.get(3));
        // Only the end is checked, since no content type is pinned for raw bytes.
        assertTrue(seen.get(4).endsWith("x-game=1 body=abc"));
    }

    @Test
    public void errorStatusThrowsWithTheBodyAndPost400ReturnsIt() throws Exception {
        // A 500 on GET throws with the response body as the message, while the status code is
        // still recorded.
        HttpRequestHelper get = new HttpRequestHelper(base + "/fail");
        try {
            get.getResponseAsString();
            fail("a 500 must throw");
        } catch (Exception e) {
            assertEquals("server broke", e.getMessage());
        }
        assertEquals(500, get.getStatusCode());

        // A 400 on POST is not thrown; its body comes back as the result.
        assertEquals("bad request body", post("/bad").getResponseAsString());

        // a method name other than the two known ones falls back to a GET that is really sent
        HttpRequestHelper other = new HttpRequestHelper(base + "/echo", "GET");
        other.setRetry();
        assertEquals("echo:", other.getResponseAsString());
        // setUrl points the same helper at a new address with a new method name.
        other.setUrl(base + "/fail", "Get");
        try {
            other.getResponseAsString();
            fail("a 500 must throw");
        } catch (Exception e) {
            assertEquals("server broke", e.getMessage());
        }
    }

    @Test
    public void uploadFileSendsMultipartData() throws Exception {
        server.createContext("/upload", exchange -> {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The boundary text follows "boundary=", which is 9 characters long.
            String boundary = type.substring(type.indexOf("boundary=") + 9);
            // If the body is framed by the boundary, the reply is the filename= part of the part
            // header, a bar, then the first line after the first blank line, e.g.
            // filename="save.dat"|level=12; otherwise "not multipart".
            reply(exchange, 200, body.startsWith("--" + boundary + "\r\n") && body.endsWith("--" + boundary + "--\r\n")
                    ? body.substring(body.indexOf("filename="), body.indexOf("\r\n", body.indexOf("filename=")))
                    + "|" + body.split("\r\n\r\n")[1].split("\r\n")[0] : "not multipart");
        });
        File file = File.createTempFile("save", ".dat");
        Files.write(file.toPath(), "level=12".getBytes(StandardCharsets.UTF_8));
        Map<String, File> files = new HashMap<>();
        // The map key, not the temp file's own name, must become the uploaded file name.
        files.put("save.dat", file);

        assertEquals("filename=\"save.dat\"|level=12", new HttpRequestHelper().uploadFile(base + "/upload", files));
        file.delete();
    }
}
