/*
 * Each public method copies its arguments into final parameters, wraps the matching
 * GameViewManager call in a ViewCall and hands it to post(). post() wraps that in a Runnable on
 * the one static main-looper Handler, so the manager is looked up and used only on the UI thread.
 * The Handler is the only shared state. Every method posts through it without delay, so the UI
 * thread runs the calls in the order they were posted, whichever method made them.
 */
package com.belletra.jsbc.util;

import android.os.Handler;
import android.os.Looper;

import com.belletra.jsbc.view2d.game.GameViewManager;

/**
 * 来自3D的UI处理接口: the counterpart of Handler3D. The race systems call these from the 3D
 * thread; each call is posted to the UI thread and forwarded to the GameViewManager singleton.
 * Calls made before GameViewManager exists (or after it is released) are dropped when they run.
 */
public class Handler2D {

    /**
     * Created when the class loads and bound to the main looper, so it can be used from the 3D
     * thread, which need have no Looper of its own.
     */
    private static final Handler sUiHandler = new Handler(Looper.getMainLooper());

    /**
     * Separates the action from finding the manager: the action receives the manager as an
     * argument instead of capturing it, so post() can supply whatever instance exists when the
     * task runs.
     */
    private interface ViewCall {
        void run(GameViewManager manager);
    }

