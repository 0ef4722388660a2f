package app.recommend.core;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Packages that are never recommended (the server's list); push apps are exempt, see
 * RecommendDownloadTask.
 */
public class BlackListFilter {
    private static final BlackListFilter INSTANCE = new BlackListFilter();
    private final Set<String> packages = new HashSet<>();

    public static BlackListFilter getInstance() {
        return INSTANCE;
    }

    public synchronized void setPackages(Collection<String> list) {
        packages.clear();
        if (list != null) packages.addAll(list);
    }

    public synchronized boolean isInBlackList(String packageName) {
        return packageName != null && packages.contains(packageName);
    }
}
