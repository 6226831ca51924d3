/*
 * Main screen: it builds the layout, creates the Play in-app update and review managers, shows
 * DarkModeFragment, and adapts the toolbar to whether the paid package is installed. Several
 * fields are filled only in onCreate, and each later use checks them and throws an
 * uninitialized-property exception when they are still null. Every onResume re-checks the paid
 * package, sets the title and asks for update info, while the install listener registered in
 * onCreate is removed in onDestroy, which also resets biometric_auth to 0. Back is deferred: it
 * first requests a review flow and reaches the superclass only when that request fails or a
 * launched flow is handed off.
 */
package com.quanoro.center.activity;

import util.ComponentToggler;
import util.PrefsStore;
import util.ViewBinder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.transition.MaterialFadeThrough;
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.quanoro.application.AppManager;
import com.quanoro.application.fragment.DarkModeFragment;
import com.quanoro.darkmode.R;

import kotlin.jvm.internal.Intrinsics;

import databinding.MainBinding;

import listeners.RestartClickListener;
import listeners.ReviewFlowListener;
import listeners.ToolbarMenuListener;
import listeners.UpdateInfoListener;
import listeners.UpdateInstallListener;

import snackbar.ActionClickListener;

import java.util.Objects;

public final class MainActivity extends AppCompatActivity {
    public static final int ZERO;
    public final MainActivity activity = this;
    /**
     * Taken once in the constructor and reused for the fragment transaction in onCreate.
     */
    public final FragmentManager fragmentManager;
    public AppUpdateManager appUpdateManager;
    public ReviewManager reviewManager;
    public DarkModeFragment homeFragment;
    public PackageManager packageManager;
    public UpdateInstallListener installListener;
    /**
     * Fixed at 1000; onActivityResult compares incoming request codes against it.
     */
    public final int updateRequestCode;
    public MainBinding binding;

    static {
        ZERO = 0;
    }

