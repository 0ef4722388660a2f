/*
 * Drives the debug console end to end. After init registers SDK_DebugSystem, one labelled log and
 * one network call are written. The test waits until the log table holds both rows. It then opens
 * DsHomeActivity, taps the all-logs menu entry, and finds DsLogFragment as the primary navigation
 * fragment one level down. Row counts are checked as a label filter is applied and then switched
 * off from the page's side menu.
 */
package com.ralbetec.jalnoren.ds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.bbnetwork.logging.NetLogging;
import com.ralbetec.jalnoren.ds.base.base.IDebugSystem;
import com.ralbetec.jalnoren.ds.database.DsDatabaseManager;
import com.ralbetec.jalnoren.ds.manager.NetLogManager;
import com.ralbetec.jalnoren.ds.ui.activity.DsHomeActivity;
import com.ralbetec.jalnoren.ds.ui.fragment.DsLogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The debug console started by DebugSystemHelper.init() in the running app shows its logs. */
@RunWith(RobolectricTestRunner.class)
public class DebugConsoleTest {

    /**
     * Runs the work queued on the main looper. It is used after clicks and between polls.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 200 × 20 ms until an adapter exists and holds exactly the expected number of
     * rows. The closing assert then reports the actual count if the wait timed out.
     */
    private static void waitRows(RecyclerView rv, int rows) throws Exception {
        for (int i = 0; i < 200 && (rv.getAdapter() == null || rv.getAdapter().getItemCount() != rows); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(rows, rv.getAdapter().getItemCount());
    }

    @Test
    public void initStartsConsoleAndLogPageFilters() throws Exception {
        // The running application must be the app's App class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        ModuleManager.setDebug(true);
        DebugSystemHelper.INSTANCE.init();
        IDebugSystem system = ModuleManager.getModule("SDK_DebugSystem", IDebugSystem.class);
        // Writes one log under the label "pay" with the message "order" and the value 42.
        system.testUtil().log(Collections.singletonList("pay"), "order", 42);
        NetLogging call = new NetLogging();
        call.setUrl("http://127.0.0.1/api/list?page=1");
        call.setState(NetLogging.STATE_SUCCESS);
        call.setTimeConsuming(120);
        NetLogManager.INSTANCE.log(call);
        // Queries the log table with a raw SQL query, polling up to 200 × 20 ms until both entries
        // are stored. There is no assertion here; waitRows checks the count later.
        for (int i = 0; i < 200 && DsDatabaseManager.INSTANCE.getDb().getLogDao()
                .find(new androidx.sqlite.db.SimpleSQLiteQuery("SELECT * FROM log")).size() < 2; i++) {
            Thread.sleep(20);
        }

        DsHomeActivity home = Robolectric.buildActivity(DsHomeActivity.class).setup().get();
        idle();
        RecyclerView menu = home.findViewById(R.id.rvMenu);
        // A RecyclerView creates view holders only after measure and layout. The 400×2000 area
        // keeps the positions used here laid out.
        menu.measure(0, 0);
        menu.layout(0, 0, 400, 2000);
        // "所有日志": after close, app info, app config, modules and debug widgets (no domain controllers here)
        menu.findViewHolderForAdapterPosition(5).itemView.performClick();
        idle();
        // The menu entry navigates inside a nested host, so the page is the child manager's
        // primary navigation fragment.
        Fragment page = home.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(String.valueOf(page), page instanceof DsLogFragment);
        RecyclerView rows = page.requireView().findViewById(R.id.rvContent);
        waitRows(rows, 2);

        // select the "网络日志" label: with filtering on only the call is left
        DebugSystemConfig.INSTANCE.getLabelList().get(1).setSelected(true);
        ((DsLogFragment) page).loadLog();
        waitRows(rows, 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 400, 2000);
        TextView url = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvMsg);
        assertEquals("http://127.0.0.1/api/list", url.getText().toString());

        // the "过滤" menu toggle turns filtering off and reloads all rows
        RecyclerView side = page.requireView().findViewById(R.id.rvMenu);
        side.measure(0, 0);
        side.layout(0, 0, 100, 2000);
        // Position 0 of the page's side menu is the filter toggle.
        side.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitRows(rows, 2);
    }
}
