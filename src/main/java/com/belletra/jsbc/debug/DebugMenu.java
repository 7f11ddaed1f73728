/*
 * Adds three debug items to an activity's options menu and acts on them: the two unlock items
 * change the player data through Util and save it at once with Init.save, and the third starts or
 * stops the MemProfilingWindow overlay service, toggling a flag kept per DebugMenu instance.
 */
package com.belletra.jsbc.debug;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.util.Util;

/**
 * Debug options menu of the main menu screen: unlock all maps, unlock all cars, show or hide the
 * memory window.
 */
public class DebugMenu {
    private static final int ITEM_UNLOCK_MAPS = 1;
    private static final int ITEM_UNLOCK_CARS = 2;
    private static final int ITEM_MEM_WINDOW = 3;

    private final Activity mActivity;
    /**
     * This only records what this object last did; a new DebugMenu starts at false even if the
     * service is still running.
     */
    private boolean mMemWindowShown;

    public DebugMenu(Activity activity) {
        mActivity = activity;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, ITEM_UNLOCK_MAPS, Menu.NONE, "Unlock all maps");
        menu.add(Menu.NONE, ITEM_UNLOCK_CARS, Menu.NONE, "Unlock all cars");
        menu.add(Menu.NONE, ITEM_MEM_WINDOW, Menu.NONE, "Memory window");
        return true;
    }

    /**
     * Returns false for ids it did not add, so the activity can handle them.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case ITEM_UNLOCK_MAPS:
            Util.unLockAllMap();
            Init.save(mActivity);
            return true;
        case ITEM_UNLOCK_CARS:
            Util.unLockAllCars();
            Init.save(mActivity);
            return true;
        case ITEM_MEM_WINDOW:
            if (mMemWindowShown) {
                DebugWindow.disable(mActivity.getApplicationContext(), MemProfilingWindow.class);
            } else {
                DebugWindow.enable(mActivity.getApplicationContext(), MemProfilingWindow.class);
            }
            mMemWindowShown = !mMemWindowShown;
            return true;
        default:
            return false;
        }
    }
}
