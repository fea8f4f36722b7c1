/*
 * Routes FixFinishFragment's photo action through a runtime check of the camera and storage
 * permissions. needsP runs at once when all three are held; otherwise the rationale hook or the
 * system request runs, and the result, matched by request code 0, calls needsP or deniedP. A
 * pending rationale request keeps only a weak reference to the fragment, so it does nothing once
 * the fragment is gone.
 */
package com.lanroren.fixmaster.ui.fix.fragment;

import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class FixFinishFragmentPermissionsDispatcher {
  private static final int REQUEST_NEEDSP = 0;

  private static final String[] PERMISSION_NEEDSP = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private FixFinishFragmentPermissionsDispatcher() {
  }

  static void needsPWithPermissionCheck(@NonNull FixFinishFragment target) {
    // All three permissions must already be granted; any one missing sends the flow to the
    // rationale or request path.
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_NEEDSP)) {
      target.needsP();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDSP)) {
        target.showsP(new FixFinishFragmentNeedsPPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_NEEDSP, REQUEST_NEEDSP);
      }
    }
  }

  static void onRequestPermissionsResult(@NonNull FixFinishFragment target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEEDSP:
      // Every grant result must pass for needsP to run; any denial calls deniedP instead.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.needsP();
      } else {
          target.deniedP();
      }
      break;
      // Other request codes are ignored, leaving the fragment's other permission results
      // untouched.
      default:
      break;
    }
  }

  private static final class FixFinishFragmentNeedsPPermissionRequest implements PermissionRequest {
    /**
     * The weak reference lets the fragment be collected while a rationale is pending; proceed and
     * cancel then return without acting.
     */
    private final WeakReference<FixFinishFragment> weakTarget;

    private FixFinishFragmentNeedsPPermissionRequest(@NonNull FixFinishFragment target) {
      this.weakTarget = new WeakReference<FixFinishFragment>(target);
    }

    @Override
    public void proceed() {
      FixFinishFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_NEEDSP, REQUEST_NEEDSP);
    }

    @Override
    public void cancel() {
      FixFinishFragment target = weakTarget.get();
      if (target == null) return;
      target.deniedP();
    }
  }
}
