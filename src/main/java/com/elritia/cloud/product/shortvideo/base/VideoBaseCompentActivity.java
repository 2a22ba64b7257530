package com.elritia.cloud.product.shortvideo.base;

/**
 * Base of the short-video activities that set their own Toolbar as the action bar (their theme has
 * no action bar).
 */
public class VideoBaseCompentActivity extends VideoBaseActivity {
}
