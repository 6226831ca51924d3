/*
 * Runs a screen with a dark-mode switch and a button, and around them sets up a banner ad, an
 * interstitial ad and a connectivity check with dialogs. onViewCreated wires the listeners and
 * back handling. When the "show_ads" preference is false, it also creates the AdView, asks for
 * consent and starts Mobile Ads through initializeAds, whose atomic flag lets the start happen
 * only once. onResume and initializeAds both go through updateDarkModeSwitch, which follows the
 * system night mode and leaves the switch disabled. The public flags and ad fields are shared with
 * listener objects that receive this fragment, and checkConnectivity moves from a worker thread
 * back to the UI thread before it builds dialogs.
 */
package com.quanoro.application.fragment

import android.app.UiModeManager
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.quanoro.application.R
import com.quanoro.application.callbacks.BackCallback
import com.quanoro.application.callbacks.FragmentBackCallback
import com.quanoro.application.databinding.FragmentDarkModeBinding
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import compat.BackInvokedHelper
import app.ads.ConsentHelper
import app.darkmode.listeners.DarkModeAdListener
import app.darkmode.listeners.DarkModeClickListener
import app.darkmode.listeners.DarkModeDialogListener
import app.darkmode.listeners.DarkModeLayoutListener
import app.darkmode.listeners.DarkModeLoadCallback
import app.darkmode.listeners.DarkModeResultListener
import app.callbacks.ToggleListener
import listeners.ConsentResultCallback
import network.UrlCheckTask
import prefs.AppPrefs
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread

class DarkModeFragment : Fragment() {

    /**
     * Assigned in onCreateView and never cleared, so it keeps the last inflated view after
     * onDestroyView; reading it before onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentDarkModeBinding
    @JvmField
    var consentInformation: ConsentHelper? = null
    /**
     * initializeAds uses getAndSet on this flag, so only the first of its calls on a fragment
     * instance starts Mobile Ads, even from separate threads.
     */
    val mobileAdsInitialized = AtomicBoolean(false)
    /**
     * initializeAds loads the banner at once only while this is true.
     */
    @JvmField
    val adViewPending = AtomicBoolean(false)
    /**
     * Stops loadInterstitialAd from starting a second load; within this class it is only ever set
     * to true.
     */
    @JvmField
    var loadingAd = false

    /**
     * Created only when "show_ads" is false; it stays null otherwise, so the safe calls in
     * loadBannerAd do nothing.
     */
    var adView: AdView? = null

    /**
     * While non-null, loadInterstitialAd returns without loading.
     */
    @JvmField
    var interstitialAd: InterstitialAd? = null

    /**
     * The callback registered on the activity's back-invoked dispatcher for this view; onDestroyView
     * unregisters it.
     */
    private var backCallback: BackCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentDarkModeBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {

        val apiVersion = Build.VERSION.SDK_INT

        binding.button.visibility = View.VISIBLE
        binding.textView.visibility = View.VISIBLE

        // The switch gets a checked-change listener in every case, while its click listener
        // depends on the preference below.
        binding.darkModeSwitch.setOnCheckedChangeListener(
            ToggleListener(1, this)
        )

        val preference = AppPrefs.preferences

        // A missing "show_ads" key reads as false, so by default the switch gets the click
        // listener and the ad setup in the else branch below runs.
        if (!preference.getBoolean("show_ads", false)) {
            binding.darkModeSwitch.setOnClickListener(
                DarkModeClickListener(this, 0)
            )
        }

        binding.button.setOnClickListener(
            DarkModeClickListener(this, 1)
        )

        // True hides the ad container and skips every ad step, so adView and consentInformation
        // stay null.
        if (preference.getBoolean("show_ads", false)) {
            binding.adContainer.visibility = View.GONE
        } else {
            adView = AdView(requireContext())
            binding.adContainer.addView(adView)

            consentInformation = ConsentHelper.getInstance(requireContext())
            // The consent form is shown with a callback, but canRequestAds is read right after, so
            // this check only sees consent that was already stored.
            consentInformation!!.showConsentForm(requireActivity(),
                ConsentResultCallback(4, this)
            )
            if (consentInformation!!.consentInformation.canRequestAds()) {
                initializeAds()
            }

            binding.adContainer.viewTreeObserver.addOnGlobalLayoutListener(
                DarkModeLayoutListener(this)
            )

            // A value of -1 for both tags leaves child-directed and under-age treatment
            // unspecified, and the test device list is empty.
            val requestConfiguration = RequestConfiguration.Builder()
                .setTagForChildDirectedTreatment(-1)
                .setTagForUnderAgeOfConsent(-1)
                .setTestDeviceIds(ArrayList<String>())
                .build()
            // Replace the stored configuration
            MobileAds.setRequestConfiguration(requestConfiguration)

            // This runs whether or not consent allowed ads above. If the call above already ran,
            // this one returns at once.
            initializeAds()
        }

        // From Android 13 the callback is kept in backCallback so that onDestroyView can
        // unregister it. The older dispatcher ties FragmentBackCallback to viewLifecycleOwner, so
        // it is removed when the view is destroyed.
        if (apiVersion >= Build.VERSION_CODES.TIRAMISU) {
            BackInvokedHelper.register(
                requireActivity().onBackInvokedDispatcher,
                BackCallback(11, this).also { backCallback = it }
            )
        } else {
            val dispatcher = requireActivity().onBackPressedDispatcher
            dispatcher.addCallback(
                viewLifecycleOwner,
                FragmentBackCallback(5, this)
            )
        }
    }


