/*
 * Click handler that opens a fixed Play store developer page from the About screen.
 */
package listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quanoro.center.activity.AboutActivity;

/** Opens the developer's store page, the page the program's rate item opens. */
public final class BrandClickListener implements View.OnClickListener {
    public final AboutActivity activity;

    public BrandClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // ACTION_VIEW hands the https link to whatever app can show it. If no app can,
        // startActivity throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID")));
    }
}
