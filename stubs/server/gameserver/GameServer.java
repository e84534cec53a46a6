/*
 * Stand-in for the game's server (not rebuilt here): a small plain-Java server on 127.0.0.1 that speaks the
 * client's framing (a 4-byte big-endian length, then that many bytes of UTF-8 JSON) and answers the two
 * requests the client sends:
 *   {"type":"login","name":..,"password":..}  -> {"state":"1"|"0","msg":..}
 *     a new name is registered with its password; a known name needs the same password;
 *     a "GoogleLogin_" name is accepted when its token (the password) is not empty.
 *   {"type":"giveGoods","d":..}               -> {"state":1|0}
 *     d is the order JSON reversed, Base64 (URL-safe, line-wrapped), reversed again; an order with a
 *     purchaseToken and a productId is delivered (state 1), anything else is refused (state 0).
 * Run alone: java stubs/server/gameserver/GameServer.java [port]   (port 9123 by default)
 */
package gameserver;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GameServer implements AutoCloseable {

    public static final int DEFAULT_PORT = 9123;

    private final ServerSocket serverSocket;
    private final Thread acceptor;
    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    /** Every order delivered, decoded, in the order they came. */
    public final List<Map<String, String>> orders = Collections.synchronizedList(new ArrayList<>());

    public GameServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        acceptor = new Thread(this::acceptLoop, "game-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new GameServer(port);
        System.out.println("game server stand-in listening on 127.0.0.1:" + port);
        try {
            Thread.currentThread().join();
        } catch (InterruptedException ignored) {
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread worker = new Thread(() -> serve(socket), "game-server-client");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket;
             DataInputStream in = new DataInputStream(s.getInputStream());
             DataOutputStream out = new DataOutputStream(s.getOutputStream())) {
            while (true) {
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                byte[] reply = handle(new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                out.writeInt(reply.length);
                out.write(reply);
                out.flush();
            }
        } catch (EOFException e) {
            // the client closed the link
        } catch (IOException | RuntimeException e) {
            System.err.println("game server stand-in: " + e);
        }
    }

    String handle(String request) {
        Map<String, String> fields = parseObject(request);
        String type = String.valueOf(fields.get("type"));
        if ("login".equals(type)) {
            return login(fields.get("name"), fields.get("password"));
        }
        if ("giveGoods".equals(type)) {
            return "{\"state\":" + giveGoods(fields.get("d")) + "}";
        }
        return "{\"state\":\"0\",\"msg\":\"unknown request\"}";
    }

    private String login(String name, String password) {
        if (name == null || password == null) {
            return "{\"state\":\"0\",\"msg\":\"帳號或密碼不能為空\"}";
        }
        if (name.startsWith("GoogleLogin_")) {
            return password.isEmpty() ? "{\"state\":\"0\",\"msg\":\"Google 登入失敗\"}" : "{\"state\":\"1\",\"msg\":\"登入成功\"}";
        }
        String known = accounts.putIfAbsent(name, password);
        if (known == null) {
            return "{\"state\":\"1\",\"msg\":\"註冊成功\"}";
        }
        return known.equals(password) ? "{\"state\":\"1\",\"msg\":\"登入成功\"}" : "{\"state\":\"0\",\"msg\":\"密碼錯誤\"}";
    }

    private int giveGoods(String d) {
        if (d == null) {
            return 0;
        }
        Map<String, String> order;
        try {
            String base64 = reverse(d).replaceAll("\\s", "");
            order = parseObject(reverse(new String(Base64.getUrlDecoder().decode(base64), StandardCharsets.UTF_8)));
        } catch (IllegalArgumentException e) {
            return 0;
        }
        if (isBlank(order.get("purchaseToken")) || isBlank(order.get("productId"))) {
            return 0;
        }
        orders.add(order);
        return 1;
    }

    private static boolean isBlank(String s) {
        return s == null || s.isEmpty();
    }

    private static String reverse(String s) {
        return new StringBuilder(s).reverse().toString();
    }

    /** Parses a flat JSON object whose values are strings or plain literals (numbers, true, false, null). */
    static Map<String, String> parseObject(String json) {
        Map<String, String> fields = new LinkedHashMap<>();
        int[] pos = {skip(json, 0)};
        expect(json, pos, '{');
        if (json.charAt(skip(json, pos[0])) == '}') {
            return fields;
        }
        while (true) {
            pos[0] = skip(json, pos[0]);
            String key = readString(json, pos);
            pos[0] = skip(json, pos[0]);
            expect(json, pos, ':');
            pos[0] = skip(json, pos[0]);
            String value;
            if (json.charAt(pos[0]) == '"') {
                value = readString(json, pos);
            } else {
                int start = pos[0];
                while (",} \t\r\n".indexOf(json.charAt(pos[0])) < 0) {
                    pos[0]++;
                }
                value = json.substring(start, pos[0]);
            }
            fields.put(key, value);
            pos[0] = skip(json, pos[0]);
            char c = json.charAt(pos[0]++);
            if (c == '}') {
                return fields;
            }
            if (c != ',') {
                throw new IllegalArgumentException("bad JSON at " + (pos[0] - 1));
            }
        }
    }

    private static int skip(String json, int pos) {
        while (pos < json.length() && Character.isWhitespace(json.charAt(pos))) {
            pos++;
        }
        return pos;
    }

    private static void expect(String json, int[] pos, char c) {
        if (json.charAt(pos[0]++) != c) {
            throw new IllegalArgumentException("expected '" + c + "' at " + (pos[0] - 1));
        }
    }

    private static String readString(String json, int[] pos) {
        expect(json, pos, '"');
        StringBuilder sb = new StringBuilder();
        while (true) {
            char c = json.charAt(pos[0]++);
            if (c == '"') {
                return sb.toString();
            }
            if (c != '\\') {
                sb.append(c);
                continue;
            }
            char e = json.charAt(pos[0]++);
            switch (e) {
                case 'n': sb.append('\n'); break;
                case 't': sb.append('\t'); break;
                case 'r': sb.append('\r'); break;
                case 'b': sb.append('\b'); break;
                case 'f': sb.append('\f'); break;
                case 'u': sb.append((char) Integer.parseInt(json.substring(pos[0], pos[0] + 4), 16)); pos[0] += 4; break;
                default: sb.append(e);
            }
        }
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
        // the port stops listening only once the blocked accept has returned
        try {
            acceptor.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
