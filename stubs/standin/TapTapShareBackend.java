// Stand-in for the share module's backend (sdk-api.example), which can't be had. /v1/game-config
// gives the notice board's config for the app id asked (its notices link to pages this server
// serves, its QQ group key and VIP QR picture are derived from the app id); /v1/getRoleBase checks
// the sign (the same rule and app secret as the fusion backend) and gives the role's recharge total,
// which is 0: no payment ever completes at the stand-ins. Requests are kept like FusionBackend's.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import javax.imageio.ImageIO;

public class TapTapShareBackend extends FusionBackend {
    static final String HOST = "sdk-api.example";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!StandInServer.pathOnHost(exchange).equals("/vip-qrcode.png")) {
            super.handle(exchange);
            return;
        }
        // the VIP service's QR picture: a plain placeholder, one dark square on white
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 96, 96);
        g.setColor(Color.DARK_GRAY);
        g.fillRect(16, 16, 64, 64);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        exchange.getResponseBody().write(png.toByteArray());
        exchange.close();
    }

    @Override
    JsonObject answer(String host, String path, Map<String, String> p) {
        if (path.equals("/v1/game-config")) {
            if (!APP_ID.equals(p.get("app_id"))) {
                return fail("unknown app_id");
            }
            String base = System.getProperty("server." + HOST, "");
            JsonArray notices = new JsonArray();
            for (int i = 1; i <= 2; i++) {
                JsonObject notice = content("title", "Notice " + i + " of app " + APP_ID);
                notice.addProperty("url", base + "/pages/notice-" + i + "?app_id=" + APP_ID);
                notices.add(notice);
            }
            JsonObject content = new JsonObject();
            content.add("notice", notices);
            content.addProperty("qq_group_num", md5("qq-group|" + APP_ID));
            content.addProperty("VipQrCode", base + "/vip-qrcode.png?app_id=" + APP_ID);
            return ok(content);
        }
        if (path.equals("/v1/getRoleBase")) {
            String refusal = checkSigned(p);
            if (refusal != null) {
                return fail(refusal);
            }
            JsonObject content = content("role_id", p.get("role_id"));
            content.addProperty("recharge_total", "0");
            return ok(content);
        }
        return null;
    }
}
