/*
 * Stand-in for the Fragmentation library's SupportActivity (me.yokeyword.fragmentation), which no
 * registry here serves. It keeps only the members this app calls: a root fragment loaded into a
 * container, lookup by class, and back handling that pops the innermost shown back stack first.
 */
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    /** Adds the root fragment to the container, tagged with its class name. */
    public void loadRootFragment(int containerId, SupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        String tag = toFragment.getClass().getName();
        android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction()
                .add(containerId, toFragment, tag);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
    }

    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return (T) getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    /** Pops the top fragment of the activity's back stack; with none there, closes the activity. */
    public void pop() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /** Pops the top page of the innermost shown stack that has one, else closes the activity. */
    public void onBackPressedSupport() {
        if (!popInnermost(getSupportFragmentManager())) {
            finish();
        }
    }

    private static boolean popInnermost(FragmentManager fm) {
        for (Fragment fragment : fm.getFragments()) {
            if (!fragment.isHidden() && popInnermost(fragment.getChildFragmentManager())) {
                return true;
            }
        }
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            return true;
        }
        return false;
    }
}
