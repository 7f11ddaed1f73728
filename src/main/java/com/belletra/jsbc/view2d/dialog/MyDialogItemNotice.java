/*
 * Shows a non-cancelable dialog that lists either the personal notices from GameNet or the public
 * notices from GameInfo, one row per JSON message, depending on the type passed to the
 * constructor. setView builds each row. A reward row credits its reward through GameNet.doReward
 * on the first tap, an image row loads its picture on a background thread, and a territory row
 * only marks itself as read. Each tapped row is recorded by its list index in the static beGetted
 * list. close() removes those indexes from the source list, then dismisses the dialog and saves
 * both network and local data.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortebex.game.car.online.R;
import com.belletra.gui.customview.ImageButton2;
import com.belletra.gui.customview.TextView2;
import com.belletra.jsbc.net.GameInfo;
import com.belletra.jsbc.net.GameNet;
import com.belletra.jsbc.view2d.challenge.MainControl;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.Map;

import java.util.ArrayList;

import org.json.me.JSONException;
import org.json.me.JSONObject;

public class MyDialogItemNotice extends MyDialog {
	
	int dialogType;
	public static final int DIA_TYPE_MY=0;
	public static final int DIA_TYPE_PUBLIC=1;
	ViewGroup vgroup;
	LayoutInflater inflater;
	/**
	 * Indexes of rows already claimed or read in the current list. The list is static, so it
	 * outlives a single dialog, and it is cleared by setMsg and at the end of close().
	 */
	static ArrayList<Integer> beGetted=new ArrayList<Integer>();
	private static String myMsg;//个人消息 
	private static String PublicMsg;//公共消息
	private MainControl mcontrol;
	public void setMainControl(MainControl mcontrol){
		this.mcontrol=mcontrol;
	}
	public static void setMsg(String msg){
		// A new personal message replaces the list, so any recorded indexes no longer point at the
		// right rows.
		beGetted.clear();
		myMsg=msg;
	}
	public static boolean hasMyMsg(){
		 
		return myMsg.length()>0;
	}
	public static void setPublicMsg(String msg){
		PublicMsg=msg;
	}
	/**
	 * 关闭对话框
	 */
	private void close(){
		try {
		    // Copies the indexes into an array so they can be sorted without changing beGetted
		    // itself.
		    int [] beGetted_out=new int [beGetted.size()];
		    int i=0;
		    for(;i<beGetted.size();i++){
		    	beGetted_out[i]= beGetted.get(i);
		    }
		    // 按下标从大到小排序，删除时不影响前面的下标
		    for(i=0;i<beGetted_out.length;i++){
			    // Swap-based sort, so for example [1, 4, 2] becomes [4, 2, 1]. Removing 4 first
			    // leaves positions 2 and 1 untouched, while an ascending order would shift them.
			    for(int j=i;j<beGetted_out.length;j++){
				    if(beGetted_out[i]<beGetted_out[j]){
					    int  tmp=beGetted_out[j];
					    beGetted_out[j]=beGetted_out[i];
					    beGetted_out[i]=tmp;
				    }
			    }
		    }
		// Removes from the same list the dialog was built from, so each index matches the one
		// passed to setView.
		for( i=0;i<beGetted_out.length;i++){
			if(dialogType==DIA_TYPE_MY)
			     GameNet.getInstance().personNotice.remove(beGetted_out[i]);
			else
				if(dialogType==DIA_TYPE_PUBLIC)
					GameInfo.publicNotice.remove(beGetted_out[i]);
		}
		beGetted.clear();
		} catch (Exception e) {
		}
		// Dismissing and saving still run after an exception in the removal step, because the
		// catch block above does nothing.
		this.dismiss();
		GameNet.getInstance().saveNetInfo(context);
		Init.save(context);
	}
	/**
	 * 构造函数
	 * @param context
	 * @param style
	 * @param type
	 */
	
	private Context context;
	public MyDialogItemNotice(Context context, int style,int type) {
		super(context);
		this.context=context;
		// Touching outside and pressing back both leave the dialog open, so the exit button and
		// close() are the only way to remove claimed notices.
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
		this.setContentView(R.layout.dialog_item_notice);
		this.dialogType=type;
		
		vgroup=(ViewGroup) findViewById(R.id.notice_content);
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		if(type==DIA_TYPE_MY){
		    // Row index i is the notice's position in the list. setView captures it so a tap can
		    // record it in beGetted.
		    for(int i=0;i<GameNet.getInstance().personNotice.size();i++){
		    	try{
		    		setView(GameNet.getInstance().personNotice.get(i),i);
		    	}catch(JSONException e){
		    		e.printStackTrace();
		    	}
		    }
		}
		if(type==DIA_TYPE_PUBLIC){
		    for(int i=0;i<GameInfo.publicNotice.size();i++){
		    	try{
		    		setView(GameInfo.publicNotice.get(i),i);
		    	}catch(JSONException e){
		    		e.printStackTrace();
		    	}
		    }
		}
		View exitButton= findViewById(R.id.notice_exit);
		exitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				close();
			}
		});
	}
	
	@Override
	protected void onSetContent(LayoutInflater inflater) {

	}
	
	
	/**
	 * Returns an empty string when the key cannot be read, so callers compare against "" rather
	 * than null.
	 */
	private String getString(JSONObject json,String key){
		String res="";
		try{
			res=json.getString(key);
		}catch(JSONException e){
			e.printStackTrace();
		}
		return res;
	}
	
	/**
	 * Returns -1 when the key cannot be read, and the fn branch treats -1 as no map.
	 */
	private int getInt(JSONObject json,String key){
		int res=-1;
		try{
			res=json.getInt(key);
		}catch(JSONException e){
			e.printStackTrace();
		}
		return res;
	}
	
	/**
	 * 设置消息
	 * @param msg
	 * @throws JSONException
	 */
	private void setView(String msg,final int index) throws JSONException{
		
		// Field t selects the kind of row, msg holds the text or the image address, r is the
		// reward string handed to GameNet, and tn is a map id.
		JSONObject json=new JSONObject(msg);
		
		String type=getString(json,"t");
		String content=getString(json,"msg");
		final String rew=getString(json,"r");
		int mapID=getInt(json,"tn");
		if(type.equals("fn")){
			View view=inflater.inflate(R.layout.item_notice_text, null);
			
			String rewStr=GameNet.getInstance().getReward(rew);
			// If GameNet renders the reward as empty, no row is added at all.
			if(rewStr.equals(""))
				return;
			// With no message text, a default line is built from the reward text plus a
			// tap-to-claim suffix. The click handler later rewrites that suffix to the claimed
			// wording.
			if(content.equals("")){
				content="恭喜获得：";
				content=content+rewStr;
				content=content+"(点击即可领取)";
				
			}else{
				// Every literal M is replaced by the map name and every G by the reward text, but
				// only when tn names a map that Init knows.
				if(mapID>=0){
					Map map=Init.getAMap(mapID);
					if(map!=null){
						content=content.replace("M", map.getName());
						content=content.replace("G", rewStr);
					}
				}
				
			}
			final TextView2 tipTV=(TextView2) view.findViewById(R.id.notice_item_tip);
			tipTV.setText(content);
			vgroup.addView(view);
			tipTV.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					boolean beGettedc=false;
					// Linear search of beGetted, so a row already claimed in this list cannot pay
					// out twice.
					for(int i=0;i<beGetted.size();i++){
						if(beGetted.get(i)==index){
							beGettedc=true;
							break;
						}
					}
					if(!beGettedc){
						// The row is greyed and recorded only when doReward reports success, so a
						// failed claim can be tapped again.
						if(GameNet.getInstance().doReward(context,rew)){
							mcontrol.updateMoney();
							String text=(String) tipTV.getText();
							text=text.replace("点击即可领取", "已领取");
							tipTV.setText(text);
							beGetted.add(index);
							tipTV.setTextColor(0xFFBFB8B8);
						}
					}
				
				}
			});
		}
		if(type.equals("pn")){
			View view=inflater.inflate(R.layout.item_notice_image, null);
			final ImageButton2 btn=(ImageButton2) view.findViewById(R.id.notice_item_bg);
			vgroup.addView(view);
			final String imgAdd=content;
			// The bitmap is fetched off the UI thread and handed back through btn.post, because
			// views may only be changed on the UI thread.
			new Thread(new Runnable() {
				public void run() {
					final Bitmap bitmap=GameNet.getInstance().getBitmapFromNet(imgAdd);
					btn.post(new Runnable() {
						public void run() {
							btn.setImageBitmap(bitmap);
						}
					});
				}
			}).start();
			btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					boolean beGettedc=false;
					for(int i=0;i<beGetted.size();i++){
						if(beGetted.get(i)==index){
							beGettedc=true;
							break;
						}
					}
					if(!beGettedc){
						if(GameNet.getInstance().doReward(context,rew)){
							mcontrol.updateMoney();
							beGetted.add(index);
						}
					}
				}
			});
		}else
		if(type.equals("terr_f")||type.equals("terr_g")||type.equals("terr_bf")){
			String cstr="";
			// content is expected as mapId:name. For example, 3:Alex gives map 3 and the name
			// Alex, while any other number of parts yields no row.
			String [] parts=content.split(":");
			
			if(parts.length==2){
				int mapId=Integer.parseInt(parts[0]);
				String name=parts[1];
				Map map=Init.getAMap(mapId);
				if(map!=null){
					if(type.equals("terr_f"))
					    cstr="恭喜您刷新了领地："+map.getName()+"的成绩";
					else
						if(type.equals("terr_g"))
							cstr="恭喜您成功的夺下领地："+map.getName();
						if(type.equals("terr_bf"))
							cstr="您的领地："+map.getName()+"被"+name+"夺走";
				}
				// An unknown map id or an unmatched type leaves cstr empty, and then no row is
				// added.
				if(cstr.equals(""))
					return ;
				View view=inflater.inflate(R.layout.item_notice_text, null);
				final TextView tipTV=(TextView) view.findViewById(R.id.notice_item_tip);
				tipTV.setText(cstr);
				vgroup.addView(view);
				tipTV.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						boolean beGettedc=false;
						for(int i=0;i<beGetted.size();i++){
							if(beGetted.get(i)==index){
								beGettedc=true;
								break;
							}
						}
						// Territory rows carry no reward, so a tap only records the index and
						// greys the text.
						if(!beGettedc){
								beGetted.add(index);
								tipTV.setTextColor(0xFFBFB8B8);
						}
					}
				});
			}
		}
	}
	
	/**
	 * Only delegates to the superclass. Removing claimed notices and saving happen in close(), not
	 * here.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
	}
}
