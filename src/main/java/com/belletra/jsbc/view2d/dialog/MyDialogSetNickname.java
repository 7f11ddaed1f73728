package com.belletra.jsbc.view2d.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tortebex.game.car.online.R;
import com.belletra.jsbc.net.GameNet;
import com.belletra.jsbc.net.NetCallback;

import java.util.Random;

/**
 * Asks the player for a nickname and sends it to the game server. The roll button fills in a
 * random name. The dialog closes once the server has accepted the name; the callback gets the
 * server's answer (GameNet.setNickName).
 */
public class MyDialogSetNickname extends MyDialog {

    private static final String[] NAME_PREFIXES = { "疾风", "闪电", "烈焰", "极速", "狂飙", "飞驰", "雷霆", "追风" };
    private static final String[] NAME_SUFFIXES = { "车手", "骑士", "少年", "车神", "王者", "飞侠", "猎豹", "旋风" };

    // Assigned in onSetContent, which MyDialog's constructor calls before this class's field
    // initialisers would run, so these fields must have none.
    private EditText mNameEdit;
    private TextView mTipText;
    private NetCallback mCallBack;
    private boolean mSending;

    public MyDialogSetNickname(Context context) {
        super(context);
    }

    @Override
    protected void onSetContent(LayoutInflater inflater) {
        setContentView(inflater.inflate(R.layout.dialog_setnickname, null));
        mNameEdit = (EditText) findViewById(R.id.nickname);
        mTipText = (TextView) findViewById(R.id.setNiceName_Tip);

        findViewById(R.id.nick_roll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNameEdit.setText(randomName());
            }
        });
        findViewById(R.id.nick_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    public void setTip(String tip) {
        mTipText.setText(tip);
    }

    public void setCallBack(NetCallback callBack) {
        mCallBack = callBack;
    }

    private static String randomName() {
        Random random = new Random();
        return NAME_PREFIXES[random.nextInt(NAME_PREFIXES.length)]
                + NAME_SUFFIXES[random.nextInt(NAME_SUFFIXES.length)] + random.nextInt(1000);
    }

    private void submit() {
        final String name = mNameEdit.getText().toString().trim();
        if (name.length() == 0) {
            Toast.makeText(getContext(), "请输入昵称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mSending) {
            return;
        }
        mSending = true;
        final Context context = getContext();
        final Handler uiHandler = new Handler(Looper.getMainLooper());
        // setNickName makes an HTTP call, so it runs on a worker thread. It also shows toasts,
        // which need a Looper on the calling thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                GameNet.getInstance().setNickName(name, context, new NetCallback() {
                    @Override
                    public void onBillingSuccess(String[] goodInfo) {
                        if (mCallBack != null) {
                            mCallBack.onBillingSuccess(goodInfo);
                        }
                    }

                    @Override
                    public void onUserOperFailed() {
                        if (mCallBack != null) {
                            mCallBack.onUserOperFailed();
                        }
                    }
                });
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mSending = false;
                        if (name.equals(GameNet.getInstance().getNickName())) {
                            dismiss();
                        }
                    }
                });
            }
        }, "SetNickname").start();
    }
}
