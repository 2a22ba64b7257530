package cn.droidlover.cloud.mvp;

/**
 * Stand-in for the app's MVP framework: a view that creates its presenter. Declared through an
 * unbounded type so that XFragment's newP() erases to Object.
 */
public interface IView<P> {
    P newP();
}
