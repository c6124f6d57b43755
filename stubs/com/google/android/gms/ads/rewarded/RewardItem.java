// Stand-in for Google Mobile Ads (not the real SDK): the reward a watched ad earns.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
