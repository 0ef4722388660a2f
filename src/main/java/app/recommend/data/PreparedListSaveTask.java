package app.recommend.data;

/**
 * Saves a place's prepared items (as JSON) off the caller's thread.
 */
public class PreparedListSaveTask implements Runnable {
    public final BlackListStore store;
    public final String json;
    public final int type;

    public PreparedListSaveTask(BlackListStore store, String json, int type) {
        this.store = store;
        this.json = json;
        this.type = type;
    }

    @Override
    public void run() {
        store.savePreparedList(type, json);
    }
}
