package com.belletra.jsbc.play.effect;

import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.constant.MessageHead;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.item.ItemUsageInfo;
import com.belletra.jsbc.play.item.data.Item;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.World;

/**
 * The big-bomb blast (item 5): when the player uses it (MSG_USE_ITEM), a shock wave with the
 * "bigitem" texture grows around the player car from scale 1 to BLAST_SCALE over BLAST_TIME and
 * then disappears. The cars it hits show EffectHitted. It listens for MSG_USE_ITEM from its first
 * update on, so an instance CarEffectSystem builds and then drops (ELIMINATE falls into NORMAL)
 * stays inert.
 */
public class EffectBigItem implements Race.MessageListener {

	private static final long BLAST_TIME = 1000;
	private static final float BLAST_SCALE = 20;
	private static final float BLAST_RADIUS = 30;

	private final Race mRace;
	private final World mWorld;
	private final GameEntity mCar;
	private final Object3D mCarBody;
	private Object3D mBlast;
	private long mTime = -1;
	private boolean mListening;

	public EffectBigItem(Race race, GameEntity[] npcs, GameEntity car) {
		mRace = race;
		mWorld = race.getGameContext().getWorld();
		mCar = car;
		mCarBody = ((ComModel3D) car.getComponent(Component.ComponentType.MODEL3D)).getObject3d();
	}

	@Override
	public void handleMessage(int msgId, Object[] msgData) {
		switch (msgId) {
		case MessageHead.MSG_USE_ITEM: {
			ItemUsageInfo info = (ItemUsageInfo) msgData[0];
			if (info.type == Item.BIG_BOMB && (info.who == null || info.who == mCar)) {
				start();
			}
			break;
		}
		default:
			throw new RuntimeException("错误的消息id: " + msgId);
		}
	}

	public void update(long dt) {
		if (!mListening) {
			mListening = true;
			mRace.registerMessageListener(MessageHead.MSG_USE_ITEM, this);
		}
		if (mTime < 0) {
			return;
		}
		mTime += dt;
		if (mTime >= BLAST_TIME) {
			mBlast.setVisibility(false);
			mTime = -1;
		} else {
			mBlast.setScale(1 + (BLAST_SCALE - 1) * mTime / BLAST_TIME);
		}
	}

	public void onReset() {
		if (mBlast != null) {
			mBlast.setVisibility(false);
		}
		mTime = -1;
	}

	private void start() {
		if (mBlast == null) {
			mBlast = Primitives.getSphere(BLAST_RADIUS);
			mBlast.setTexture("bigitem");
			mBlast.setTransparency(80);
			mWorld.addObject(mBlast);
		}
		mBlast.clearTranslation();
		mBlast.translate(mCarBody.getTransformedCenter());
		mBlast.setScale(1);
		mBlast.setVisibility(true);
		mTime = 0;
	}
}
