/*
 * Adds no members; it is a concrete, instantiable form of the abstract download task.
 */
package app.recommend.online;

public class SimpleRecommendDownloadTask extends RecommendDownloadTask {
}
