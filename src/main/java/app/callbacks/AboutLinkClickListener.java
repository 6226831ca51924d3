/*
 * Click handler that opens one external web page per instance in a Custom Tab, with the page
 * chosen by the index fixed at construction. Each click builds a fresh CustomTabsIntent from the
 * held builder and launches it against the activity's selfRef. Settings applied to the builder
 * after construction therefore still affect later clicks.
 */
package app.callbacks;

import android.net.Uri;
import android.view.View;

import com.quanoro.application.activity.AboutActivity;

import androidx.browser.customtabs.CustomTabsIntent;

import kotlin.jvm.internal.Intrinsics;

public final class AboutLinkClickListener implements View.OnClickListener {

   /**
    * Reused on every click; build() runs per click, so each launch gets a new CustomTabsIntent
    * reflecting the builder's current settings.
    */
   public final CustomTabsIntent.Builder builder;
   public final AboutActivity activity;
   /**
    * Selects which page onClick opens; the switch below decides how out-of-range values behave.
    */
   public final int linkIndex;

   public AboutLinkClickListener(CustomTabsIntent.Builder builder, AboutActivity activity, int index) {
      this.linkIndex = index;
      this.builder = builder;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // Indexes 0 to 5 each map to their own page. Any other value, including negatives, falls to
      // the default page, so index 6 and index -1 open the same page.
      switch (linkIndex) {
         case 0: {
            // These checks throw if the builder or activity field is null, before any intent is
            // built.
            Intrinsics.checkNotNullParameter(builder, "$builder");
            Intrinsics.checkNotNullParameter(activity, "this$0");
            // Every branch passes activity.selfRef and a parsed URI to builder.build().launchUrl; the branches
            // differ only in the URI.
            builder.build().launchUrl(
               activity.selfRef,
               Uri.parse("https://wa.me/+15555550100"));
            break;
         }

         case 1: {
            Intrinsics.checkNotNullParameter(builder, "$builder");
            Intrinsics.checkNotNullParameter(activity, "this$0");
            builder.build().launchUrl(
               activity.selfRef,
               Uri.parse("https://signal.me/#p/+15555550100"));
            break;
         }

         case 2: {
            Intrinsics.checkNotNullParameter(builder, "$builder");
            Intrinsics.checkNotNullParameter(activity, "this$0");
            builder.build().launchUrl(
               activity.selfRef,
               Uri.parse("https://www.x.com/sampledev"));
            break;
         }

         case 3: {
            Intrinsics.checkNotNullParameter(builder, "$builder");
            Intrinsics.checkNotNullParameter(activity, "this$0");
            builder.build().launchUrl(
               activity.selfRef,
               Uri.parse("https://www.threads.net/@sampledev"));
            break;
         }

         case 4: {
            Intrinsics.checkNotNullParameter(builder, "$builder");
            Intrinsics.checkNotNullParameter(activity, "this$0");
            builder.build().launchUrl(
               activity.selfRef,
               Uri.parse("https://www.instagram.com/sampledev"));
            break;
         }

         case 5: {
            Intrinsics.checkNotNullParameter(builder, "$builder");
            Intrinsics.checkNotNullParameter(activity, "this$0");
            builder.build().launchUrl(
               activity.selfRef,
               Uri.parse("https://www.facebook.com/sampledev"));
            break;
         }

         // Also reached for any index outside 0 to 5; as the last case it needs no break.
         default: {
            Intrinsics.checkNotNullParameter(builder, "$builder");
            Intrinsics.checkNotNullParameter(activity, "this$0");
            builder.build().launchUrl(
               activity.selfRef,
               Uri.parse("https://www.youtube.com/@sampledev"));
         }
      }
   }

}
