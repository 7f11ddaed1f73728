package com.belletra.jsbc.view2d.init2d;

import java.io.Serializable;
import java.util.List;

/**
 * Saved state of one opened map: its id and its models (scenes). Part of the serialized
 * PlayerInfo.Info ("playerData"), so the name and fields must stay stable.
 */
public class MapSave implements Serializable {
    private static final long serialVersionUID = 1L;

    private int mapid;
    private List<ModelSave> modelList;

    public int getMapid() {
        return mapid;
    }

    public void setMapid(int mapid) {
        this.mapid = mapid;
    }

    public List<ModelSave> getModelList() {
        return modelList;
    }

    public void setModelList(List<ModelSave> modelList) {
        this.modelList = modelList;
    }
}