    public MainActivity() {
        FragmentManager supportFragmentManager = this.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        this.fragmentManager = supportFragmentManager;
        this.updateRequestCode = 1000;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call stays ahead
        // of super.onCreate and setContentView.
        this.getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        // The Material container-transform exit callback together with the overlay switched off
        // below sets up shared-element exit transitions from this screen.
        this.setExitSharedElementCallback(new MaterialContainerTransformSharedElementCallback());
        Window window = this.getWindow();
        // Stays false unless getPackageInfo finds the paid package further down.
        boolean isPlus = false;
        window.setSharedElementsUseOverlay(false);
        int orientation = this.getResources().getBoolean(R.bool.isBigTablet) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_USER;
        this.setRequestedOrientation(orientation);
        super.onCreate(savedInstanceState);
        View view = this.getLayoutInflater().inflate(R.layout.center_activity_main, null, false);
        // Unlike the about screen, missingId starts at appbar and is changed to frame_layout or
        // toolbar only after that lookup fails, so the exception names the first view not found.
        int missingId = R.id.appbar;
        AppBarLayout appBar = (AppBarLayout) ViewBinder.findView(view, R.id.appbar);
        if (appBar != null) {
            FrameLayout frameLayout = (FrameLayout) ViewBinder.findView(view, R.id.frame_layout);
            if (frameLayout != null) {
                CoordinatorLayout rootLayout = (CoordinatorLayout) view;
                MaterialToolbar toolbar = (MaterialToolbar) ViewBinder.findView(view, R.id.toolbar);
                if (toolbar != null) {
                    // rootLayout is passed twice: as the binding root and as the coordinator view;
                    // showUpdateCompleteSnackbar anchors on the root.
                    this.binding = new MainBinding(rootLayout, appBar, frameLayout, rootLayout, toolbar);
                    this.setContentView(rootLayout);
                    Context context = this.activity;
                    AppUpdateManager updateManager = AppUpdateManagerFactory.create(context);
                    Intrinsics.checkNotNullExpressionValue(updateManager, "create(context)");
                    this.appUpdateManager = updateManager;

                    Context activityContext = this.activity;
                    // Asks ComponentToggler to set the Play Core dialog wrapper activity declared
                    // in this package to COMPONENT_ENABLED_STATE_ENABLED.
                    ComponentToggler.setComponentState(activityContext.getPackageManager(),
                            new ComponentName(activityContext.getPackageName(),
                                    "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
                    Context appContext = activityContext.getApplicationContext();
                    // Falls back to the activity context when getApplicationContext returns null.
                    Context reviewContext = appContext != null ? appContext : activityContext;

                    this.reviewManager = ReviewManagerFactory.create(reviewContext);
                    PackageManager packageManager = this.getPackageManager();
                    Intrinsics.checkNotNullExpressionValue(packageManager, "packageManager");
                    this.packageManager = packageManager;

                    MainBinding mainBinding = this.binding;
                    if (mainBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    ((MaterialToolbar) mainBinding.toolbar).setOnMenuItemClickListener(new ToolbarMenuListener(this));
                    mainBinding = this.binding;
                    if (mainBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    // nav_plus must exist in the toolbar menu: findItem returns null otherwise and
                    // setVisible below would throw.
                    MenuItem plusItem = ((MaterialToolbar) mainBinding.toolbar).getMenu().findItem(R.id.nav_plus);
                    PackageManager manager = this.packageManager;
                    if (manager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("packageMngr");
                        throw null;
                    }

                    try {
                        // Throws NameNotFoundException when the paid package is absent, which
                        // leaves isPlus false; flags 0 ask for no extra package data.
                        manager.getPackageInfo("com.quanoro.darkmode.paid", 0);
                        isPlus = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        // paid version not installed
                    }

                    // The upgrade entry is shown only to users without the paid package; this
                    // visibility is set only here, not on resume.
                    plusItem.setVisible(!isPlus);
                    this.homeFragment = new DarkModeFragment();
                    Fragment transitionFragment = this.homeFragment;
                    MaterialFadeThrough transition = new MaterialFadeThrough();
                    // The fade-through enter transition must be set before the fragment is
                    // committed to take effect on its first appearance.
                    transitionFragment.setEnterTransition(transition);
                    DarkModeFragment home = this.homeFragment;
                    if (home != null) {
                        FragmentManager fm = this.fragmentManager;
                        FragmentTransaction transaction = fm.beginTransaction();
                        transaction.replace(R.id.frame_layout, home);
                        // savedInstanceState is not checked, so a recreated activity replaces any
                        // restored fragment with a fresh DarkModeFragment.
                        transaction.commit();
                    }

                    // Kept in a field so onDestroy can unregister this exact instance.
                    UpdateInstallListener listener = this.installListener = new UpdateInstallListener(this);
                    AppUpdateManager registeredManager = this.appUpdateManager;
                    if (registeredManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("appUpdateManager");
                        throw null;
                    }
                    registeredManager.registerListener(listener);
                    return;
                }
                // Reached only when the toolbar lookup returned null.
                missingId = R.id.toolbar;
            } else {
                // Reached only when the frame_layout lookup returned null.
                missingId = R.id.frame_layout;
            }
        }

        // Ends creation with the full resource name of the first missing view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        // The paid check is repeated on each resume, so installing or removing the paid package
        // while paused changes the title on return.
        PackageManager manager = this.packageManager;

        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("packageMngr");
            throw null;
        }

        boolean isPlus = false;
        try {
            manager.getPackageInfo("com.quanoro.darkmode.paid", 0);
            isPlus = true;
        } catch (PackageManager.NameNotFoundException e) {
            // paid version not installed
        }

        MainBinding mainBinding = this.binding;
        Toolbar toolbar;
        int titleRes;
        if (isPlus) {
            if (mainBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            toolbar = (MaterialToolbar) mainBinding.toolbar;
            titleRes = R.string.app_name_plus;
        } else {
            if (mainBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            toolbar = (MaterialToolbar) mainBinding.toolbar;
            titleRes = R.string.app_name;
        }
        // e.g. paid package present gives app_name_plus, absent gives app_name.
        toolbar.setTitle(this.getString(titleRes));

        AppUpdateManager updateManager = this.appUpdateManager;
        if (updateManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appUpdateManager");
            throw null;
        }

        // A fresh update-info request on every resume; UpdateInfoListener receives only a
        // successful result, on the main thread, and failures have no listener here.
        Task<AppUpdateInfo> updateInfoTask = updateManager.getAppUpdateInfo();
        UpdateInfoListener listener = new UpdateInfoListener(this);
        Objects.requireNonNull(updateInfoTask);

        updateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
        // The superclass resume runs after the title and update request are set up.
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        // The update manager outlives this screen: the listener registered in onCreate leaves with it.
        if (this.installListener != null) {
            // installListener is assigned only after appUpdateManager in onCreate, so a non-null
            // listener guarantees a non-null manager here.
            this.appUpdateManager.unregisterListener(this.installListener);
        }
        // Same DarkMode file and multi-process mode as LauncherActivity; PrefsStore.prefs is left
        // pointing at it.
        SharedPreferences sharedPreferences = AppManager.holder.applicationContext().getSharedPreferences("DarkMode", Context.MODE_MULTI_PROCESS);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "AppManager.applicationCo\u2026dPreferences(PREFS, MODE)");
        PrefsStore.prefs = sharedPreferences;
        SharedPreferences prefs = PrefsStore.prefs;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        } else {
            // Writes 0 asynchronously through apply on every destroy, including recreation after a
            // configuration change.
            prefs.edit().putInt("biometric_auth", ZERO).apply();
            super.onDestroy();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-OK result for request 1000 is logged; other request codes are ignored.
        if (requestCode == this.updateRequestCode && resultCode != RESULT_OK) {
            // Logged under the app name tag with the numeric result code, e.g. 0 for a cancelled
            // flow.
            Log.e(this.getString(R.string.app_name), "Update flow failed! Result code: " + resultCode);
        }

    }

    @Override
    public final void onBackPressed() {
        // The superclass back behaviour is not called here; it runs later from one of the static
        // completion helpers.
        ReviewManager manager = this.reviewManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("reviewManager");
            throw null;
        }

        Task requestTask = manager.requestReviewFlow();
        Intrinsics.checkNotNullExpressionValue(requestTask, "reviewManager.requestReviewFlow()");
        // The lambda forwards the finished request to the static helper together with this
        // activity.
        OnCompleteListener listener = given -> onReviewRequestComplete(this, given);
        requestTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);
    }

    // Launches the review dialog once the review request succeeded, otherwise leaves the screen
    public static void onReviewRequestComplete(MainActivity activity, Task task) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(task, "task");
        // A failed request goes back at once; a successful one hands the launched flow's
        // completion to ReviewFlowListener.
        if (task.isSuccessful()) {
            Object result = task.getResult();
            Intrinsics.checkNotNullExpressionValue(result, "task.result");
            ReviewInfo reviewInfo = (ReviewInfo) result;
            ReviewManager manager = activity.reviewManager;
            if (manager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("reviewManager");
                throw null;
            }
            Task launchTask = manager.launchReviewFlow(activity, reviewInfo);
            Intrinsics.checkNotNullExpressionValue(launchTask, "reviewManager.launchReviewFlow(this, reviewInfo)");
            ReviewFlowListener listener = new ReviewFlowListener(activity);
            launchTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);
        } else {
            activity.callSuperBackPressed();
        }
    }

