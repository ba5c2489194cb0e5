/*
 * Stand-in for the YouTube Android Player API, which no registry serves. It keeps the members
 * that the app calls and shows, in place of a real player, the id of the video it was given.
 */
package com.google.android.youtube.player;

/** Why a player could not be initialized; the stand-in always initializes. */
public enum YouTubeInitializationResult {
}
