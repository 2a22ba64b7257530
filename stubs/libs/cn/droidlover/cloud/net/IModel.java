package cn.droidlover.cloud.net;

/**
 * Stand-in for the app's MVP framework: what a reply bean tells about its own errors.
 */
public interface IModel {
    String getErrorMsg();

    boolean isBizError();

    boolean isAuthError();

    boolean isNull();
}
