/*
 * Stands in for the vendor's agreement server (part of the StubServer replacement, see StubServer). The
 * protocol versions live in the store under "protocol:<type>" (1 privacy, 2 user; a test or _stub/store puts
 * them there) with their pages under "protocol-page:<type>"; the update list names each stored protocol with
 * the url of its page on this server.
 */
package com.jalnoren.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PcEndpoints implements StubServer.Endpoints {

    /** Publishes a protocol version and its page. */
    public static void putProtocol(StubServer.Store store, String type, String version, String html) {
        store.put("protocol:" + type, version);
        store.put("protocol-page:" + type, html);
    }

    @Override
    public void register(StubServer server) {
        server.on("*", "v4/get_protocol_update", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String type : new String[]{"1", "2"}) {
                Object version = req.store().get("protocol:" + type);
                if (version == null) {
                    continue;
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("type", type);
                item.put("version", String.valueOf(version));
                item.put("url", req.server().baseUrl() + "agreement/page/" + type + "?v=" + version);
                list.add(item);
            }
            return AccountEndpoints.ok(list);
        });
        server.on("GET", "agreement/page/*", req -> {
            String type = req.path.substring(req.path.lastIndexOf('/') + 1);
            Object html = req.store().get("protocol-page:" + type);
            return html == null ? StubServer.Reply.text(404, "") : StubServer.Reply.text(200, String.valueOf(html));
        });
    }
}