    // Always posted, also from the UI thread, so a call made while GameViewManager's constructor
    // runs (SmallMapLayout) is handled once the singleton is set.
    private static void post(final ViewCall call) {
        // Posted with no delay, so it queues behind anything already posted to the main looper,
        // including the earlier calls of this class.
        sUiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (GameViewManager.isOk()) {
                    // getInstance is read anew for each task, so a call queued while one manager
                    // existed but run after a new one was set goes to the new one.
                    call.run(GameViewManager.getInstance());
                }
            }
        });
    }

    /** Race progress 0..1 of a car; id -1 is the player. */
    public static void updateProgress(final float ratio, final int id) {
        // ratio and id are primitives captured by value, so the UI gets the values of this call
        // even if later updates were queued before it runs. Each call is a separate task, so a
        // burst of progress updates is handled one by one rather than merged.
        post(new ViewCall() {
            public void run(GameViewManager m) {
                m.updateProgress(ratio, id);
            }
        });
    }

    /** Ranking of a car; id -1 is the player. */
    public static void updateRanking(final int id, final int ranking) {
        // The arguments keep the order (id, ranking) of GameViewManager.updateRanking, the reverse
        // of updateProgress's (ratio, id).
        post(new ViewCall() {
            public void run(GameViewManager m) {
                m.updateRanking(id, ranking);
            }
        });
    }

    public static void updateRankingTotal(final int total) {
        post(new ViewCall() {
            public void run(GameViewManager m) {
                m.updateRankingTotal(total);
            }
        });
    }

    public static void updateSpeed(final int speed) {
        post(new ViewCall() {
            public void run(GameViewManager m) {
                m.updateSpeed(speed);
            }
        });
    }

    public static void updateTime(final long time, final int status) {
        // time and status travel in one task, so the manager never gets a time without the status
        // it was sent with.
        post(new ViewCall() {
            public void run(GameViewManager m) {
                m.updateTime(time, status);
            }
        });
    }

    /** Forwards to GameViewManager.updateCountdown. */
    public static void updateCountDown(final int remainTime) {
        post(new ViewCall() {
            public void run(GameViewManager m) {
                m.updateCountdown(remainTime);
            }
        });
    }

    public static void updateEliminated(final int eliminatedNum) {
        post(new ViewCall() {
            public void run(GameViewManager m) {
                m.updateEliminated(eliminatedNum);
            }
        });
    }

    public static void showOrHideRank(final int which, final boolean hide) {
        post(new ViewCall() {
            public void run(GameViewManager m) {
                m.showOrHideRank(which, hide);
            }
        });
    }

    /** Forwards to GameViewManager.updateCurrentGroup. */
    public static void updateCurrentCircle(final int circle) {
        post(new ViewCall() {
            public void run(GameViewManager m) {
                m.updateCurrentGroup(circle);
            }
        });
    }

    /** Forwards to GameViewManager.updateTotalGroup. */
    public static void updateTotalCircle(final int total) {
        post(new ViewCall() {
            public void run(GameViewManager m) {
                m.updateTotalGroup(total);
            }
        });
    }

    public static void updateColdTimeOfItems(final int itemType, final long coldTime) {
        post(new ViewCall() {
            public void run(GameViewManager m) {
                m.updateColdTimeOfItems(itemType, coldTime);
            }
        });
    }

    /**
     * Only the String reference is captured; String is immutable, so the text shown is the text
     * passed.
     */
    public static void showTaskSuccess(final String taskDes) {
        post(new ViewCall() {
            public void run(GameViewManager m) {
                m.showTaskSuccess(taskDes);
            }
        });
    }

    /** Forwards to GameViewManager.showFinish. */
    public static void showRaceFinishView() {
        post(new ViewCall() {
            public void run(GameViewManager m) {
                m.showFinish();
            }
        });
    }

    public static void updateItemNum(final int itemType) {
        post(new ViewCall() {
            public void run(GameViewManager m) {
                m.updateItemNum(itemType);
            }
        });
    }

    public static void updateGoldNum(final long goldNum) {
        post(new ViewCall() {
            public void run(GameViewManager m) {
                m.updateGoldNum(goldNum);
            }
        });
    }

    public static void updateFlashTimeout(final boolean beginFlash, final boolean warning) {
        post(new ViewCall() {
            public void run(GameViewManager m) {
                m.updateFlashTimeout(beginFlash, warning);
            }
        });
    }

    public static void showAimedByMine() {
        post(new ViewCall() {
            public void run(GameViewManager m) {
                m.showAimedByMine();
            }
        });
    }

    public static void showAimedByMissile() {
        post(new ViewCall() {
            public void run(GameViewManager m) {
                m.showAimedByMissile();
            }
        });
    }

    public static void showGotHitByBig() {
        post(new ViewCall() {
            public void run(GameViewManager m) {
                m.showGotHitByBig();
            }
        });
    }

    public static void showGotHitByMine() {
        post(new ViewCall() {
            public void run(GameViewManager m) {
                m.showGotHitByMine();
            }
        });
    }

    public static void showGotHitByMissle() {
        post(new ViewCall() {
            public void run(GameViewManager m) {
                m.showGotHitByMissle();
            }
        });
    }

    public static void showMineHit() {
        post(new ViewCall() {
            public void run(GameViewManager m) {
                m.showMineHit();
            }
        });
    }

    public static void showMissileHit() {
        post(new ViewCall() {
            public void run(GameViewManager m) {
                m.showMissileHit();
            }
        });
    }

    public static void showMissileHitedOnly() {
        post(new ViewCall() {
            public void run(GameViewManager m) {
                m.showMissileHitedOnly();
            }
        });
    }

    /**
     * The six arguments are forwarded in the same order. The five booleans are positional, so
     * swapping two of them here would still compile but report the wrong attributes.
     */
    public static void showAttributeTriggered(final int attributeId, final boolean missile, final boolean defense,
            final boolean speed, final boolean mine, final boolean big) {
        post(new ViewCall() {
            public void run(GameViewManager m) {
                m.showAttributeTriggered(attributeId, missile, defense, speed, mine, big);
            }
        });
    }

    public static void showControlArrow(final boolean show) {
        post(new ViewCall() {
            public void run(GameViewManager m) {
                m.showControlArrow(show);
            }
        });
    }

    /**
     * The manager method is ShowAssistDriveDialog with a capital S; only this wrapper's name
     * differs in case.
     */
    public static void showAssistDriveDialog() {
        post(new ViewCall() {
            public void run(GameViewManager m) {
                m.ShowAssistDriveDialog();
            }
        });
    }
}
