/*
 * Guards MainFragment2.needsP behind both location permissions. needsPWithPermissionCheck runs it
 * at once when both permissions are held. Otherwise it either asks the fragment to explain the
 * request through showP, passing a pending request, or requests the permissions directly under
 * code 1. onRequestPermissionsResult receives the results from the fragment and then calls needsP
 * or deniedP.
 */
package com.lanroren.fixmaster.ui.main.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MainFragment2PermissionsDispatcher {
    private static final int REQUEST_NEEDSP = 1;
    private static final String[] PERMISSION_NEEDSP = new String[]{
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"};

    private MainFragment2PermissionsDispatcher() {
    }


    static void needsPWithPermissionCheck(MainFragment2 fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), PERMISSION_NEEDSP)) {
            fragment.needsP();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, PERMISSION_NEEDSP)) {
            fragment.showP(new MainFragment2NeedsPPermissionRequest(fragment));
        } else {
            fragment.requestPermissions(PERMISSION_NEEDSP, REQUEST_NEEDSP);
        }
    }

    /**
     * Other request codes are ignored, so the fragment can forward all of its permission results
     * here.
     */
    static void onRequestPermissionsResult(MainFragment2 fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_NEEDSP:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.needsP();
                } else {
                    fragment.deniedP();
                }
                break;
        }
    }

    private final static class MainFragment2NeedsPPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so that a pending rationale does not keep the fragment alive. proceed and
         * cancel do nothing once the fragment has been collected.
         */
        private final WeakReference<MainFragment2> weakTarget;

        private MainFragment2NeedsPPermissionRequest(MainFragment2 target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            MainFragment2 target = weakTarget.get();
            if (target == null) return;
            // Uses the same code as the direct request, so the result reaches the same branch of
            // onRequestPermissionsResult.
            target.requestPermissions(PERMISSION_NEEDSP, REQUEST_NEEDSP);
        }

        @Override
        public void cancel() {
            MainFragment2 target = weakTarget.get();
            if (target == null) return;
            target.deniedP();
        }
    }
}