    /**
     * The task is never inspected: whatever the flow's outcome, the back press is completed.
     */
    public static void onReviewFlowComplete(MainActivity activity, Task task) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(task, "it");
        activity.callSuperBackPressed();
    }

    /**
     * LENGTH_INDEFINITE: the snackbar stays until the user acts or it is dismissed. The action
     * offers a restart.
     */
    public final void showUpdateCompleteSnackbar() {
        MainBinding mainBinding = this.binding;
        if (mainBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // LENGTH_INDEFINITE keeps it on screen, anchored on the coordinator root.
        Snackbar snackbar = Snackbar.make((CoordinatorLayout) mainBinding.root, getString(R.string.update_complete_txt), Snackbar.LENGTH_INDEFINITE);
        String actionText = getString(R.string.restart_app);
        RestartClickListener restartListener = new RestartClickListener(this);
        // Reaches the action button through the snackbar's first child, which must be a
        // SnackbarContentLayout for these casts to succeed.
        Button actionView = ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView();
        // An empty action text hides the button and clears its click listener. Otherwise the
        // button is made visible.
        if (!TextUtils.isEmpty(actionText)) {
            actionView.setVisibility(View.VISIBLE);
            actionView.setText(actionText);
            // ActionClickListener receives both the snackbar and the restart listener that should
            // run on tap.
            actionView.setOnClickListener(new ActionClickListener(snackbar, restartListener));
        } else {
            actionView.setVisibility(View.GONE);
            actionView.setOnClickListener(null);
        }
        snackbar.show();
    }

    /**
     * Lets the static helpers reach the superclass back behaviour without going through this
     * class's override, which would start another review request.
     */
    private void callSuperBackPressed() {
        super.onBackPressed();
    }
}
