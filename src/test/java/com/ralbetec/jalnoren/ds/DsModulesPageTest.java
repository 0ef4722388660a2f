/*
 * Opens the debug console home after init and taps the menu entry at position 3. It then collects
 * the tvName text of every laid-out row on the resulting page. The assertion expects a row that
 * joins the module key and its description with a newline, "SDK_DebugSystem\n调试系统".
 */
package com.ralbetec.jalnoren.ds;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.ds.ui.activity.DsHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The console's modules page lists each registered module with its description. */
@RunWith(RobolectricTestRunner.class)
public class DsModulesPageTest {

    @Test
    public void modulesPageShowsModuleNameAndDescription() throws Exception {
        ModuleManager.setDebug(true);
        DebugSystemHelper.INSTANCE.init();
        DsHomeActivity home = Robolectric.buildActivity(DsHomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView menu = home.findViewById(R.id.rvMenu);
        menu.measure(0, 0);
        // Measure and layout make the menu create the view holder that
        // findViewHolderForAdapterPosition needs.
        menu.layout(0, 0, 400, 2000);
        // "功能模块": after close, app info and app config
        menu.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = home.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
        RecyclerView rows = page.requireView().findViewById(R.id.rvContent);
        rows.measure(0, 0);
        // A tall 4000-pixel layout lets more rows get view holders.
        rows.layout(0, 0, 400, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(i);
            // Rows that were not laid out have no holder and are skipped, so the assertion message
            // lists only the texts that were seen.
            if (holder != null) texts.add(((TextView) holder.itemView.findViewById(R.id.tvName)).getText().toString());
        }
        assertTrue(texts.toString(), texts.contains("SDK_DebugSystem\n调试系统"));
    }
}