    override fun onDestroyView() {
        // backCallback is set only in the Android 13+ branch, so on older versions the block is
        // skipped and onBackInvokedDispatcher is never touched.
        backCallback?.let { requireActivity().onBackInvokedDispatcher.unregisterOnBackInvokedCallback(it) }
        super.onDestroyView()
    }

    public override fun onResume() {
        // The stored "darkmode" value is applied first. updateDarkModeSwitch then replaces it only
        // when the system mode is plainly off or on, and in every case it disables the switch.
        binding.darkModeSwitch.isChecked = AppPrefs
            .preferences
            .getBoolean("darkmode", false)
        updateDarkModeSwitch()
        super.onResume()
    }

    /**
     * The unit id and size are set only when adView exists. The load result goes to
     * DarkModeAdListener, which is attached after loadAd is called.
     */
    fun loadBannerAd() {
        if (adView != null) {
            adView?.adUnitId = "YOUR_BANNER_AD_UNIT_ID"
            adView!!.adSize = this.adSize
        }

        val extras = Bundle()
        // These extras ask AdMob for a collapsible banner anchored at the bottom.
        extras.putString("collapsible", "bottom")

        val adRequest = AdRequest.Builder()
            .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            .build()

        adView?.loadAd(adRequest)
        adView?.setAdListener(DarkModeAdListener(this))
    }

    /**
     * Width comes from the container in dp, and height follows the width tiers below, at most 90
     * and at most 15% of the screen height, but never under 50. Example: a 1080 px container at
     * density 2.75 gives 392 dp, and a 2340 px screen gives 851 dp, whose 15% is 128, so the cap
     * is 90. 392 falls in the last tier, giving round(61.25) = 61, and the result is AdSize(392,
     * 61).
     */
    private val adSize: AdSize
        get() {
            val display = requireActivity().windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)

            val density = outMetrics.density

            var widthPixels = binding.adContainer.width.toFloat()
            // The container reports width 0 before its first layout, so the full screen width is
            // used instead.
            if (widthPixels == 0f) {
                widthPixels = outMetrics.widthPixels.toFloat()
            }

            val adWidth = (widthPixels / density).toInt()

            // Adaptive height: scaled from the width, capped at 15% of the
            // screen height and never below 50
            val context: Context = requireActivity()
            val resources: Resources? =
                (context.applicationContext ?: context).resources
            val displayMetrics = resources?.displayMetrics
            // Missing resources, metrics or configuration give -1, which selects AdSize.INVALID
            // below.
            val screenHeight =
                if (resources != null && displayMetrics != null && resources.configuration != null) {
                    Math.round(displayMetrics.heightPixels / displayMetrics.density)
                } else {
                    -1
                }

