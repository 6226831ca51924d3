/*
 * Menu click handler for the toolbar that opens PlusActivity for one item and reports every other
 * item as unhandled.
 */
package listeners;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.quanoro.application.activity.PlusActivity;
import com.quanoro.center.activity.MainActivity;
import com.quanoro.darkmode.R;

/** The older main screen's toolbar menu: nav_plus opens the program's Plus screen. */
public final class ToolbarMenuListener implements Toolbar.OnMenuItemClickListener {
    public final MainActivity activity;

    public ToolbarMenuListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The id comes from the com.quanoro.darkmode R class, so the menu must be built from that
        // package's resources to match.
        if (item.getItemId() == R.id.nav_plus) {
            activity.startActivity(new Intent(activity, PlusActivity.class));
            return true;
        }
        // Returning false reports the item as not consumed, so other menu handling can still act
        // on it.
        return false;
    }
}
