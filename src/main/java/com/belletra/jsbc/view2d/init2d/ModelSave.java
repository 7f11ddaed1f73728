package com.belletra.jsbc.view2d.init2d;

import java.io.Serializable;

/**
 * Saved state of one model (scene) of a map. Part of the serialized PlayerInfo.Info
 * ("playerData"), so the name and fields must stay stable.
 */
public class ModelSave implements Serializable {
    private static final long serialVersionUID = 1L;

    private int modelindex;
    /** Ids of the completed tasks, 3 slots, 0 = empty. */
    private int[] successTaskId;
    /** Gold-race entry time in ms, 0 = none; re-entry is allowed 6 h later. */
    private long time;
    /** Best PK ranking, 0 = none. */
    private int ranking;

    public void setModelindex(int modelindex) {
        this.modelindex = modelindex;
    }

    public int[] getSuccessTaskId() {
        return successTaskId;
    }

    public void setSuccessTaskId(int[] successTaskId) {
        this.successTaskId = successTaskId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }
}
