/*
 * Base activity for quiz apps that holds one AdMob and one Kidoz full-screen helper; subclasses
 * call the setup methods to create them with this activity.
 */
package com.ixmerel.quizcommon;

import com.ixmerel.banneradhelper.AdMobFullScreenAdHelper;
import com.ixmerel.common.Common;
import com.ixmerel.kidozsdk.KidozFullScreenAdHelper;

public class CommonQuizApp extends Common {
    protected KidozFullScreenAdHelper mKidozFullScreenAdHelper;
    protected AdMobFullScreenAdHelper mAdMobFullScreenAdHelper;

    public void setupAdMobFullScreenAdHelper() {
        mAdMobFullScreenAdHelper = new AdMobFullScreenAdHelper(this);
    }

    public void setupKidozFullScreenAdHelper() {
        mKidozFullScreenAdHelper = new KidozFullScreenAdHelper(this);
    }
}
