/*
 * Stands in for the vendor's agreement server (part of the StubServer replacement, see StubServer). The
 * protocol versions live in the store under "protocol:<type>" (1 privacy, 2 user; a test or _stub/store puts
 * them there) with their pages under "protocol-page:<type>", served where the app asks for them
 * (agreement/privacy_agreement.html, agreement/user_agreement.html); the update list names each stored
 * protocol with that same address.
 */
package com.jalnoren.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PcEndpoints implements StubServer.Endpoints {
    /** The page of each protocol type, under agreement/. */
    private static final String[][] PAGES = {{"1", "privacy_agreement.html"}, {"2", "user_agreement.html"}};

    /** Publishes a protocol version and its page. */
    public static void putProtocol(StubServer.Store store, String type, String version, String html) {
        store.put("protocol:" + type, version);
        store.put("protocol-page:" + type, html);
    }

    @Override
    public void register(StubServer server) {
        server.on("*", "v4/get_protocol_update", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] page : PAGES) {
                String type = page[0];
                Object version = req.store().get("protocol:" + type);
                if (version == null) {
                    continue;
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("type", type);
                item.put("version", String.valueOf(version));
                item.put("url", req.server().baseUrl() + "agreement/" + page[1]);
                list.add(item);
            }
            return AccountEndpoints.ok(list);
        });
        for (String[] page : PAGES) {
            server.on("GET", "agreement/" + page[1], req -> {
                Object html = req.store().get("protocol-page:" + page[0]);
                return html == null ? StubServer.Reply.text(404, "") : StubServer.Reply.text(200, String.valueOf(html));
            });
        }
    }
}
