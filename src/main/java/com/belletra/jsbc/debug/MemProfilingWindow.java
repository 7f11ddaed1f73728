/*
 * Debug overlay pinned to the top-left corner that reports Java VM, native heap and system memory.
 * On each update the base window triggers, MemoryHelper refreshes its figures, then a runnable
 * posted to mHandler writes every TextView, so the view work runs on that handler's thread. Labels
 * are resolved once in init. Each value shows as label, number and "M", formatted through mDf
 * except the process limit.
 */
package com.belletra.jsbc.debug;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortebex.game.car.online.R;
import com.belletra.f3d.debug.Debug;
import com.belletra.f3d.debug.MemoryHelper;

public class MemProfilingWindow extends DebugWindow {

    private String mTextVmMemUsed;
    private String mTextVmMemTotal;
    private String mTextVmMemFree;
    private String mTextSystemMemFree;
    private String mTextAppMemTotal;
    private String mTextAppMemLimit;
    private String mTextNativeMemMax;
    private String mTextNativeMemAlloc;
    private String mTextNativeMemFree;

    @Override
    protected int getLayout() {
        return R.layout.debug_window_mem;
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
        return Gravity.LEFT | Gravity.TOP;
    }

    @Override
    long getUpdateTime() {
        // Interval handed to the base window between update calls, twice that of the performance
        // overlay.
        return 1000L;
    }

    @Override
    protected void init() {
        mTextVmMemUsed = getResources().getString(R.string.mem_vm_used);
        mTextVmMemTotal = getResources().getString(R.string.mem_vm_total);
        mTextVmMemFree = getResources().getString(R.string.mem_vm_free);
        mTextSystemMemFree = getResources().getString(R.string.mem_sys_free);
        mTextAppMemLimit = getResources().getString(R.string.mem_app_limit);
        mTextNativeMemMax = getResources().getString(R.string.mem_native_max);
        mTextNativeMemAlloc = getResources().getString(R.string.mem_native_alloc);
        mTextNativeMemFree = getResources().getString(R.string.mem_native_free);
        mTextAppMemTotal = getResources().getString(R.string.mem_app_total);
    }

    @Override
    protected void update() {
        MemoryHelper.getSingleton().updateMemState();
        updateView();
    }

    private void updateMemView() {
        // Running total of this app's use, VM used plus native allocated: 12.5 + 30.0 shows as
        // 42.5M. Native free and VM free are left out.
        float total = 0f;
        // 系统可用内存
        TextView memory = (TextView) mViewGroup.findViewById(R.id.mem_1);
        // Only this first lookup is asserted; the later views are taken to exist in the same
        // layout.
        Debug.assertNotNull(memory);
        memory.setText(mTextSystemMemFree + mDf.format(MemoryHelper.getSingleton().memSystemAvail) + "M");

        // 应用最大内存
        memory = (TextView) mViewGroup.findViewById(R.id.mem_2);
        // memProcessLimit is concatenated as is, without mDf, so its format follows its own type.
        memory.setText(mTextAppMemLimit + MemoryHelper.getSingleton().memProcessLimit + "M");

        // java内存占用中的Dalvik内存
        memory = (TextView) mViewGroup.findViewById(R.id.mem_4);
        float vmUsed, vmTotal, vmFree;
        // Runtime reports bytes; dividing by 1024f * 1024f gives megabytes as a float, so
        // 3,145,728 bytes shows as 3.0.
        vmTotal = Runtime.getRuntime().totalMemory() / (1024f * 1024f);
        memory.setText(mTextVmMemTotal + mDf.format(vmTotal) + "M");
        vmFree = Runtime.getRuntime().freeMemory() / (1024f * 1024f);
        memory = (TextView) mViewGroup.findViewById(R.id.mem_5);
        // Used is derived as heap size minus the free part of it: 24.0 - 6.5 = 17.5M.
        vmUsed = vmTotal - vmFree;
        memory.setText(mTextVmMemUsed + mDf.format(vmUsed) + "M");
        total += vmUsed;

        memory = (TextView) mViewGroup.findViewById(R.id.mem_6);
        memory.setText(mTextVmMemFree + mDf.format(vmFree) + "M");

        // Native堆内存
        memory = (TextView) mViewGroup.findViewById(R.id.mem_7);
        float nativeTotal, nativeAlloc, nativeFree;
        // Native figures come in bytes from android.os.Debug and are converted the same way.
        nativeTotal = android.os.Debug.getNativeHeapSize() / (1024f * 1024f);
        memory.setText(mTextNativeMemMax + mDf.format(nativeTotal) + "M");

        memory = (TextView) mViewGroup.findViewById(R.id.mem_8);
        nativeAlloc = android.os.Debug.getNativeHeapAllocatedSize() / (1024f * 1024f);
        memory.setText(mTextNativeMemAlloc + mDf.format(nativeAlloc) + "M");
        total += nativeAlloc;

        memory = (TextView) mViewGroup.findViewById(R.id.mem_9);
        nativeFree = android.os.Debug.getNativeHeapFreeSize() / (1024f * 1024f);
        memory.setText(mTextNativeMemFree + mDf.format(nativeFree) + "M");
        // 应用内存总占用，java和native
        memory = (TextView) mViewGroup.findViewById(R.id.mem_3);
        // Written last because total needs both the VM and native parts computed above.
        memory.setText(mTextAppMemTotal + mDf.format(total) + "M");
    }

    private void updateView() {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                updateMemView();
            }
        });
    }
}
