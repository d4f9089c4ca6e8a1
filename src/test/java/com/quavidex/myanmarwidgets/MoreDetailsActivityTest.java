/*
 * Robolectric tests that drive the code-list screen and the add screen through their views and
 * check what is shown, stored and dialled. Each test launches the list activity, idles the main
 * looper so rows are attached, then finds rows by their name text and checks the code beside it.
 * Persistence is checked by relaunching or by reading the shared preferences file. Dialling is
 * checked through the next activity started on the application shadow.
 */
package com.quavidex.myanmarwidgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreDetailsActivityTest {

    private static RecyclerView list(MoreDetailsActivity activity) {
        // Pending main-looper work runs first, so rows the adapter posted are attached before the
        // children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.listUSSD);
    }

    /** Finds the row that shows the name and checks that it shows the code too. */
    private static View row(MoreDetailsActivity activity, String name, String code) {
        RecyclerView list = list(activity);
        // Only attached children are searched, so a row that is not laid out is not found and the
        // AssertionError is thrown.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.USSD_Name)).getText().toString())) {
                assertEquals(code, ((TextView) row.findViewById(R.id.USSD_Code)).getText().toString());
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static MoreDetailsActivity launch() {
        return Robolectric.buildActivity(MoreDetailsActivity.class).setup().get();
    }

    @Test
    public void launchListsTheDefaultCodes() {
        MoreDetailsActivity activity = launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof CustomApplication);
        assertEquals(3, list(activity).getChildCount());
        row(activity, "Ooredoo USSD", "*133#");
        row(activity, "Telenor USSD", "*979#");
        row(activity, "Call Center", "1876");
        // A second launch still shows three rows, so launching again does not add the defaults
        // twice.
        assertEquals(3, list(launch()).getChildCount());
    }

    @Test
    public void backgroundTapClosesTheList() {
        MoreDetailsActivity activity = launch();
        activity.findViewById(R.id.container).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addedCodeShowsOnReturnAndAnExistingNameIsReplaced() {
        ActivityController<MoreDetailsActivity> controller = Robolectric.buildActivity(MoreDetailsActivity.class).setup();
        MoreDetailsActivity activity = controller.get();
        activity.findViewById(R.id.btnAddUssd).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddUSSD.class.getName(), intent.getComponent().getClassName());

        // The second save reuses an existing name, so the count goes from 3 to 4, not 5, and Call
        // Center now shows 106.
        save(intent, "MPT USSD", "*124#");
        save(intent, "Call Center", "106");
        // The list is checked only after a pause and resume.
        controller.pause().resume();
        assertEquals(4, list(activity).getChildCount());
        row(activity, "MPT USSD", "*124#");
        row(activity, "Call Center", "106");
    }

    private static void save(Intent intent, String name, String code) {
        // Each save builds its own add screen from the started intent, fills both fields and taps
        // save, and that screen must then be finishing.
        AddUSSD add = Robolectric.buildActivity(AddUSSD.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.editTextName)).setText(name);
        ((EditText) add.findViewById(R.id.editTextCode)).setText(code);
        add.findViewById(R.id.btnSave).performClick();
        assertTrue(add.isFinishing());
    }

    @Test
    public void backgroundTapClosesTheAddScreenWithoutSaving() {
        AddUSSD add = Robolectric.buildActivity(AddUSSD.class).setup().get();
        ((EditText) add.findViewById(R.id.editTextName)).setText("MPT USSD");
        add.findViewById(R.id.container_addussd).performClick();
        assertTrue(add.isFinishing());
        // A fresh launch still lists only the three defaults, so the typed name was not stored.
        assertEquals(3, list(launch()).getChildCount());
    }

    @Test
    public void tappingARowDialsItsCodeWithTheHashEncoded() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        row(launch(), "Ooredoo USSD", "*133#").performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The hash in *133# appears as %23 because a raw # would start a URI fragment in the tel:
        // data.
        assertEquals("tel:*133%23", call.getDataString());
        assertTrue((call.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // A tel: string that is already formed is passed straight to phone_call and is dialled
        // unchanged.
        CustomApplication.phone_call("tel:1876");
        assertEquals("tel:1876", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutPhonePermissionARowTapOnlyToasts() {
        row(launch(), "Call Center", "1876").performClick();
        assertEquals("Please Phone permission granted in App info !", ShadowToast.getTextOfLatestToast());
        // No call intent was started at all, only the toast.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void removedCodeStaysGoneOnTheNextLaunch() {
        MoreDetailsActivity activity = launch();
        View remove = row(activity, "Telenor USSD", "*979#").findViewById(R.id.btn_remove);
        remove.performClick();
        // The toast after a removal shows the removed entry's name.
        assertEquals("Telenor USSD", ShadowToast.getTextOfLatestToast());
        // Taps on the row while it is still animating out remove and dial no other entry.
        RecyclerView list = activity.findViewById(R.id.listUSSD);
        // A measure and layout at the current size runs a layout pass after the removal while the
        // old row view is still held through remove.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Further taps on the stale row, even with the permission now granted, must not start a
        // call or remove another entry.
        remove.performClick();
        ((View) remove.getParent()).performClick();
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        // The preferences file keeps two entries, and the removed name is no longer one of them.
        assertEquals(2, activity.getSharedPreferences(MoreDetailsActivity.SHARED_PREFS_FILE, Context.MODE_PRIVATE).getAll().size());
        assertFalse(activity.getSharedPreferences(MoreDetailsActivity.SHARED_PREFS_FILE, Context.MODE_PRIVATE).contains("Telenor USSD"));
        assertEquals(2, list(activity).getChildCount());
        // A relaunch also shows two rows, so the removal persisted.
        assertEquals(2, list(launch()).getChildCount());
    }
}
