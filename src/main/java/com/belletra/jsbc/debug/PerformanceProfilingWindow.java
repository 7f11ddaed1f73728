/*
 * Debug overlay in the bottom-right corner that measures the 3D scene on each update. It counts
 * all objects in the shared World, the visible ones, and the triangles and vertices of the
 * distinct meshes those visible objects use, plus draw calls and frame rate. Other code must set
 * the static world, gameController and drawCalls before updates begin. Counting runs in update,
 * and a runnable posted to mHandler writes the text.
 */
package com.belletra.jsbc.debug;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortebex.game.car.online.R;
import com.belletra.f3d.context.GameController;
import com.belletra.f3d.debug.Debug;
import com.threed.jpct.Mesh;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

import java.util.Arrays;
import java.util.Enumeration;

public class PerformanceProfilingWindow extends DebugWindow {

    private String mStrTotalObjects;
    private String mStrTotalVisibleObjects;
    private String mStrTotalVertexs;
    private String mStrTotalTrigles;
    private String mStrDrawCalls;
    private int mTotalVertexs;
    private int mTotalTrigles;
    private int mTotalVisibleObjects;
    private int mTotalObjects;
    private int mDrawCalls;

    /**
     * calc asserts world is non-null and show calls gameController directly, so both must be set
     * while the window lives.
     */
    public static GameController gameController;
    public static World world;
    public static int drawCalls;

    /**
     * Meshes already counted in the current pass; index is how many entries are in use.
     */
    private Mesh[] mMeshes = new Mesh[300];
    private int index;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the statics drops the scene references; a later window needs them set again.
        world = null;
        gameController = null;
    }

    @Override
    protected int getLayout() {
        return R.layout.debug_window_performance;
    }

    @Override
    protected int getWindowHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getWindowWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getWindowX() {
        return 0;
    }

    @Override
    protected int getWindowY() {
        return 0;
    }

    @Override
    int getGravity() {
        return Gravity.RIGHT | Gravity.BOTTOM;
    }

    @Override
    long getUpdateTime() {
        return 500L;
    }

    @Override
    protected void init() {
        mStrTotalObjects = getResources().getString(R.string.total_object3ds);
        mStrTotalVisibleObjects = getResources().getString(R.string.total_visible_object3ds);
        mStrTotalVertexs = getResources().getString(R.string.total_vertexs);
        mStrTotalTrigles = getResources().getString(R.string.total_trigles);
        mStrDrawCalls = getResources().getString(R.string.draw_calls);
    }

    @Override
    protected void update() {
        calc();
        // Copied here so the posted runnable shows the count taken with this update's scene
        // figures.
        mDrawCalls = drawCalls;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                show();
            }
        });
    }

    private void calc() {
        Debug.assertNotNull(world);
        mTotalObjects = world.getSize();
        calcVertexs();
    }

    private void calcVertexs() {
        mTotalTrigles = 0;
        mTotalVertexs = 0;
        mTotalVisibleObjects = 0;
        Enumeration<Object3D> objs = world.getObjects();

        while (objs.hasMoreElements()) {
            Object3D obj = objs.nextElement();
            // Hidden objects still count in mTotalObjects but add nothing else.
            if (obj.getVisibility()) {
                // A mesh shared by many objects is counted once: ten visible objects on one
                // 200-triangle mesh give 200 triangles and 10 visible objects.
                if (!checkMeshDup(obj.getMesh())) {
                    mTotalTrigles += obj.getMesh().getTriangleCount();
                    mTotalVertexs += obj.getMesh().getVertexCount();
                }
                mTotalVisibleObjects++;
            }
        }
        // A fresh array each pass stops meshes seen in the last update from hiding this update's
        // geometry. It starts with room for 300 distinct visible meshes and grows past that.
        mMeshes = new Mesh[300];
        index = 0;
    }

    private boolean checkMeshDup(Mesh mesh) {
        // Linear scan by reference, so the work grows with the square of the distinct meshes in a
        // pass.
        for (int i = 0; i < index; i++) {
            if (mMeshes[i] == mesh) {
                return true;
            }
        }
        // When full, the array doubles, from 300 to 600, before the new mesh is stored.
        if (index == mMeshes.length) {
            mMeshes = Arrays.copyOf(mMeshes, index * 2);
        }
        mMeshes[index++] = mesh;
        // false means the mesh was new and has now been recorded, so the caller adds its geometry.
        return false;
    }

    private void show() {
        TextView perfom = (TextView) mViewGroup.findViewById(R.id.performance_1);
        Debug.assertNotNull(perfom);
        perfom.setText(mStrTotalObjects + mTotalObjects);

        perfom = (TextView) mViewGroup.findViewById(R.id.performance_2);
        Debug.assertNotNull(perfom);
        perfom.setText(mStrTotalVisibleObjects + mTotalVisibleObjects);

        perfom = (TextView) mViewGroup.findViewById(R.id.performance_3);
        perfom.setText(mStrTotalVertexs + mTotalVertexs);

        perfom = (TextView) mViewGroup.findViewById(R.id.performance_4);
        perfom.setText(mStrTotalTrigles + mTotalTrigles);

        perfom = (TextView) mViewGroup.findViewById(R.id.performance_5);
        perfom.setText(mStrDrawCalls + mDrawCalls);

        perfom = (TextView) mViewGroup.findViewById(R.id.performance_6);
        perfom.setText("FPS: " + gameController.getFps());
    }
}