            val size = if (screenHeight == -1) {
                AdSize.INVALID
            } else {
                val maxHeight = Math.min(90, Math.round(screenHeight * 0.15f))
                val heightForWidth = when {
                    adWidth > 655 -> Math.round(adWidth / 728.0f * 90.0f)
                    adWidth > 632 -> 81
                    adWidth > 526 -> Math.round(adWidth / 468.0f * 60.0f)
                    adWidth > 432 -> 68
                    else -> Math.round(adWidth / 320.0f * 50.0f)
                }
                AdSize(adWidth, Math.max(Math.min(heightForWidth, maxHeight), 50))
            }
            // The adaptive flag is also set on AdSize.INVALID.
            size.isAdaptive = true
            return size
        }

    fun loadInterstitialAd() {

        // Only one load runs at a time, and none runs while an ad is held. DarkModeLoadCallback
        // receives the result.
        if (loadingAd || interstitialAd != null) return
        loadingAd = true

        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            requireContext(),
            "YOUR_INTERSTITIAL_AD_UNIT_ID",
            adRequest,
            DarkModeLoadCallback(this)
        )
    }

    fun updateDarkModeSwitch() {
        val uiModeManager =
            context?.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // MODE_NIGHT_AUTO and MODE_NIGHT_CUSTOM match neither branch, so the switch keeps its
        // current checked state.
        when (uiModeManager.nightMode) {
            UiModeManager.MODE_NIGHT_NO -> {
                binding.darkModeSwitch.isChecked = false
            }

            UiModeManager.MODE_NIGHT_YES -> {
                binding.darkModeSwitch.isChecked = true
            }
        }
        // The switch ends up disabled on every call, whatever the night mode.
        binding.darkModeSwitch.isEnabled = false
    }

    fun initializeAds() {
        if (mobileAdsInitialized.getAndSet(true)) {
            return
        }
        // initialize returns before setup finishes, so a pending banner load below does not wait
        // for DarkModeResultListener.
        MobileAds.initialize(requireContext(), DarkModeResultListener(this))
        if (adViewPending.get()) {
            loadBannerAd()
        }
        // The container is shown and the switch updated on the first call, whether or not a banner
        // was pending.
        binding.adContainer.visibility = View.VISIBLE
        updateDarkModeSwitch()
    }

    companion object {
        private const val defaultValue = false

        private val PREFS: SharedPreferences
            private get() = AppPrefs.preferences

        @JvmStatic
        fun checkConnectivity(darkModeFragment: DarkModeFragment) {
            // The check runs only when "PLUS_VERSION" is false (default false) and
            // "NON_PLUS_VERSION" is true (default true).
            if (!PREFS.getBoolean("PLUS_VERSION", defaultValue) &&
                PREFS.getBoolean("NON_PLUS_VERSION", true)
            ) {
                val checkConnectivity = UrlCheckTask("https://google.com")
                val checkGMSConnectivity = UrlCheckTask("https://apps.admob.com")
                // The checks wait on a worker thread; a dialog follows on the UI thread while the
                // fragment is still added.
                thread {
                    // get() blocks this worker thread until the task has finished.
                    val connected = checkConnectivity.execute().get()
                    // The && stops the second check from running when the first has already
                    // failed.
                    val gmsConnected = connected && checkGMSConnectivity.execute().get()
                    // If the activity is gone, nothing is posted; if the fragment is detached by
                    // the time the block runs, no dialog is shown.
                    darkModeFragment.activity?.runOnUiThread {
                        if (!darkModeFragment.isAdded) return@runOnUiThread
                        if (!connected) {
                            val builder = MaterialAlertDialogBuilder(darkModeFragment.requireContext())
                            builder.setTitle(darkModeFragment.getString(R.string.not_connected_title))
                            builder.setMessage(darkModeFragment.getString(R.string.not_connected_message))
                            // Both dialogs are non-cancelable, so they close only through a button
                            // and its DarkModeDialogListener.
                            builder.setCancelable(false)
                            builder.setPositiveButton(
                                R.string.settings_button,
                                DarkModeDialogListener(darkModeFragment, 0)
                            )
                            builder.setNegativeButton(
                                R.string.no_button,
                                DarkModeDialogListener(darkModeFragment, 1)
                            )
                            builder.show()
                        } else if (!gmsConnected) {
                            val builder = MaterialAlertDialogBuilder(darkModeFragment.requireContext())
                            builder.setTitle(darkModeFragment.getString(R.string.gms_not_connected_title))
                            builder.setMessage(darkModeFragment.getString(R.string.gms_not_connected_message))
                            builder.setCancelable(false)
                            builder.setPositiveButton(
                                R.string.okay,
                                DarkModeDialogListener(darkModeFragment, 2)
                            )
                            builder.show()
                        }
                    }
                }
            }
        }
    }
}
