package com.adwhirl.eventadapter;

import android.app.Activity;
import android.view.View;

import com.adwhirl.AdWhirlLayout;

import java.lang.ref.WeakReference;

/**
 * Interface for adapters that handle ad network requests.
 *
 */
public interface Adapter {

    /**
     * Base for network adapters; holds the layout only weakly, so every call that needs it must
     * handle a null layout once it has been collected.
     */
    public static abstract class AbstractAdapter implements Adapter {

        /** Reference for the AdWhirlLayout. */
        private WeakReference<AdWhirlLayout> layoutRef = null;

        /** Whether the adapter has rolled over. */
        private boolean rolledOver = false;

        /**
         * Calls init() as the last step, so subclass fields assigned in their own constructors or
         * initializers are not yet set while init() runs.
         */
        public AbstractAdapter(AdWhirlLayout layout) {
            this.layoutRef = new WeakReference<AdWhirlLayout>(layout);
            this.rolledOver = false;
            init();
        }

        /**
         * Returns whether the ad view is present and not gone.
         *
         * @param view The ad view in question.
         * @return True if the view is non-null and not GONE, false otherwise.
         */
        protected static boolean isViewVisible(View view) {
            // INVISIBLE still counts as visible here; only null or GONE returns false.
            return view != null && view.getVisibility() != View.GONE;
        }

        /**
         * Do any initialization here.
         */
        protected abstract void init();

        public final AdWhirlLayout getLayout() {
            return this.layoutRef.get();
        }

        public final Activity getActivity() {
            AdWhirlLayout layout = this.getLayout();

            // Null when the layout has been collected, so callers passing this to other APIs may
            // pass null.
            return layout != null ? layout.activityReference.get() : null;
        }

        public final boolean isRolledOver() {
            return this.rolledOver;
        }

        /**
         * Removes all views from the layout; override as required.
         */
        @Override
        public void dispose() {
            AdWhirlLayout layout = this.getLayout();
            if (layout != null) {
                // Removes every child of the layout, not only this adapter's view.
                layout.removeAllViews();
            }
        }

        /**
         * Call when the adapter rollovers.
         */
        public final void markRolledOver() {
            // One-way flag; nothing here resets it to false.
            this.rolledOver = true;
        }

        /**
         * Perform rollover.
         */
        public final void rollover() {
            // Runs the hook even when the layout is already gone.
            com.adwhirl.eventadapter.RolloverHook.onRollover();

            AdWhirlLayout layout = this.getLayout();

            // With no layout the rollover is silently dropped.
            if (layout != null) {
                layout.postRollover();
            }
        }

        /**
         * Perform ad fill notification.
         */
        public final void notifyAdFilled() {

            AdWhirlLayout layout = this.getLayout();

            if (layout != null) {
                layout.countImpression();
            }
        }

        /**
         * Perform ad clicked notification.
         */
        public final void notifyAdClicked() {

            AdWhirlLayout layout = this.getLayout();

            if (layout != null) {
                layout.countClick();
            }
        }

        /**
         * Schedule rotation.
         */
        public final void scheduleRotation() {

            AdWhirlLayout layout = this.getLayout();

            if (layout != null) {
                layout.scheduleRotation();
            }
        }
    }

    /**
     * Called to release this adapter's views from the layout.
     */
    void dispose();
}
