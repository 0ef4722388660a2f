package app.recommend.base;

/**
 * Base of the SDK's per-place pipelines.
 */
public abstract class RecommendBaseTask {
}
