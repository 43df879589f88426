/*
 * Checks the PermissionsChecker singleton against the permissions Robolectric has granted, the
 * requests it records, the package's camera feature and the missing-permission dialog. The asserts
 * pin down each answer case by case. checkPermissions with CAMERA answers true while CAMERA is
 * missing and false once it is granted, and the no-argument form answers the other way in the same
 * two states. checkCameraPermission answers true only when the camera is granted, and otherwise it
 * requests the camera under the caller's code.
 */
package cn.quanonix.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import cn.lanrato.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionsCheckerTest {

    @Test
    public void checksAndRequestsPermissionsAndTheCamera() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.setupActivity(Activity.class);
        PermissionsChecker checker = PermissionsChecker.getInstance();

        // Phone state and storage are granted, but the camera is not.
        app.grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertFalse(checker.checkPermissions());
        assertTrue(checker.checkPermissions(Manifest.permission.CAMERA));
        // Refused here, and the permission is requested under the given code, 7, which the shadow
        // activity records.
        assertFalse(checker.checkCameraPermission(activity, 7));
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);

        app.grantPermissions(Manifest.permission.CAMERA);
        assertTrue(checker.checkPermissions());
        assertFalse(checker.checkPermissions(Manifest.permission.CAMERA));
        assertTrue(checker.checkCameraPermission(activity, 7));

        // requestPermission uses the class's own REQUEST_PREMISSSION_CODE rather than a code from
        // the caller.
        checker.requestPermission(activity);
        assertEquals(PermissionsChecker.REQUEST_PREMISSSION_CODE, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(checker.hasAllPermissionsGranted(new int[]{PackageManager.PERMISSION_GRANTED}));
        // One denied entry among granted ones is enough for a false answer.
        assertFalse(checker.hasAllPermissionsGranted(new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}));

        // isExistCamera follows the FEATURE_CAMERA system feature of the package manager.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        assertFalse(checker.isExistCamera());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        assertTrue(checker.isExistCamera());
    }

    @Test
    public void missingPermissionDialogQuitsOrOpensThisAppsSettings() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PermissionsChecker.getInstance().showMissingPermissionDialog(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's message is the string_help_text resource.
        assertEquals(activity.getString(R.string.string_help_text),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets anything the click posted run before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // The positive button opens this app's details page in the system settings, addressed by
        // the package URI.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.weldelor.larkmobile", settings.getDataString());

        PermissionsChecker.getInstance().showMissingPermissionDialog(activity);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button sets PERMISSIONS_DENIED as the result and finishes the activity.
        assertEquals(PermissionsChecker.PERMISSIONS_DENIED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
