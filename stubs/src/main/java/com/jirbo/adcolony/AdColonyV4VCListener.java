// Stand-in for the AdColony SDK's AdColonyV4VCListener: the reward of a watched V4VC video.
package com.jirbo.adcolony;

public interface AdColonyV4VCListener {

    void onAdColonyV4VCReward(AdColonyV4VCReward reward);
}
