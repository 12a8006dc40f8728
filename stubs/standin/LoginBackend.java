// Stand-in for the test channel's login server (login.example), which can't be had: visitor accounts
// and account login for ui.LoginActivity. Requests are signed as at the fusion backend (same app id and
// secret). /v1/random proposes a fresh visitor name and password, /v1/reg registers a name with its
// md5 password, /v1/login admits a registered name with that password; auth code and openid are
// derived from the request. Every request is kept (FusionBackend.received("login.example", path)).
package standin;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class LoginBackend extends FusionBackend {
    public static final String HOST = "login.example";
    /** Registered accounts: name to md5 password. */
    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    private final AtomicInteger proposals = new AtomicInteger();

    @Override
    JsonObject answer(String host, String path, Map<String, String> p) {
        String refusal = checkSigned(p);
        if (refusal != null) {
            return fail(refusal);
        }
        String name = p.get("username");
        String pwd = p.get("pwd");
        switch (path) {
            case "/v1/random": {
                String visitor;
                do {
                    visitor = "v" + md5(p.get("time") + "|" + proposals.incrementAndGet()).substring(0, 9);
                } while (accounts.containsKey(visitor));
                JsonObject content = content("username", visitor);
                content.addProperty("pwd", md5(visitor + "|" + p.get("sign")).substring(0, 8));
                return ok(content);
            }
            case "/v1/reg":
                if (name == null || name.isEmpty() || pwd == null || pwd.isEmpty()) {
                    return fail("username and pwd are required");
                }
                return accounts.putIfAbsent(name, pwd) == null ? ok(session(p)) : fail("username is taken");
            case "/v1/login":
                if (!accounts.containsKey(name)) {
                    return fail("no such account");
                }
                return accounts.get(name).equals(pwd) ? ok(session(p)) : fail("wrong password");
            default:
                return null;
        }
    }

    private static JsonObject session(Map<String, String> p) {
        JsonObject content = content("auth_code", md5("auth|" + p.get("username") + "|" + p.get("uid") + "|" + p.get("time")));
        content.addProperty("openid", md5("openid|" + p.get("app_id") + "|" + p.get("username")));
        return content;
    }
}
