// Stand-in for the ad SDK's click-finished callback.
package com.picksinit;

public interface ClickAdFinishListener {
    void onClickFinish(SmartGoGp target);
}
