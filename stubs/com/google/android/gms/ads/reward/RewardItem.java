package com.google.android.gms.ads.reward;

/** Stand-in for the Google Mobile Ads SDK's RewardItem (the project reads none of its members). */
public interface RewardItem {
}
