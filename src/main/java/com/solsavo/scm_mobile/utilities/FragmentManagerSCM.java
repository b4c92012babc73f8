/*
 * Wraps the activity's support FragmentManager so that adding, replacing, hiding-and-adding or
 * removing-and-showing fragments in one container view each takes a single call. Every such method
 * first calls BeginTransaction, which stores a new transaction in the shared fragmentTransaction
 * field. It then queues its operations and ends with commitTransaction, which applies
 * customTransaction as the transition and commits. Because every method uses that one field, the
 * field only ever holds the most recent transaction. When a Bundle is supplied, it becomes the
 * fragment's arguments before the fragment is queued.
 */
package com.solsavo.scm_mobile.utilities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

public class FragmentManagerSCM {
    /**
     * Looked up once in the constructor, and its id is the container id for every add and replace.
     * If the id passed to the constructor matches no view, this stays null and the first getId()
     * call throws NullPointerException.
     */
    ViewGroup content_frame;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    FragmentActivity activity;
    /**
     * Public and read at every commit, so a new value affects only transactions committed
     * afterwards.
     */
    public int customTransaction = FragmentTransaction.TRANSIT_FRAGMENT_OPEN;

    public FragmentManagerSCM(FragmentActivity fragmentActivity, int content) {
        activity = fragmentActivity;
        fragmentManager = fragmentActivity.getSupportFragmentManager();
        content_frame = (ViewGroup) fragmentActivity.findViewById(content);
    }

    /**
     * Must run before any queue call; it overwrites whatever transaction the field held before.
     */
    private void BeginTransaction() {
        fragmentTransaction = fragmentManager.beginTransaction();
    }

    public void addFragment(Fragment fragment) {
        addFragment(fragment, null, null);
    }

    public void addFragment(Fragment fragment, Bundle data) {
        addFragment(fragment, data, null);
    }

    /**
     * A null tag adds the fragment untagged and still records an unnamed back-stack entry, since
     * addToBackStack accepts null.
     */
    public void addFragment(Fragment fragment, Bundle data, String tag) {
        BeginTransaction();
        if (data != null)
            fragment.setArguments(data);
        if (tag != null)
            fragmentTransaction.add(content_frame.getId(), fragment, tag);
        else
            fragmentTransaction.add(content_frame.getId(), fragment);
        fragmentTransaction.addToBackStack(tag);
        commitTransaction();

    }

    /**
     * No back-stack entry is recorded, so popUpBackStack cannot bring back the fragment this
     * replaces.
     */
    public void replaceFragment(Fragment fragment, Bundle data, String tag) {
        BeginTransaction();
        if (data != null)
            fragment.setArguments(data);
        if (tag != null)
            fragmentTransaction.replace(content_frame.getId(), fragment, tag);
        else
            fragmentTransaction.replace(content_frame.getId(), fragment);
        commitTransaction();
    }

    public void fragmentHideAdd(Fragment toHide, Fragment addedFragment, String tag, Bundle data) {
        BeginTransaction();
        // Unlike the other overloads, data is set even when it is null.
        addedFragment.setArguments(data);
        fragmentTransaction.hide(toHide);
        fragmentTransaction.add(content_frame.getId(), addedFragment, tag);
        fragmentTransaction.addToBackStack(tag);
        commitTransaction();
    }

    /**
     * The remove and the show land in one commit, so they take effect together, and no back-stack
     * entry is recorded.
     */
    public void fragmentRemoveShow(Fragment toRemove, Fragment toShow, Bundle bundle) {
        BeginTransaction();
        if (bundle != null)
            toShow.setArguments(bundle);
        fragmentTransaction.remove(toRemove);
        fragmentTransaction.show(toShow);
        commitTransaction();
    }

    public void replaceFragment(Fragment fragment, Bundle data, String tag, String addToBackstack) {
        BeginTransaction();
        if (data != null)
            fragment.setArguments(data);
        if (tag != null)
            fragmentTransaction.replace(content_frame.getId(), fragment, tag);
        else
            fragmentTransaction.replace(content_frame.getId(), fragment);
        // The back-stack entry, named by this string, is recorded only when it is non-null.
        if (addToBackstack != null)
            fragmentTransaction.addToBackStack(addToBackstack);
        commitTransaction();
    }

    /**
     * Same as the overload above but without arguments. A literal null as the fourth argument
     * matches both overloads and needs a cast to pick one.
     */
    public void fragmentHideAdd(Fragment toHide, Fragment addedFragment, String addFragmentTAG, String addToBackStack) {
        BeginTransaction();
        fragmentTransaction.hide(toHide);
        fragmentTransaction.add(content_frame.getId(), addedFragment, addFragmentTAG);
        fragmentTransaction.addToBackStack(addToBackStack);
        commitTransaction();
    }

    /**
     * Relies on a transaction already having been begun: with no prior BeginTransaction the field
     * is null, and a transaction that was already committed throws IllegalStateException when
     * committed again.
     */
    public void commitTransaction() {
        fragmentTransaction.setTransition(customTransaction);
        fragmentTransaction.commit();
    }

    /**
     * Asks the activity each time instead of returning the manager cached in the constructor.
     */
    public FragmentManager getSCM_FragmentManager() {
        return activity.getSupportFragmentManager();
    }

    public void popUpBackStack() {
        // popBackStack is asynchronous, so the pop happens after this returns.
        getSCM_FragmentManager().popBackStack();
    }

}
