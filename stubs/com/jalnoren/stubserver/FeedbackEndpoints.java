/*
 * Stands in for the vendor's feedback service (part of the StubServer replacement, see StubServer): each form
 * posted to V2/Feedback/add is kept, in order, in the store's list "feedback" (its fields as sent).
 * A form without fault type is refused.
 */
package com.jalnoren.stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

public class FeedbackEndpoints implements StubServer.Endpoints {
    @Override
    public void register(StubServer server) {
        server.on("POST", "V2/Feedback/add", req -> {
            if (req.param("wrong_type", "").isEmpty()) {
                return AccountEndpoints.fail("参数错误");
            }
            Map<String, String> form = new LinkedHashMap<>(req.params);
            int count = req.store().add("feedback", form);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", count);
            return AccountEndpoints.ok(data);
        });
    }
}
