// Stand-in for the OAuth2 / SAML sign-in service of the mobile back end, which can't be had.
// A small HTTP server on localhost (JDK HttpServer, for runs on the JVM such as tests): it knows
// the clients and users registered with it, answers the authorization and token endpoints of the
// OAuth2 code (with PKCE), password and refresh flows, a SAML-like launch/finish pair that sets a
// session cookie, a logout page, and a resource that needs a valid bearer token.
package signin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs a loopback HTTP server on a free port, and its handlers share in-memory maps of registered
 * clients and users, issued one-time codes, access and refresh tokens, and SAML-like sessions.
 * Codes made by redirectFor are spent by the token endpoint, and the bearer tokens or session
 * cookie handed out there are what the resource handler accepts.
 */
public final class SignInServer implements AutoCloseable {
    public static final String SESSION_COOKIE = "SignInSession";

    private final HttpServer server;
    private final Map<String, String> clients = new ConcurrentHashMap<>();      // client id -> redirect URL
    private final Map<String, String> users = new ConcurrentHashMap<>();        // user -> password
    private final Map<String, String[]> codes = new ConcurrentHashMap<>();      // code -> client, redirect, challenge
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>(); // token -> client
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, Boolean> sessions = new ConcurrentHashMap<>();
    private volatile long expiresIn = 3600;

    public SignInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/oauth2/authorize", this::authorize);
        server.createContext("/oauth2/token", this::token);
        server.createContext("/saml/launch", this::samlLaunch);
        server.createContext("/saml/finish", ex -> respond(ex, 200, "text/plain", "signed in"));
        server.createContext("/logout", this::logout);
        server.createContext("/resource", this::resource);
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String getAuthorizationEndpointUrl() { return getBaseUrl() + "/oauth2/authorize"; }
    public String getTokenEndpointUrl() { return getBaseUrl() + "/oauth2/token"; }
    public String getSamlLaunchUrl() { return getBaseUrl() + "/saml/launch"; }
    public String getSamlFinishUrl() { return getBaseUrl() + "/saml/finish"; }
    public String getResourceUrl() { return getBaseUrl() + "/resource"; }

    /** Logout page: redirects to redirectUrl with logoutComplete=true and ends all sessions. */
    public String getLogoutUrl(String redirectUrl) {
        return getBaseUrl() + "/logout?redirect_uri=" + enc(redirectUrl);
    }

    public void registerClient(String clientId, String redirectUrl) { clients.put(clientId, redirectUrl); }
    public void registerUser(String user, String password) { users.put(user, password); }
    /** Lifetime of the tokens issued from now on, in seconds. */
    public void setExpiresIn(long seconds) { expiresIn = seconds; }
    public boolean isValidAccessToken(String token) { return token != null && accessTokens.containsKey(token); }
    public void revokeAccessTokens() { accessTokens.clear(); }
    public boolean hasSession() { return !sessions.isEmpty(); }

    /**
     * What the browser does with the authorization URL: the user is taken as signed in, and the
     * redirect URI the service sends back is returned (with the code, or with an error).
     */
    public String authorizationRedirect(String authorizationUrl) {
        Map<String, String> params = query(authorizationUrl.contains("?") ? authorizationUrl.substring(authorizationUrl.indexOf('?') + 1) : "");
        return redirectFor(params);
    }

    private String redirectFor(Map<String, String> params) {
        String client = params.get("client_id");
        String redirect = params.get("redirect_uri");
        String state = params.get("state");
        String base = redirect == null ? "" : redirect + (redirect.contains("?") ? "&" : "?");
        String stateParam = state == null ? "" : "&state=" + enc(state);
        if (client == null || redirect == null || !redirect.equals(clients.get(client)) || !"code".equals(params.get("response_type"))) {
            return base + "error=invalid_request" + stateParam;
        }
        String code = UUID.randomUUID().toString();
        codes.put(code, new String[] {client, redirect, params.get("code_challenge")});
        return base + "code=" + enc(code) + stateParam;
    }

    private void authorize(HttpExchange ex) throws IOException {
        String location = redirectFor(query(ex.getRequestURI().getRawQuery()));
        ex.getResponseHeaders().add("Location", location);
        respond(ex, 302, "text/plain", "");
    }

    private void token(HttpExchange ex) throws IOException {
        Map<String, String> form = query(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
        String grant = String.valueOf(form.get("grant_type"));
        String client = form.get("client_id");
        boolean ok;
        switch (grant) {
            case "authorization_code": {
                String[] issued = form.get("code") == null ? null : codes.remove(form.get("code"));
                ok = issued != null && issued[0].equals(client) && issued[1].equals(form.get("redirect_uri"))
                        && (issued[2] == null || issued[2].equals(challenge(form.get("code_verifier"))));
                break;
            }
            case "refresh_token":
                ok = form.get("refresh_token") != null && client != null && client.equals(refreshTokens.remove(form.get("refresh_token")));
                break;
            case "password":
                ok = client != null && clients.containsKey(client) && form.get("username") != null
                        && form.get("password") != null && form.get("password").equals(users.get(form.get("username")));
                break;
            default:
                ok = false;
        }
        if (!ok) {
            respond(ex, 400, "application/json", "{\"error\":\"invalid_grant\"}");
            return;
        }
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, client);
        refreshTokens.put(refresh, client);
        respond(ex, 200, "application/json", "{\"access_token\":\"" + access + "\",\"refresh_token\":\"" + refresh
                + "\",\"token_type\":\"Bearer\",\"expires_in\":" + expiresIn + "}");
    }

    /**
     * Each launch request opens a new session and sets its cookie without asking for any
     * credentials, whereas the real sign-in service would have the user authenticate before a
     * session exists.
     */
    private void samlLaunch(HttpExchange ex) throws IOException {
        String session = UUID.randomUUID().toString();
        sessions.put(session, true);
        ex.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + session + "; Path=/");
        ex.getResponseHeaders().add("Location", getSamlFinishUrl());
        respond(ex, 302, "text/plain", "");
    }

    private void logout(HttpExchange ex) throws IOException {
        sessions.clear();
        String redirect = query(ex.getRequestURI().getRawQuery()).get("redirect_uri");
        ex.getResponseHeaders().add("Location", redirect + (redirect.contains("?") ? "&" : "?") + "logoutComplete=true");
        respond(ex, 302, "text/plain", "");
    }

    private void resource(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        boolean session = cookie != null && sessions.keySet().stream().anyMatch(s -> cookie.contains(SESSION_COOKIE + "=" + s));
        if (isValidAccessToken(token) || session) {
            respond(ex, 200, "text/plain", "resource");
        } else {
            respond(ex, 401, "text/plain", "unauthorized");
        }
    }

    private static String challenge(String verifier) {
        if (verifier == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
        } catch (Exception e) {
            return null;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            map.put(key, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static void respond(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
