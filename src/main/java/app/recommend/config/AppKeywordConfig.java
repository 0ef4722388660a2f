package app.recommend.config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keywords per app category, as the server last sent them.
 */
public class AppKeywordConfig {
    private static final AppKeywordConfig INSTANCE = new AppKeywordConfig();
    public Map<Integer, List<String>> categoryKeywords = new HashMap<>();

    public static AppKeywordConfig getInstance() {
        return INSTANCE;
    }
}
