package cn.droidlover.cloud.mvp;

/**
 * Stand-in for the app's MVP framework (cn.droidlover, not served by Maven Central): the marker
 * type of a presenter.
 */
public interface IPresent {
}
