package app.darkmode.listeners;

import com.quanoro.application.fragment.DarkModeFragment;

import z1.m_2;

/**
 * When an ad fails to load, the fragment rechecks connectivity.
 */
public final class DarkModeAdListener extends z1.c_2 {
    public final DarkModeFragment fragment;

    public DarkModeAdListener(DarkModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void b(m_2 loadAdError) {
        DarkModeFragment.checkConnectivity(fragment);
    }
}
