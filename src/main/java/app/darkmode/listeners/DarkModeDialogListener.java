/*
 * Dialog button handler for the fragment, chosen by action. Action 1 opens PlusActivity and leaves
 * the dialog and activity alone. Action 0 and every other value behave the same: they dismiss the
 * dialog and finish the host activity. The clicked button index passed to onClick is ignored.
 */
package app.darkmode.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.quanoro.application.activity.PlusActivity;
import com.quanoro.application.fragment.DarkModeFragment;

import kotlin.jvm.internal.Intrinsics;

public final class DarkModeDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final DarkModeFragment fragment;

    public DarkModeDialogListener(DarkModeFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                dialogInterface.dismiss();
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached.
                fragment.requireActivity().finish();
                break;
            case 1:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.startActivity(new Intent(fragment.getContext(), PlusActivity.class));
                break;
            default:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                dialogInterface.dismiss();
                fragment.requireActivity().finish();
                break;
        }
    }
}
