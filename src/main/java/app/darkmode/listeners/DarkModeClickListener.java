package app.darkmode.listeners;

import G1.J_2;
import G1.s_2;

import R2.h_2;
import R2.m_2;
import R2.n_2;
import R2.o_2;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.quanoro.application.fragment.DarkModeFragment;
import com.google.android.gms.internal.ads.Na;
import com.google.android.gms.internal.ads.Pe;
import com.google.android.material.snackbar.SnackbarContentLayout;

import m.l_2;

import s3.N_2;

/**
 * The mode picks the click action: 0 shows or loads the interstitial; any other value opens a dark
 * theme settings screen.
 */
public final class DarkModeClickListener implements View.OnClickListener {
    public final int mode;
    public final DarkModeFragment fragment;

    public DarkModeClickListener(DarkModeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                DarkModeFragment fragment = this.fragment;
                int i = DarkModeFragment.defaultValue;
                N_2.f("this$0", fragment);
                // With an ad already held, it is shown. Otherwise a new one is loaded, but only
                // when the consent check passes.
                K1.a_2 ad = fragment.interstitialAd;
                if (ad != null) {
                    DarkModeAdCallback adCallback = new DarkModeAdCallback(fragment);
                    Na na = (Na) ad;
                    // A failed remote call is only logged. The ad is still shown below, just
                    // without the dismiss callback attached.
                    try {
                        J_2 client = na.c;
                        if (client != null) {
                            client.S1(new s_2(adCallback));
                        }
                    } catch (RemoteException e) {
                        Pe.i("#007 Could not call remote method.", e);
                    }
                    // The field is read again after the callback is attached, and the ad is shown
                    // only if it is still set.
                    K1.a_2 currentAd = fragment.interstitialAd;
                    if (currentAd != null) {
                        currentAd.b(fragment.N());
                        return;
                    }
                    return;
                } else {
                    d1.f_2 consentManager = fragment.consentInformation;
                    N_2.c(consentManager);
                    // When consentManager.a.a() returns false, the click does nothing.
                    if (consentManager.a.a()) {
                        fragment.loadInterstitialAd();
                        return;
                    }
                    return;
                }
            default:
                DarkModeFragment fragment2 = this.fragment;
                int i2 = DarkModeFragment.defaultValue;
                N_2.f("this$0", fragment2);
                try {
                    // Every attempt is gated on an API level above 28. On 28 and below, the click
                    // opens nothing and shows no snackbar.
                    if (Build.VERSION.SDK_INT > 28) {
                        fragment2.U(new Intent().setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings.DarkThemeSettingsActivity")).addFlags(268435456));
                        return;
                    }
                    return;
                } catch (ActivityNotFoundException e) {
                    // Each next component is tried only after the previous one throws
                    // ActivityNotFoundException. The order sets which screen wins when several
                    // exist.
                    try {
                        if (Build.VERSION.SDK_INT > 28) {
                            fragment2.U(new Intent().setComponent(new ComponentName("com.android.settings", "com.android.settings.display.DarkModeActivity")).addFlags(268435456));
                            return;
                        }
                        return;
                    } catch (ActivityNotFoundException e2) {
                        try {
                            if (Build.VERSION.SDK_INT > 28) {
                                fragment2.U(new Intent().setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings.NightThemeSettingsActivity")).addFlags(268435456));
                                return;
                            }
                            return;
                        } catch (ActivityNotFoundException e3) {
                            try {
                                if (Build.VERSION.SDK_INT > 28) {
                                    fragment2.U(new Intent().setComponent(new ComponentName("com.color.eyeprotect", "com.color.darkmode.ui.activity.DarkModeSettings.Activity")).addFlags(268435456));
                                    return;
                                }
                                return;
                            } catch (ActivityNotFoundException e4) {
                                try {
                                    if (Build.VERSION.SDK_INT > 28) {
                                        // This generic display settings action is the last attempt
                                        // before falling back to a message.
                                        fragment2.U(new Intent("android.settings.DISPLAY_SETTINGS").addFlags(268435456));
                                        return;
                                    }
                                    return;
                                } catch (ActivityNotFoundException e5) {
                                    // No settings screen could be opened: show a snackbar instead
                                    l_2 viewBinding = fragment2.binding;
                                    if (viewBinding == null) {
                                        N_2.s("binding");
                                        throw null;
                                    }
                                    NestedScrollView nestedScrollView = (NestedScrollView) viewBinding.a;
                                    String message = fragment2.o(2131951736);
                                    int[] snackbarAttrs = m_2.B;
                                    ViewGroup parentGroup = null;
                                    View view2 = nestedScrollView;
                                    // Walk up from the scroll view. The first CoordinatorLayout
                                    // wins at once, and so does a FrameLayout with id 16908290.
                                    // Any other FrameLayout is kept as a fallback, so the highest
                                    // one passed is used.
                                    do {
                                        if (view2 instanceof CoordinatorLayout) {
                                            parentGroup = (ViewGroup) view2;
                                            break;
                                        }
                                        if (view2 instanceof FrameLayout) {
                                            if (view2.getId() == 16908290) {
                                                parentGroup = (ViewGroup) view2;
                                                break;
                                            }
                                            parentGroup = (ViewGroup) view2;
                                        }
                                        if (view2 != null) {
                                            ViewParent parent = view2.getParent();
                                            view2 = parent instanceof View ? (View) parent : null;
                                        } else {
                                            view2 = null;
                                        }
                                    } while (view2 != null);
                                    // With no CoordinatorLayout or FrameLayout among the
                                    // ancestors, this ends in the IllegalArgumentException below.
                                    if (parentGroup != null) {
                                        Context context = parentGroup.getContext();
                                        LayoutInflater from = LayoutInflater.from(context);
                                        // Both attributes must resolve to a resource to get the
                                        // second layout. If either is missing, the first layout is
                                        // used.
                                        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(m_2.B);
                                        int resourceId = obtainStyledAttributes.getResourceId(0, -1);
                                        int resourceId2 = obtainStyledAttributes.getResourceId(1, -1);
                                        // Recycled right after reading, before the layout is
                                        // inflated.
                                        obtainStyledAttributes.recycle();
                                        SnackbarContentLayout contentLayout = (SnackbarContentLayout) from.inflate((resourceId == -1 || resourceId2 == -1) ? 2131492904 : 2131492965, parentGroup, false);
                                        m_2 snackbar = new m_2(context, parentGroup, contentLayout, contentLayout);
                                        ((SnackbarContentLayout) snackbar.i.getChildAt(0)).getMessageView().setText(message);
                                        snackbar.k = 0;
                                        o_2 manager = o_2.b();
                                        int duration = snackbar.k;
                                        // The timeout stays -2 only when the duration itself is
                                        // -2. Otherwise, on API 29 and up, the duration first
                                        // passes through N.g_2.b.
                                        int timeout = -2;
                                        if (duration != -2) {
                                            if (Build.VERSION.SDK_INT >= 29) {
                                                duration = N.g_2.b(snackbar.A, duration);
                                            }
                                            timeout = duration;
                                        }
                                        h_2 snackbarCallback = snackbar.t;
                                        Object lock = manager.a;
                                        // The manager's state is read and changed under its own
                                        // lock.
                                        synchronized (lock) {
                                            // This callback's record is already current: update
                                            // its timeout, drop pending messages tied to that
                                            // record, and hand it back to the manager.
                                            if (manager.c(snackbarCallback)) {
                                                n_2 current = manager.c;
                                                current.b = timeout;
                                                manager.b.removeCallbacksAndMessages(current);
                                                manager.f(manager.c);
                                                return;
                                            }
                                            n_2 next = manager.d;
                                            // A queued record for the same callback is reused with
                                            // the new timeout. Otherwise the queued slot is
                                            // replaced.
                                            if (next != null && snackbarCallback != null && next.a.get() == snackbarCallback) {
                                                manager.d.b = timeout;
                                            } else {
                                                manager.d = new n_2(timeout, snackbarCallback);
                                            }
                                            n_2 shown = manager.c;
                                            // When nothing is shown, or manager.a(shown, 4)
                                            // returns false, the current slot is cleared before
                                            // manager.g() runs.
                                            if (shown == null || !manager.a(shown, 4)) {
                                                manager.c = null;
                                                manager.g();
                                                return;
                                            }
                                            return;
                                        }
                                    }
                                    throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
                                }
                            }
                        }
                    }
                }
        }
    }
}
