/*
 * Receives the result of a permission check: a grant, or the list of denied permissions.
 */
package com.elritia.cloud.product.ui.activity;

import java.util.List;

interface CheckPermissionsListener {
    void onGranted();

    void onDenied(List<String> deniedPermissions);
}
