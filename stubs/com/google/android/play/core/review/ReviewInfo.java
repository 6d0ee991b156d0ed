package com.google.android.play.core.review;

/** Stand-in for Play In-App Review's ReviewInfo: a granted review flow, to be launched once. */
public abstract class ReviewInfo {
}
