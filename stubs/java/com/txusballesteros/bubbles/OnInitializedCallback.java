/*
 * Stand-in for the floating bubbles library (com.txusballesteros.bubbles): the callback the
 * manager calls once it is ready to take bubbles.
 */
package com.txusballesteros.bubbles;

/**
 * Told once by {@link BubblesManager#initialize()} that bubbles can be added.
 */
public interface OnInitializedCallback {

    void onInitialized();
}
