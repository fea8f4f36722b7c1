// Stand-in for Fragmentation's SupportFragment: start/popTo, child fragment loading, visibility callbacks and back handling.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Fragment with a stack of its own: {@link #start} puts a fragment over this one in the same
 * container (back returns here). It is "support visible" while resumed, not hidden and its parent
 * fragment is visible; {@link #onLazyInitView} runs once, before the first onSupportVisible.
 */
public class SupportFragment extends Fragment {
    private boolean mSupportResumed;
    private boolean mSupportVisible;
    private boolean mLazyInitDone;
    private Bundle mSavedState;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        mSupportResumed = true;
        updateVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        mSupportResumed = false;
        updateVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisible();
    }

    void updateVisible() {
        Fragment parent = getParentFragment();
        boolean visible = mSupportResumed && !isHidden() && getUserVisibleHint()
                && (parent == null || (parent instanceof SupportFragment
                ? ((SupportFragment) parent).mSupportVisible : !parent.isHidden()));
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            if (!mLazyInitDone) {
                mLazyInitDone = true;
                onLazyInitView(mSavedState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    ((SupportFragment) child).updateVisible();
                }
            }
        }
    }

    /** Runs once, when the fragment first becomes visible. */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public boolean isSupportVisible() {
        return mSupportVisible;
    }

    /** Back press hook; return true to consume it. */
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Back goes to the top child first, then pops the child back stack, then to this fragment. */
    boolean dispatchBack() {
        FragmentManager children = getChildFragmentManager();
        if (SupportActivity.dispatchBack(children)) {
            return true;
        }
        if (children.getBackStackEntryCount() > 0) {
            children.popBackStack();
            SupportActivity.execute(children);
            return true;
        }
        return onBackPressedSupport();
    }

    /** Adds toFragment to this fragment's container, hides this one and records it on the back stack. */
    public void start(SupportFragment toFragment) {
        FragmentManager fm = getFragmentManager();
        String tag = toFragment.getClass().getName();
        SupportActivity.commit(fm, fm.beginTransaction()
                .add(getId(), toFragment, tag)
                .hide(this)
                .addToBackStack(tag));
    }

    /**
     * Pops the fragments above the top fragment of the given class (and that fragment too when
     * includeTargetFragment, unless it is a root). Looks in the parent's stack if this one has none.
     * Like popBackStack the pop is queued: a back press in the same pass (a plan picked in
     * ItemFragment pops ProblemFragment both ways) runs it and leaves no second screen.
     */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        if (!isAdded()) {
            return;
        }
        FragmentManager fm = getFragmentManager();
        Fragment target = null;
        for (Fragment f : fm.getFragments()) {
            if (f.getClass() == targetFragmentClass) {
                target = f;
            }
        }
        if (target == null) {
            if (getParentFragment() instanceof SupportFragment) {
                ((SupportFragment) getParentFragment()).popTo(targetFragmentClass, includeTargetFragment);
            }
            return;
        }
        int count = fm.getBackStackEntryCount();
        for (int i = count - 1; i >= 0; i--) {
            if (fm.getBackStackEntryAt(i).getName() != null
                    && fm.getBackStackEntryAt(i).getName().equals(target.getTag())) {
                fm.popBackStack(target.getTag(), includeTargetFragment ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
                return;
            }
        }
        if (count > 0) {
            // The target is a root: pop everything started over it.
            fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /** The added fragment of exactly this class in this fragment's stack or below it, or null. */
    @Nullable
    public <T extends Fragment> T findFragment(Class<T> fragmentClass) {
        return SupportActivity.find(getFragmentManager(), fragmentClass);
    }

    /** Loads a child fragment into a container of this fragment's view. */
    public void loadRootFragment(@IdRes int containerId, SupportFragment toFragment) {
        SupportActivity.load(getChildFragmentManager(), containerId, 0, toFragment);
    }

    public void loadMultipleRootFragment(@IdRes int containerId, int showPosition, SupportFragment... toFragments) {
        SupportActivity.load(getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    /** Shows showFragment and hides every other child fragment. */
    public void showHideFragment(SupportFragment showFragment) {
        SupportActivity.showHide(getChildFragmentManager(), showFragment, null);
    }

    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        SupportActivity.showHide(getChildFragmentManager(), showFragment, hideFragment);
    }
}
