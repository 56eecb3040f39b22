package com.brivoria.apps.applocker;

import static com.brivoria.apps.applocker.TestSupport.idle;
import static com.brivoria.apps.applocker.TestSupport.installApp;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivoria.apps.applocker.activities.AppListActivity;
import com.brivoria.apps.applocker.data.DatabaseManager;
import com.brivoria.apps.applocker.permissionhelper.PermissionManager;
import com.brivoria.apps.applocker.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppListTest {

    private static String names(ListView list) {
        String names = "";
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names += ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.list_app_name_textview)).getText() + ";";
        }
        return names;
    }

    @Test
    public void rowsToggleTheLockSearchFiltersAndLockAllFlipsEveryApp() {
        installApp("com.x.beta", "Beta");
        installApp("com.x.alpha", "alpha");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Utils.blockAllStatus = false;
        Activity activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
        idle();
        ListView list = activity.findViewById(R.id.app_recyclerview);
        TextView label = activity.findViewById(R.id.filter_tab_lockedapps_text);
        assertEquals("alpha;Beta;", names(list));

        list.getAdapter().getView(1, null, list).findViewById(R.id.switchAutoStart).performClick();
        idle();
        assertEquals("com.x.beta,", DatabaseManager.getLockedApps());
        assertEquals("Locked apps (1)", label.getText().toString());

        ((EditText) activity.findViewById(R.id.search_edt)).setText("ALP");
        assertEquals("alpha;", names(list));

        activity.findViewById(R.id.btlockall).performClick();
        idle();
        assertEquals("com.x.beta,com.x.alpha,", DatabaseManager.getLockedApps());
        assertEquals("Locked apps (2)", label.getText().toString());
        activity.findViewById(R.id.btlockall).performClick();
        idle();
        assertEquals("", DatabaseManager.getLockedApps());
        assertEquals("Locked apps (0)", label.getText().toString());
    }

    @Test
    public void aTabTapOrLeavingWhileLoadingAndARotationKeepOneWorkingList() {
        installApp("com.x.alpha", "alpha");
        List<Runnable> loads = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        ActivityController<AppListActivity> controller = Robolectric.buildActivity(AppListActivity.class).setup();
        controller.get().findViewById(R.id.filter_tab_allapps).performClick();
        FragmentActivity activity = controller.recreate().get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());

        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_content, new Fragment()).addToBackStack(null).commit();
        idle();
        loads.forEach(Runnable::run);
        idle();
        activity.getSupportFragmentManager().popBackStack();
        idle();
        loads.get(loads.size() - 1).run();
        idle();
        assertEquals("alpha;", names((ListView) activity.findViewById(R.id.app_recyclerview)));
    }

    @Test
    public void permissionsAreAskedUnderCode22AndAgainAfterADenial() {
        Activity activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(22, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_CONTACTS,
                Manifest.permission.ACCESS_COARSE_LOCATION}, request.requestedPermissions);

        shadowOf(activity).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        activity.onRequestPermissionsResult(22, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_COARSE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void permissionManagerAsksOnlyForWhatIsMissing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        PermissionManager.requestAllManifestPermissions(activity, 7);
        assertArrayEquals(new String[] {Manifest.permission.GET_ACCOUNTS},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        Activity granted = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(granted).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.GET_ACCOUNTS);
        PermissionManager.requestAllManifestPermissions(granted, 7);
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }
}
