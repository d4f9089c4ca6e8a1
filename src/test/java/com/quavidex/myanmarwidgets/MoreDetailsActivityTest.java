package com.quavidex.myanmarwidgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoreDetailsActivityTest {

    private static RecyclerView list(MoreDetailsActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) activity.findViewById(R.id.listUSSD);
    }

    /** Finds the row that shows the name and checks that it shows the code too. */
    private static View row(MoreDetailsActivity activity, String name, String code) {
        RecyclerView list = list(activity);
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
        assertEquals(3, list(launch()).getChildCount());
    }

    @Test
    public void backgroundTapClosesTheList() {
        MoreDetailsActivity activity = launch();
        activity.findViewById(R.id.container).performClick();
        assertTrue(activity.isFinishing());
    }
}
