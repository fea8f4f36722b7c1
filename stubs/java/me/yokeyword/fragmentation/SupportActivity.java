// Stand-in for Fragmentation's SupportActivity: fragment loading, show/hide, find and back handling on the support FragmentManager.
package me.yokeyword.fragmentation;

import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

/**
 * Activity side of the fragment stack. Root fragments are added without a back stack entry,
 * fragments opened with {@link SupportFragment#start} are. Back goes to the top visible fragment
 * (and its children) first, then pops the back stack, then finishes the activity.
 */
public class SupportActivity extends AppCompatActivity {

    public void loadRootFragment(@IdRes int containerId, SupportFragment toFragment) {
        load(getSupportFragmentManager(), containerId, 0, toFragment);
    }

    /** Adds all fragments to the container and shows only the one at showPosition. */
    public void loadMultipleRootFragment(@IdRes int containerId, int showPosition, SupportFragment... toFragments) {
        load(getSupportFragmentManager(), containerId, showPosition, toFragments);
    }

    /** Shows showFragment and hides every other fragment of this activity. */
    public void showHideFragment(SupportFragment showFragment) {
        showHide(getSupportFragmentManager(), showFragment, null);
    }

    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        showHide(getSupportFragmentManager(), showFragment, hideFragment);
    }

    /** The added fragment of exactly this class, searched through child fragments too; or null. */
    @Nullable
    public <T extends Fragment> T findFragment(Class<T> fragmentClass) {
        return find(getSupportFragmentManager(), fragmentClass);
    }

    /** Replaces the top fragment in its container. */
    public void replaceFragment(SupportFragment toFragment, boolean addToBackStack) {
        FragmentManager fm = getSupportFragmentManager();
        String tag = toFragment.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction().replace(top(fm).getId(), toFragment, tag);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        commit(fm, ft);
    }

    @Override
    public void onBackPressed() {
        if (!dispatchBack(getSupportFragmentManager())) {
            onBackPressedSupport();
        }
    }

    /**
     * Called when no fragment took the back press: pops the back stack, or finishes. The pop runs
     * on the next main-loop pass, so a fragment that goes back still has its context while its
     * own code goes on (EditAndAddStuff toasts after onBackPressed).
     */
    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            finish();
        }
    }

    static void load(FragmentManager fm, int containerId, int showPosition, SupportFragment... fragments) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            ft.add(containerId, fragments[i], fragments[i].getClass().getName());
            if (i != showPosition) {
                ft.hide(fragments[i]);
            }
        }
        commit(fm, ft);
    }

    static void showHide(FragmentManager fm, SupportFragment show, @Nullable SupportFragment hide) {
        if (show.getFragmentManager() != null) {
            fm = show.getFragmentManager(); // the stack that holds it, e.g. one it was started in
        }
        FragmentTransaction ft = fm.beginTransaction().show(show);
        if (hide != null) {
            if (hide != show) {
                ft.hide(hide);
            }
        } else {
            for (Fragment f : fm.getFragments()) {
                if (f != show && f instanceof SupportFragment) {
                    ft.hide(f);
                }
            }
        }
        commit(fm, ft);
    }

    static <T extends Fragment> T find(FragmentManager fm, Class<T> fragmentClass) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i).getClass() == fragmentClass) {
                return fragmentClass.cast(fragments.get(i));
            }
        }
        for (Fragment f : fragments) {
            T found = find(f.getChildFragmentManager(), fragmentClass);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The last added, not hidden SupportFragment of fm, or null. */
    @Nullable
    static SupportFragment top(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && f.isAdded() && !f.isHidden()) {
                return (SupportFragment) f;
            }
        }
        return null;
    }

    static boolean dispatchBack(FragmentManager fm) {
        SupportFragment top = top(fm);
        return top != null && top.dispatchBack();
    }

    static void commit(FragmentManager fm, FragmentTransaction ft) {
        ft.commitAllowingStateLoss();
        execute(fm);
    }

    /** Runs pending transactions now, so views exist when the caller returns. */
    static void execute(FragmentManager fm) {
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException busy) {
            // Called while this FragmentManager runs transactions: it runs the new ones in the same pass.
        }
    }
}
