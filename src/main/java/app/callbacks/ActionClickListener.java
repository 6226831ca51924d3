/*
 * Dispatches a view click by the int type fixed at construction, with two untyped slots whose
 * meaning depends on that type. Types 0 and 1 treat first as a CustomTabsIntent.Builder and second
 * as a PlusActivity, and open one of two store listing pages in a custom tab. Any other type
 * treats first as a BugReportActivity and second as a services version string. It writes the
 * logcat to a file in Downloads, then fills a mailto SENDTO intent with the user's message and
 * device details. Every throwable is rethrown unchecked, so onClick can keep the listener's
 * signature.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Editable;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.quanoro.application.R;
import com.quanoro.application.activity.PlusActivity;
import com.quanoro.application.report.BugReportActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.stream.Stream;

import androidx.browser.customtabs.CustomTabsIntent;

import com.quanoro.application.databinding.ActivityBugReportBinding;

import kotlin.io.CloseableKt;

public final class ActionClickListener
  implements View.OnClickListener
{
  /**
   * Selects the branch in onClick: 0, 1, or anything else for the bug report.
   */
  public final int type;
  /**
   * Cast at click time to a type that depends on type, so a mismatched pairing throws
   * ClassCastException from onClick rather than at construction.
   */
  public final Object first;
  public final Object second;
  
  /**
   * Argument order is first, type, second, which differs from the field order.
   */
  public ActionClickListener(Object first, int type, Object second)
  {
    this.type = type;
    this.first = first;
    this.second = second;
  }
  
  @Override
  public final void onClick(View view)
  {
    try
    {
      switch (type)
      {
      case 0: 
      {
        CustomTabsIntent.Builder builder = (CustomTabsIntent.Builder)first;
        PlusActivity activity = (PlusActivity)second;
        // Fails the click at once if either slot is null; the quoted names only label the error.
        Intrinsics.checkNotNullParameter(builder, "$builder");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // A new intent is built from the shared builder on every click.
        CustomTabsIntent tabsIntent = builder.build();
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.darkmode.paid");
        // The activity's host field is passed as the Context for the launch, not the activity
        // itself.
        tabsIntent.launchUrl(activity.host, uri);
        return;
      }
      case 1: 
      {
        // Same steps as type 0, apart from the listing URL.
        CustomTabsIntent.Builder builder = (CustomTabsIntent.Builder)first;
        PlusActivity activity = (PlusActivity)second;
        Intrinsics.checkNotNullParameter(builder, "$builder");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        CustomTabsIntent tabsIntent = builder.build();
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.plus");
        tabsIntent.launchUrl(activity.host, uri);
        return;
      }
      default: 
      {
        BugReportActivity activity = (BugReportActivity)first;
        String gmsVersion = (String)second;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(gmsVersion, "$gmsVersion");
        // Dump the device logcat into the public Downloads folder
        try
        {
          // The name carries a seconds-resolution timestamp. For example, a click at 14:05:09
          // gives a name ending _140509.txt. Two clicks in the same second reuse the name, and
          // since FileOutputStream truncates, the second dump replaces the first.
          String fileName = "DarkMode_logcat_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".txt";
          // Any failure to open or write here surfaces as an IOException caught below, so the
          // email step still runs without the file.
          File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
          File file = new File(downloadsDir, fileName);
          FileOutputStream stream = new FileOutputStream(file);
          OutputStreamWriter writer = new OutputStreamWriter(stream);
          // logcat -d prints the current buffer and exits, so the line stream ends instead of
          // waiting for new log lines.
          InputStream inputStream = Runtime.getRuntime().exec("logcat -d").getInputStream();
          Intrinsics.checkNotNullExpressionValue(inputStream, "getInputStream(...)");
          Charset charset = StandardCharsets.UTF_8;
          InputStreamReader inputReader = new InputStreamReader(inputStream, charset);
          BufferedReader reader;
          // An InputStreamReader is never a BufferedReader, so this always takes the else branch
          // and wraps it with an 8192-char buffer.
          if ((Object)inputReader instanceof BufferedReader) {
            reader = (BufferedReader)(Object)inputReader;
          } else {
            reader = new BufferedReader(inputReader, 8192);
          }
          try
          {
            try
            {
              // lines() strips line terminators, which is why each line is written back with a
              // newline.
              Stream lines = reader.lines();
              lines.forEach(line -> {
                try
                {
                  writer.write(line + "\n");
                }
                catch (IOException writeLineError)
                {
                  // The lambda cannot throw a checked IOException, so it is wrapped.
                  // UncheckedIOException is not an IOException, so it passes the catch below and
                  // ends the whole click before any email is prepared.
                  throw new java.io.UncheckedIOException(writeLineError);
                }
              });
            }
            catch (Throwable writeError)
            {
              // closeFinally closes the writer and attaches any close failure as suppressed to the
              // original error, which is then rethrown.
              CloseableKt.closeFinally(writer, writeError);
              throw writeError;
            }
            // Closing the writer on success flushes its buffered text into the file.
            CloseableKt.closeFinally(writer, null);
          }
          catch (Throwable readError)
          {
            // The reader is closed on failure too, with the same suppressed-error handling as the
            // writer.
            CloseableKt.closeFinally(reader, readError);
            throw readError;
          }
          CloseableKt.closeFinally(reader, null);
          writer.close();
          stream.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
        // EXTRA_EMAIL expects a String array even for a single recipient.
        String[] addresses = { "support@company.example" };
        String subject = activity.getString(R.string.app_name) + " Crash Report";
        ActivityBugReportBinding binding = activity.binding;
        // binding is a late-initialised field: reading it before assignment throws instead of
        // yielding null, and the throw null after it is never reached.
        if (binding == null)
        {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        // The user's typed message leads the body, and the device block follows after blank lines.
        Editable text = binding.msgBox.getText();
        String appName = activity.getString(R.string.app_name);
        String brand = Build.BRAND;
        String model = Build.MODEL;
        String release = Build.VERSION.RELEASE;
        int sdk = Build.VERSION.SDK_INT;
        String securityPatch = Build.VERSION.SECURITY_PATCH;
        String fingerprint = Build.FINGERPRINT;
        // The Editable joins by its toString, so an empty box makes the body start with the blank
        // lines. The services version is whatever string the activity passed in.
        String body = text + "\n\n\n\n*Application Info\nApplication Name: " + appName + "\nApplication Version: Snowflake-24.03.25 (330000094)\nApplication ID: com.example.darkmode\n\n*Device Info\nDevice Manufacturer: " + brand + "\nDevice Model: " + model + "\nAndroid Version: " + release + "\nSDK Version: " + sdk + "\nSecurity Patch Version: " + securityPatch + "\nFingerprint: " + fingerprint + "\nGoogle Play Services Version: " + gmsVersion + "\n\nPlease do not remove the auto-filled information here.\n\n";
        Intent intent = new Intent("android.intent.action.SENDTO");
        // SENDTO with a bare mailto: URI limits matching apps to email clients; recipients come
        // from EXTRA_EMAIL.
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra("android.intent.extra.EMAIL", addresses);
        intent.putExtra("android.intent.extra.SUBJECT", subject);
        intent.putExtra("android.intent.extra.TEXT", body);
        // When no app can handle the intent the click ends quietly, though the logcat file may
        // already have been written.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
          activity.startActivity(intent);
        }
        return;
      }
      }
    }
    catch (Throwable undeclared)
    {
      // The throw keyword is only there because rethrowUnchecked declares a RuntimeException
      // return. The method always throws the original throwable itself.
      throw rethrowUnchecked(undeclared);
    }
  }
  
  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
  {
    // The cast to T is erased at run time, so the original throwable, checked or not, is thrown
    // unchanged.
    throw (T)thrown;
  }
}
